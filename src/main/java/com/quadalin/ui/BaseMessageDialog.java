/*
 * Builds a modal message dialog with wrapped text, an optional icon and one button per label, and
 * records which button closed it as an integer. Each button looks up its label in the
 * label-to-result table, stores that value and disposes the dialog; getResult is meant to be read
 * after setVisible(true) returns. The short constructor offers a single OK button mapped to 1.
 */
package com.quadalin.ui;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class BaseMessageDialog extends JDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final List<String> YES_NO_LABELS = List.of(Messages.getString("YES"), Messages.getString("NO"));

    /**
     * Yes maps to 1 and No to 0, so a dialog closed from its title bar, which leaves result at 0,
     * reads the same as No.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final Hashtable<String, Integer> YES_NO_ARMAP =
            new Hashtable<>(Map.of(YES_NO_LABELS.get(0), 1, YES_NO_LABELS.get(1), 0));

    /**
     * Stays 0 until a button is pressed.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private int result;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public BaseMessageDialog(Frame parent, String title, boolean alwaysOnTop, String message, int alignment,
            String iconPath) {
        this(parent, title, alwaysOnTop, List.of(Messages.getString("OK")),
                new Hashtable<>(Map.of(Messages.getString("OK"), 1)), null, message, alignment, iconPath);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public BaseMessageDialog(Frame parent, String title, boolean alwaysOnTop, List<String> labels,
            Hashtable<String, Integer> labelToResult, String helpId, String message, int alignment, String iconPath) {
        super(parent, title, true);
        setAlwaysOnTop(alwaysOnTop);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // iconPath names a classpath resource; a null path, or one that is not found, gives a
        // label without an icon.
        URL icon = iconPath == null ? null : BaseMessageDialog.class.getResource(iconPath);
        // Escapes & before <, so the &lt; produced is not escaped a second time, and turns
        // newlines into <br>. For example, "a<b\nc" becomes "a&lt;b<br>c", and a null message
        // shows as null.
        String html = String.valueOf(message).replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>");
        // The fixed 320-pixel div width makes Swing wrap long text instead of widening the dialog.
        JLabel text = new JLabel("<html><div style='width:320px'>" + html + "</div></html>",
                icon == null ? null : new ImageIcon(icon), alignment);
        text.setIconTextGap(12);
        JPanel buttons = new JPanel();
        for (String label : labels) {
            JButton button = new JButton(label);
            button.addActionListener(e -> {
                result = labelToResult.get(label);
                dispose();
            });
            buttons.add(button);
        }
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
        panel.add(text, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(parent);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getResult() {
        return result;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing() {
        return false;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setVisible(boolean visible) {
        // A modal setVisible blocks until the dialog closes. Routing it through
        // invokeAndWaitOnDispatcher shows the dialog on the event thread while a caller on another
        // thread waits as well. Subclasses that return true from useSimpleShowing skip this and
        // call JDialog directly.
        if (visible && !useSimpleShowing()) {
            Utilities.invokeAndWaitOnDispatcher(() -> super.setVisible(true));
        } else {
            super.setVisible(visible);
        }
    }
}
