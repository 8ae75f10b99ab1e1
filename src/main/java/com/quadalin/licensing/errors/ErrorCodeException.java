/*
 * Checked exception that carries a numeric error code and also uses the code's decimal text as its
 * message.
 */
package com.quadalin.licensing.errors;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ErrorCodeException extends Exception {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final int errorCode;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ErrorCodeException(int errorCode) {
        // Example: code 42 gives the message "42", so a log that prints only getMessage still
        // shows the code.
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getErrorCode() {
        return errorCode;
    }
}
