/*
 * Is the BaseMessageDialog subclass that SwingLicenseUi.showWarning creates with a warning title
 * and icon. It forwards every display argument to the superclass, keeps the creating UI, and
 * returns true from useSimpleShowing.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.ui.BaseMessageDialog;

import java.awt.Frame;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class WarningMessageDialog extends BaseMessageDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final SwingLicenseUi outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    WarningMessageDialog(SwingLicenseUi outer, Frame parent, String title, boolean alwaysOnTop, String message,
            int labelAlignment, String imageLocation)
    {
        // labelAlignment is a SwingConstants value, and SwingLicenseUi passes CENTER.
        // imageLocation is a class-path resource path.
        super (parent, title, alwaysOnTop, message, labelAlignment, imageLocation);
        this.outer = outer;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing()
    {
        // Constant true for every instance, overriding the superclass hook.
        return true;
    }
}
