/*
 * Maps version names to internal numbers read from versions.properties beside this class, so
 * versions can be compared by number. A single instance loads the file when the class initialises.
 * A read error is rethrown as UncheckedIOException, which fails that initialisation.
 */
package com.quadalin.license;

import com.quadalin.annotation.NotApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Properties;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class VersionNumberMap {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final VersionNumberMap INSTANCE = new VersionNumberMap();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final Properties numbers = new Properties();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private VersionNumberMap() {
        try (InputStream in = VersionNumberMap.class.getResourceAsStream("versions.properties")) {
            numbers.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static VersionNumberMap getInstance() {
        return INSTANCE;
    }

    // names are kept in lower case: callers may pass them upper-cased (e.g. from a readme)
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getInternalNumber(String versionName) {
        // Locale.ENGLISH keeps the case folding independent of the default locale. An unknown name
        // gives -1. Values are trimmed before parsing, and a value that is not an integer throws
        // NumberFormatException.
        String number = numbers.getProperty(versionName.toLowerCase(Locale.ENGLISH));
        return number == null ? -1 : Integer.parseInt(number.trim());
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isLaterVersionNumber(String a, String b) {
        // Because unknown names count as -1, any listed version is later than an unknown one, and
        // two unknown names compare as not later.
        return getInternalNumber(a) > getInternalNumber(b);
    }
}
