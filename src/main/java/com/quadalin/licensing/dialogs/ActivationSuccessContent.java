/*
 * Builds the body of an activation-result window. It shows a heading label, one "key: value" label
 * for each entry of the supplied map, and a right-aligned row of OK and Cancel buttons. Clicking
 * either button stores its code (1 for OK, 0 for Cancel) and disposes the enclosing window. The
 * owner then reads that code through getResultCode.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ActivationSuccessContent extends JPanel {

    /**
     * Stays 0 until a button is pressed, so a window closed any other way reads the same as
     * Cancel. It is volatile because the button listener writes it on the event thread while a
     * caller on another thread may read it.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile int resultCode;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ActivationSuccessContent(Map<?, ?> data) {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Zero rows with one column makes the grid add a row per label, so the size of the map
        // sets the height of the panel.
        JPanel rows = new JPanel(new GridLayout(0, 1));
        rows.add(new JLabel(Messages.getString("ACTIVATION_SUCCEEDED")));
        // Labels follow the map's own iteration order, and an empty map leaves only the heading.
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            rows.add(new JLabel(entry.getKey() + ": " + entry.getValue()));
        }
        add(rows, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        addButton(buttons, Messages.getString("OK"), 1);
        addButton(buttons, Messages.getString("CANCEL"), 0);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * The lambda keeps its own copy of code, so each button has a separate number. Storing the
     * number before disposing the window means it is already set when a modal show call returns.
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
}
