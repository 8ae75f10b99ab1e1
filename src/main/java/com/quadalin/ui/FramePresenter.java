/*
 * Shows a given component as the content of a modal dialog with no owner, using the shared window
 * icon and centering it on the screen.
 */
package com.quadalin.ui;

import com.quadalin.annotation.NotApi;
import com.quadalin.runtime.RuntimeUIConstants;
import com.quadalin.utils.Utilities;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class FramePresenter {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public FramePresenter() {
    }

    // Returns when the content disposes its window (or the user closes it).
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void present(JComponent content) {
        // Runs on the event thread and waits, so the modal setVisible blocks the caller for as
        // long as the window is open.
        Utilities.invokeAndWaitOnDispatcher(() -> {
            // The cast selects the Frame constructor; a bare null would be ambiguous among
            // JDialog's owner overloads.
            JDialog window = new JDialog((Frame) null, true);
            window.setIconImage(RuntimeUIConstants.WINDOWICON.getImage());
            window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            window.setContentPane(content);
            window.pack();
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        });
    }
}
