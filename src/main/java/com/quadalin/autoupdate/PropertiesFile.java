/*
 * An ApplicationPersistentState for the given config directory that adds no behaviour of its own;
 * the constructor only passes the directory on.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;
import com.quadalin.runtime.ApplicationPersistentState;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class PropertiesFile
    extends ApplicationPersistentState
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public PropertiesFile(String configDir)
    {
        super(configDir);
    }
}
