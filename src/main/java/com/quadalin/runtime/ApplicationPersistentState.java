/*
 * Keeps a Properties set in startup.properties inside a given config directory, loading it on
 * request and writing it back. I/O failures in either direction are logged through Bridge and not
 * thrown, so load always returns a Properties object and save never reports an error to its
 * caller.
 */
package com.quadalin.runtime;

import com.quadalin.annotation.NotApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ApplicationPersistentState {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final File file;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ApplicationPersistentState(String configDir) {
        file = new File(configDir, "startup.properties");
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Properties load() {
        Properties props = new Properties();
        // A missing file is not an error: load then returns an empty Properties.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                Bridge.getLog().error("Cannot read " + file, e);
            }
        }
        return props;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void save(Properties props) {
        // The config directory may not exist yet, so mkdirs creates it; its result is not checked,
        // since opening the stream below fails and is logged if the directory is still missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        } catch (IOException e) {
            Bridge.getLog().error("Cannot write " + file, e);
        }
    }
}
