/*
 * Checked exception carrying a message about a license problem; LicenseCheckThread logs it for
 * each license file whose check fails.
 */
package com.quadalin.licensing;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseException extends Exception {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicenseException(String message) {
        super(message);
    }
}
