/*
 * Hosts LicenseSelectionContent in a modal dialog, using the given title both for the window and
 * for the heading inside it. Callers show the dialog, and after the modal call returns they read
 * getResult for the pressed button (1 for OK, 0 otherwise) and getSelectedLicenses for the checked
 * products. Both getters pass straight through to the content panel.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.rcpf.product.license.SelectedLicense;
import com.quadalin.utils.Utilities;

import java.awt.Frame;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseSelectionDialog extends JDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final LicenseSelectionContent content;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicenseSelectionDialog(Frame parent, String title, String product, List<String> productNames, String userId,
            LicenseSelectionPanel.OfflineDeactivationListener listener) {
        super(parent, title, true);
        content = new LicenseSelectionContent(title, product, productNames, userId, listener);
        setContentPane(content);
        // pack runs after the content pane is set, so the window is sized to the number of product
        // check boxes; centring then uses that packed size.
        pack();
        setLocationRelativeTo(parent);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getResult() {
        return content.getResultCode();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Collection<SelectedLicense> getSelectedLicenses() {
        return content.getSelectedLicenses();
    }

    /**
     * A subclass can return true here to make setVisible call JDialog directly instead of going
     * through the dispatcher helper.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing() {
        return false;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setVisible(boolean visible) {
        // Showing is handed to Utilities.invokeAndWaitOnDispatcher, while hiding always goes
        // straight to the superclass. Calling super inside the lambda avoids recursing into this
        // override.
        if (visible && !useSimpleShowing()) {
            Utilities.invokeAndWaitOnDispatcher(() -> super.setVisible(true));
        } else {
            super.setVisible(visible);
        }
    }
}
