/*
 * Callbacks through which the auto-updater asks the user for input and shows progress, without
 * tying it to one toolkit; SwingUpdateUi answers them with Swing dialogs.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;
import com.quadalin.utils.http.HttpProxy;

import java.awt.Frame;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public interface UpdateUi
{
    /**
     * In SwingUpdateUi a null result means the user cancelled the prompt.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    HttpProxy askForProxy(HttpProxy current);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    void showError(String message, Throwable error);

    /**
     * SwingUpdateUi runs the task under a modal progress monitor, so prompts raised while it runs
     * have to stay usable beside that dialog.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    void runWithProgress(String title, String text, Runnable task, boolean cancelable);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    Frame getDialogParent();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    void showMessage(String message);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    boolean confirm(String message);

    /**
     * The returned ImportResult tells whether the user confirmed the import and which directory to
     * import from.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    ImportResult selectImportSource(String curSourceDir, String message, boolean importUserConfig, boolean promptSkipped);
}
