/*
 * Is the LicenseSelectionDialog that SwingLicenseUi.chooseLicenses opens on the event dispatch
 * thread. It forwards title, product, product names, user id and the offline deactivation listener
 * to the superclass, keeps the creating UI, and returns true from useSimpleShowing.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;

import java.awt.Frame;
import java.util.List;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class DeactivationSelectionDialog extends LicenseSelectionDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final SwingLicenseUi outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    DeactivationSelectionDialog(SwingLicenseUi outer, Frame parent, String title, String product,
            List productNames, String userId,
            LicenseSelectionPanel.OfflineDeactivationListener offlineDeactivationHandler)
    {
        // The listener may be null, which happens when chooseLicenses found no products to
        // deactivate. userId carries the licensee, which is itself null when it could not be read.
        super (parent, title, product, productNames, userId, offlineDeactivationHandler);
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
