/*
 * Is the BaseMessageDialog subclass that SwingLicenseUi.showError creates with an error title and
 * icon. It passes every display argument straight to the superclass, keeps the creating UI, and
 * answers true to useSimpleShowing.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.ui.BaseMessageDialog;

import java.awt.Frame;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class ErrorMessageDialog extends BaseMessageDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final SwingLicenseUi outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    ErrorMessageDialog(SwingLicenseUi outer, Frame parent, String title, boolean alwaysOnTop, String message, int alignment,
            String icon) {
        // alignment is a SwingConstants value, and SwingLicenseUi passes CENTER. icon is a
        // class-path resource path.
        super (parent, title, alwaysOnTop, message, alignment, icon);
        this.outer = outer;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing() {
        // Constant true for every instance, overriding the superclass hook.
        return true;
    }
}
