/*
 * Tests that fillLicenseInfo shows a user-ID row and a product row, joins several user IDs with a
 * comma, copies a field's text to the system clipboard when the field is clicked, and replaces the
 * rows on a second fill instead of adding to them.
 */
package com.quadalin.licensing.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LicenseInfoPanelTest {

    private final LicenseInfoPanel panel = new LicenseInfoPanel();

    /**
     * Collects JLabel and JTextArea components depth-first in child order, so an index used by
     * texts() and copy() counts rows as they are laid out; a matched component is not searched
     * further.
     */
    private List<Component> rows(Container root) {
        List<Component> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (child instanceof JLabel || child instanceof JTextArea) {
                found.add(child);
            } else if (child instanceof Container container) {
                found.addAll(rows(container));
            }
        }
        return found;
    }

    private List<String> texts() {
        return rows(panel).stream().map(c -> c instanceof JLabel l ? l.getText() : ((JTextArea) c).getText()).toList();
    }

    private Object copy(int index) throws Exception {
        Component field = rows(panel).get(index);
        // invokeAndWait returns only after the click's listeners ran on the dispatch thread, so
        // the clipboard is read after the copy; reading it needs a system clipboard, which a
        // headless run lacks.
        SwingUtilities.invokeAndWait(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED,
                0, 0, 1, 1, 1, false)));
        return Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    void fillShowsTwoRowsCopiesOnClickAndReplaces() throws Exception {
        panel.fillLicenseInfo(List.of("u1", "u2"), "Suite", "L-1");
        assertEquals(List.of("User ID:", "u1, u2", "Suite:", "L-1"), texts());
        // Index 3 is the fourth collected component, the value L-1 after the Suite label.
        assertEquals("L-1", copy(3));
        panel.fillLicenseInfo(List.of("jane"), "Addon", "L-2");
        assertEquals(List.of("User ID:", "jane", "Addon:", "L-2"), texts());
        assertEquals("jane", copy(1));
    }
}
