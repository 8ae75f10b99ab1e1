/*
 * Answers questions about the machine and the install from system properties: the operating
 * system, the install root, the user home, and a config folder under the home. That folder is
 * keyed by the config directory name given at construction and by RuntimeConstants.VERSION.
 * Nothing is cached; each call reads the properties again, so changes to them take effect at once.
 */
package com.quadalin.runtime;

import com.quadalin.annotation.NotApi;

import java.io.File;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class RuntimeEnvironment {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String configDirName;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public RuntimeEnvironment(String configDirName) {
        this.configDirName = configDirName;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isWindows() {
        // os.name is matched by prefix, so every Windows release counts.
        return System.getProperty("os.name").startsWith("Windows");
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isMacOS() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getInstallRoot() {
        // install.root takes precedence, with the working directory as the fallback. The result
        // always ends with the separator: /opt/app becomes /opt/app/, while /opt/app/ is kept as
        // it is.
        String root = System.getProperty("install.root", System.getProperty("user.dir"));
        return root.endsWith(File.separator) ? root : root + File.separator;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getUserHomeDirectory() {
        return System.getProperty("user.home");
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getConfigDirName() {
        return configDirName;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getConfigDir() {
        return getConfigDir(true);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getConfigDir(boolean create) {
        // The path is home/configDirName/VERSION; for example, home /home/u with name .cfg gives
        // /home/u/.cfg/VERSION. With create set, mkdirs makes any missing level and its outcome is
        // ignored; with create false, only the path is computed.
        File dir = new File(new File(getUserHomeDirectory(), configDirName), RuntimeConstants.VERSION);
        if (create) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getBuildInfo() {
        return RuntimeConstants.VERSION;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getMagicDrawServer() {
        return System.getProperty("update.server.url");
    }
}
