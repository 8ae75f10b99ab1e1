/*
 * Modal dialog that shows release notes as HTML and offers one button per available action,
 * recording which one the user pressed. Each button sets result to its constant and disposes the
 * dialog, so the caller reads getResult after a blocking setVisible(true). Closing the window
 * leaves the initial CLOSED value, the same as the Close button. Links in the notes are passed to
 * openUrl, which subclasses implement.
 */
package com.quadalin.autoupdate.dialog;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public abstract class UpdateDialog
    extends JDialog
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final int CLOSED = 0;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final int INSTALL_PATCH = 1;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final int INSTALL_VERSION = 2;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final int UPDATE_LICENSE = 3;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private int result = CLOSED;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public UpdateDialog(Frame parent, String releaseNotes, boolean patch, boolean version, boolean license, JButton extra)
    {
        // The final true makes the dialog modal.
        super(parent, Messages.getString("UPDATE_DIALOG_TITLE"), true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JEditorPane notes = new JEditorPane("text/html", releaseNotes);
        notes.setEditable(false);
        notes.addHyperlinkListener(e ->
        {
            if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            {
                // The parsed URL is used when the link has one; otherwise the raw href in the
                // description is passed, as with a relative link.
                openUrl(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
            }
        });
        JScrollPane scroll = new JScrollPane(notes);
        // Only the notes area gets a preferred size; pack then sizes the dialog around it and the
        // button row.
        scroll.setPreferredSize(new Dimension(520, 320));
        add(scroll, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Buttons are added in a fixed order, left to right: patch, version, license, the caller's
        // extra button, then Close, which is always present.
        if(patch)
        {
            addButton(buttons, "UPDATE_INSTALL_PATCH", INSTALL_PATCH);
        }
        if(version)
        {
            addButton(buttons, "UPDATE_INSTALL_VERSION", INSTALL_VERSION);
        }
        if(license)
        {
            addButton(buttons, "UPDATE_LICENSE_BUTTON", UPDATE_LICENSE);
        }
        if(extra != null)
        {
            // The extra button gets no result listener here, so pressing it neither sets result
            // nor closes the dialog unless the caller's own listeners do.
            buttons.add(extra);
        }
        addButton(buttons, "UPDATE_CLOSE", CLOSED);
        add(buttons, BorderLayout.SOUTH);
        pack();
        // Centred on the parent, or on the screen when parent is null.
        setLocationRelativeTo(parent);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void addButton(JPanel panel, String key, int value)
    {
        JButton button = new JButton(Messages.getString(key));
        button.addActionListener(e ->
        {
            this.result = value;
            dispose();
        });
        panel.add(button);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public abstract void openUrl(String url);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getResult()
    {
        return this.result;
    }
}
