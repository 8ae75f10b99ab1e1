/*
 * Supplies the Frame that dialogs should be owned by; since getDialogParent is the only method, an
 * implementation can be given as a lambda.
 */
package com.quadalin.ui;

import com.quadalin.annotation.NotApi;

import java.awt.Frame;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public interface DialogParentProvider {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    Frame getDialogParent();
}
