/*
 * Shows a modal yes/no question with the question icon and reports whether the user picked the
 * answer mapped to 1.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.ui.BaseMessageDialog;
import com.quadalin.ui.DialogParentProvider;

import javax.swing.SwingConstants;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ConfirmDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static boolean confirm(DialogParentProvider provider, String title, String message) {
        // A null provider gives the dialog no parent window.
        BaseMessageDialog dialog = new BaseMessageDialog(provider != null ? provider.getDialogParent() : null, title,
                true, BaseMessageDialog.YES_NO_LABELS, BaseMessageDialog.YES_NO_ARMAP, null, message,
                SwingConstants.CENTER, "/com/quadalin/ui/icons/question.gif");
        dialog.setVisible(true);
        // Any result other than 1 is treated as no.
        return dialog.getResult() == 1;
    }
}
