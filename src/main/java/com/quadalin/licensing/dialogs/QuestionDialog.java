/*
 * Is the BaseMessageDialog subclass for yes/no questions that QuestionRunnable.run creates. Unlike
 * the other dialogs it keeps its creating runnable rather than a SwingLicenseUi. It passes button
 * labels, their mapping, help id, message, alignment and icon to the superclass.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.ui.BaseMessageDialog;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.List;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
class QuestionDialog extends BaseMessageDialog {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final QuestionRunnable outer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    QuestionDialog(QuestionRunnable outer, Frame parent, String title, boolean alwaysOnTop, List labels,
            Hashtable labelMapping, String helpId, String message, int alignment, String icon) {
        // QuestionRunnable supplies YES_NO_LABELS and YES_NO_ARMAP for labels and mapping, a null
        // help id, CENTER alignment and a question icon path.
        super (parent, title, alwaysOnTop, labels, labelMapping, helpId, message, alignment, icon);
        this.outer = outer;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean useSimpleShowing() {
        // Constant true for every instance, overriding the superclass hook.
        return true;
    }
}
