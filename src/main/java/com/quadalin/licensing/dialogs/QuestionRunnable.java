/*
 * Asks a yes/no question through QuestionDialog and writes the dialog's result into a one-element
 * array shared with the caller. SwingLicenseUi.askQuestion runs it with invokeAndWaitOnDispatcher
 * and reads the array afterwards, because run itself returns nothing.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.ui.BaseMessageDialog;

import javax.swing.SwingConstants;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class QuestionRunnable implements Runnable {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final String question;

    /**
     * Owned by the caller and must have length 1 or more; run writes only index 0.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final int[] answer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final SwingLicenseUi outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    QuestionRunnable(SwingLicenseUi outer, String question, int[] answer) {
        this.outer = outer;
        this.question = question;
        this.answer = answer;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void run() {
        // Builds an always-on-top dialog with a localized QUESTION title, yes/no buttons and the
        // question text centered.
        BaseMessageDialog dialog =
            new QuestionDialog(this, this.outer.getOwnerFrame(), Messages.getString("QUESTION"), true,
            BaseMessageDialog.YES_NO_LABELS, BaseMessageDialog.YES_NO_ARMAP, null, question,
            SwingConstants.CENTER, "/com/quadalin/ui/icons/question.gif"); // NO_I18N
        dialog.setVisible(true);
        // The result is read right after setVisible(true) returns, so it holds the user's choice
        // only if showing the dialog waits for it to close.
        answer[0] = dialog.getResult();
    }
}
