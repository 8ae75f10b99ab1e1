/*
 * Sets up the shared message dialog as a modal error prompt with the given message centred beside
 * the error icon. It offers two buttons, one to enter the key again and one to cancel.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.ui.BaseMessageDialog;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class InvalidLicenseKeyDialog extends BaseMessageDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public InvalidLicenseKeyDialog(Frame parent, String message) {
        // The label list fixes the button order, and the map ties each label to its result code: 1
        // to enter the key again, 0 to cancel. Map.of rejects duplicate keys, so the two message
        // strings must differ.
        super(parent, Messages.getString("INVALID_LICENSE_KEY"), true,
                List.of(Messages.getString("ENTER_KEY_AGAIN"), Messages.getString("CANCEL")),
                new Hashtable<>(Map.of(Messages.getString("ENTER_KEY_AGAIN"), 1, Messages.getString("CANCEL"), 0)),
                null, message, SwingConstants.CENTER, "/com/quadalin/ui/icons/error.gif");
    }
}
