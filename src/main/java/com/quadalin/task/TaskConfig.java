package com.quadalin.task;

import com.quadalin.annotation.NotApi;

/**
 * executeWithProgress picks between these from its cancelable flag.
 */
@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public enum TaskConfig {
    // Both run the task in a new thread behind a modal dialog; only the first offers Cancel.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    MODAL_CANCEL_NEW_THREAD,
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    MODAL_NEW_THREAD
}
