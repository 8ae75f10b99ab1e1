/*
 * Looks up user-visible strings in the com.quadalin.commonresources.messages resource bundle,
 * which is loaded once for the default locale when the class initialises.
 */
package com.quadalin.commonresources;

import com.quadalin.annotation.NotApi;

import java.text.MessageFormat;
import java.util.ResourceBundle;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class Messages {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.quadalin.commonresources.messages");

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String getString(String key) {
        // An unknown key throws MissingResourceException.
        return BUNDLE.getString(key);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String getStringFor(String key, String[] args) {
        // Fills the {0}, {1} and later placeholders of the pattern with args in order; for example
        // a pattern "Downloading {0}" with {"a.zip"} gives "Downloading a.zip".
        return MessageFormat.format(getString(key), (Object[]) args);
    }
}
