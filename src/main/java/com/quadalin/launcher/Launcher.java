/*
 * Reads JAVA_HOME from the properties file named by the system property launcher.properties.file.
 * The result is null when the property is unset, the file cannot be read, or the key is absent.
 */
package com.quadalin.launcher;

import com.quadalin.annotation.NotApi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class Launcher {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String getJavaHome() {
        String file = System.getProperty("launcher.properties.file");
        if (file == null) {
            return null;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return null;
        }
        return props.getProperty("JAVA_HOME");
    }
}
