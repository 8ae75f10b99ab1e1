/*
 * Lays out a form for picking licenses: the title on top, a LicenseSelectionPanel of product check
 * boxes in the middle, and OK and Cancel buttons at the bottom. A button press stores 1 or 0 and
 * disposes the surrounding window. The owner then reads that code and the checked licenses, which
 * are taken from the panel at the moment of the call.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.rcpf.product.license.SelectedLicense;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseSelectionContent extends JPanel {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final LicenseSelectionPanel panel;

    /**
     * Defaults to 0, the same value Cancel stores, so a window closed without pressing a button
     * reads as cancelled. The button listener writes it on the event thread, and volatile makes
     * that write visible to callers on other threads.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile int resultCode;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicenseSelectionContent(String title, String product, List<String> productNames, String userId,
            LicenseSelectionPanel.OfflineDeactivationListener listener) {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JLabel(title), BorderLayout.NORTH);
        // The listener is passed straight to the panel; when it is null, the panel adds no
        // offline-deactivation button.
        panel = new LicenseSelectionPanel(product, productNames, userId, listener);
        add(panel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        addButton(buttons, Messages.getString("OK"), 1);
        addButton(buttons, Messages.getString("CANCEL"), 0);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Each lambda keeps its own copy of code, so OK and Cancel record different values. The code
     * is stored before dispose, so it is ready once a modal show call returns.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void addButton(JPanel buttons, String label, int code) {
        JButton button = new JButton(label);
        button.addActionListener(e -> {
            resultCode = code;
            SwingUtilities.getWindowAncestor(this).dispose();
        });
        buttons.add(button);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getResultCode() {
        return resultCode;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Collection<SelectedLicense> getSelectedLicenses() {
        // The check boxes are read again on every call, so the result matches their state at that
        // moment, not at the time the window closed.
        return panel.getSelectedLicenses();
    }
}
