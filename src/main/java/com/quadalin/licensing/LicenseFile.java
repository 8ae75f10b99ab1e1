/*
 * Wraps the File of an installed license, fixed at construction; LicenseCheckThread uses its path
 * to name the file in log messages when a check fails.
 */
package com.quadalin.licensing;

import com.quadalin.annotation.NotApi;

import java.io.File;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseFile {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final File file;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicenseFile(File file) {
        this.file = file;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public File getFile() {
        return file;
    }
}
