/*
 * Shows activation data for SwingLicenseUi by reusing ActivationSuccessDialog. It hands the data
 * map straight to that superclass, keeps the creating SwingLicenseUi, and answers true to
 * useSimpleShowing.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;

import java.awt.Frame;
import java.util.Map;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class ActivationDataDialog extends ActivationSuccessDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final SwingLicenseUi outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    ActivationDataDialog(SwingLicenseUi outer, Frame parent, Map data) {
        // The untyped data map is passed on exactly as showActivationSuccess received it.
        super (parent, data);
        this.outer = outer;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing() {
        // Overrides the superclass hook with a constant true for every instance.
        return true;
    }
}
