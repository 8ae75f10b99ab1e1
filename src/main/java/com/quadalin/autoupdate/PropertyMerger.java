/*
 * Combines the old and the new value of one property into the value to keep; JvmArgRule implements
 * it.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public interface PropertyMerger
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    String merge(String oldValue, String newValue);
}
