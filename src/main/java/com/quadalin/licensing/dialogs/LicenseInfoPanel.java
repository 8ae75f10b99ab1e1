/*
 * Shows user ids and a license id in a two-column grid of caption and value. Each value sits in a
 * read-only, wrapping text area inside a scroll pane, and clicking it copies the whole text to the
 * system clipboard. The panel is empty until fillLicenseInfo is called. Each call discards earlier
 * content and rebuilds both rows, so it can be called again with new values.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.utils.Utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.annotation.Nonnull;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseInfoPanel extends JPanel {

    /**
     * Creates a new instance of LicenseInfoPanel
	 */
	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
    public LicenseInfoPanel() {
    }

    /**
     * Fills license information in this panel.
     *
     * @param userIds list of user ids.
     * @param productName name of the product.
     * @param licenseId the License Id.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void fillLicenseInfo(@Nonnull Collection<String> userIds, @Nonnull String productName, @Nonnull String licenseId) {
        // Clearing first keeps repeated calls from stacking extra rows, and the layout is reset
        // along with it.
        this.removeAll();
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Only the first row gets a 10-pixel top inset; later rows switch to 0, so the block has a
        // single gap above it.
        gbc.insets = new Insets(10, 5, 5, 5);
        // RELATIVE makes the caption the next-to-last cell in its row. REMAINDER on the following
        // value ends the row, which gives the two-column layout.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.WEST;
        // Captions keep zero weight and their natural size, so all extra width goes to the value
        // column.
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        this.add(new JLabel(Messages.getString("USER_ID") + ':'), gbc); // NOI18N
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The ids are passed to Utilities.implode with a ", " separator and shown as one text,
        // which the scroll pane can scroll.
        this.add(new JScrollPane(new CopyableTextArea(Utilities.implode(userIds, ", "))), gbc); // NOI18N
        gbc.insets = new Insets(0, 5, 5, 5);
        // The product name itself, plus a colon, serves as the caption of the license id row.
        final JLabel productNameLabel = new JLabel(productName + ':');

        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        this.add(productNameLabel, gbc);
        final JTextArea licenseIdTextArea = new CopyableTextArea(licenseId);
        // The bold font is derived from the label font that CopyableTextArea sets, so only the
        // weight differs from the user id text.
        licenseIdTextArea.setFont(licenseIdTextArea.getFont().deriveFont(Font.BOLD));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.add(new JScrollPane(licenseIdTextArea), gbc);
    }

    /**
     * A JTextArea made to look like a read-only label, whose text can be copied with a single
     * click.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static class CopyableTextArea extends JTextArea {

        /**
         * This is constructor for text area component with set up line wrap,etc.
         * A click selects the whole text and copies it to the system clipboard.
         *
         * @param text
         */
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        public CopyableTextArea(String text) {
            super (text);
            // Label font, no editing and word wrapping make the area read like a wrapped label,
            // set on a fixed gray background.
            setFont(UIManager.getFont("Label.font")); // NOI18N
            setEditable(false);
            setWrapStyleWord(true);
            setLineWrap(true);
            setBackground(new Color(220, 220, 220));
            // The same license-id tooltip is set on every instance, including the user id area.
            setToolTipText(Messages.getString("LICENCE_ID_TOOLTIP")); // NOI18N
            addMouseListener(
                    new MouseAdapter() {

                        @Override
                        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
                        @Deprecated
                        public void mouseClicked(MouseEvent mouseEvent) {
                            // Any click selects the full range, from 0 to the text length. It then
                            // replaces the system clipboard contents with the text, and the null
                            // owner means no notification when the clipboard is later overwritten.
                            setSelectionStart(0);
                            setSelectionEnd(getText().length());
                            Toolkit.getDefaultToolkit().getSystemClipboard()
                                    .setContents(new StringSelection(getText()), null);
                        }
                    });
        }
    }
}
