/*
 * Builds a modal window showing a message, one label per product line, a read-only field holding
 * the request code, and an optional extra label. A single Close button disposes the dialog. All
 * content is fixed at construction, and the dialog returns no result.
 */
package com.quadalin.magicdraw.licensing;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class OfflineDeactivationDialog extends JDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public OfflineDeactivationDialog(Frame parent, String message, List<String> productLines, String requestCode,
            String link) {
        super(parent, Messages.getString("OFFLINE_DEACTIVATION"), true);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The HTML body with a fixed width makes the JLabel wrap long messages instead of widening
        // the dialog.
        content.add(new JLabel("<html><body style='width: 300px'>" + message), BorderLayout.NORTH);
        JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
        for (String line : productLines) {
            panel.add(new JLabel(line));
        }
        panel.add(new JLabel(Messages.getString("REQUEST_CODE")));
        // A non-editable text field, unlike a label, lets the user select and copy the code while
        // still blocking edits.
        JTextField code = new JTextField(requestCode);
        code.setEditable(false);
        panel.add(code);
        // A null link simply leaves this row out.
        if (link != null) {
            panel.add(new JLabel(link));
        }
        JButton close = new JButton(Messages.getString("CLOSE"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        content.add(panel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        // pack comes after every row has been added so the size covers them all, and the window is
        // then centred on the parent.
        setContentPane(content);
        pack();
        setLocationRelativeTo(parent);
    }
}
