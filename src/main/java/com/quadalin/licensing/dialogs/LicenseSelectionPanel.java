/*
 * Lists one check box per product name under the product label and the user id, all ticked at
 * first. It can also offer a button that starts offline deactivation through a listener supplied
 * by the caller. getSelectedLicenses turns the boxes that are ticked at call time into
 * SelectedLicense objects named by their label text. The list of boxes built in the constructor is
 * the only state the two share.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.rcpf.product.license.SelectedLicense;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseSelectionPanel extends JPanel {

    /**
     * Kept in the order the product names were given, which is also the order in which
     * getSelectedLicenses returns them.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final List<JCheckBox> checkBoxes = new ArrayList<>();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicenseSelectionPanel(String product, List<String> productNames, String userId,
            OfflineDeactivationListener listener) {
        // A grid with zero rows adds one row per component, so the labels, boxes and optional
        // button stack in a single column.
        super(new GridLayout(0, 1));
        add(new JLabel(product));
        add(new JLabel(Messages.getString("USER_ID") + ": " + userId));
        for (String name : productNames) {
            // Every box starts ticked, so an untouched form selects all products; an empty name
            // list adds no boxes.
            JCheckBox checkBox = new JCheckBox(name, true);
            checkBoxes.add(checkBox);
            add(checkBox);
        }
        // Without a listener the deactivation button is not added at all.
        if (listener != null) {
            JButton button = new JButton(Messages.getString("DEACTIVATE_OFFLINE"));
            // The frame is the owning one when the window ancestor is a dialog.
            button.addActionListener(e -> listener.deactivateOffline(JOptionPane.getFrameForComponent(this)));
            add(button);
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Collection<SelectedLicense> getSelectedLicenses() {
        // Example: names A, B and C with B unticked give licenses named A and C, in that order.
        // Duplicate names give duplicate entries, because each box is read on its own.
        List<SelectedLicense> selected = new ArrayList<>();
        for (JCheckBox checkBox : checkBoxes) {
            if (checkBox.isSelected()) {
                selected.add(new SelectedLicense(checkBox.getText()));
            }
        }
        return selected;
    }

    /**
     * The deactivation button calls this on the event thread and passes the frame found for the
     * panel, which can serve as owner for any window the callback opens.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public interface OfflineDeactivationListener {

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        void deactivateOffline(Frame ownerFrame);
    }
}
