/*
 * Is the InvalidLicenseKeyDialog that SwingLicenseUi.showInvalidLicenseKey opens with the error
 * text. It forwards parent and message to the superclass, keeps the creating UI, and returns true
 * from useSimpleShowing.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;

import java.awt.Frame;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class LicenseKeyErrorDialog extends InvalidLicenseKeyDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final SwingLicenseUi outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    LicenseKeyErrorDialog(SwingLicenseUi outer, Frame parent, String errorMessage) {
        // errorMessage is never empty here, because the caller substitutes a localized text for a
        // null or empty one.
        super (parent, errorMessage);
        this.outer = outer;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing() {
        // Constant true for every instance, overriding the superclass hook.
        return true;
    }
}
