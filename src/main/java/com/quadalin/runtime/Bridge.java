/*
 * Holds one commons-logging Log, named after Bridge, that the runtime classes share for error
 * reports; getLog hands out that same instance on every call.
 */
package com.quadalin.runtime;

import com.quadalin.annotation.NotApi;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class Bridge {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final Log LOG = LogFactory.getLog(Bridge.class);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static Log getLog() {
        return LOG;
    }
}
