/*
 * Wraps ActivationSuccessContent in a modal dialog titled from the ACTIVATION message, sized to
 * its content and centred on the parent. Showing it goes through the dispatcher helper unless a
 * subclass chooses plain showing. The pressed button is read back with getResultCode after the
 * modal call returns.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.utils.Utilities;

import java.awt.Frame;
import java.util.Map;

import javax.swing.JDialog;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ActivationSuccessDialog extends JDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final ActivationSuccessContent content;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ActivationSuccessDialog(Frame parent, Map<?, ?> data) {
        super(parent, Messages.getString("ACTIVATION"), true);
        content = new ActivationSuccessContent(data);
        // The content pane must be set before pack, so that the size fits the labels built from
        // the data map. setLocationRelativeTo then centres the window using that packed size.
        setContentPane(content);
        pack();
        setLocationRelativeTo(parent);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getResultCode() {
        return content.getResultCode();
    }

    /**
     * A subclass can return true here so that setVisible calls JDialog directly and skips the
     * dispatcher hand-off.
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
        // Only showing is routed through Utilities.invokeAndWaitOnDispatcher; hiding and the
        // simple mode call the JDialog method directly. The lambda calls super so it does not
        // re-enter this override.
        if (visible && !useSimpleShowing()) {
            Utilities.invokeAndWaitOnDispatcher(() -> super.setVisible(true));
        } else {
            super.setVisible(visible);
        }
    }
}
