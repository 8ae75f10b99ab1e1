/*
 * Opens a URL in the system browser through java.awt.Desktop when browsing is supported; a
 * malformed URL is then reported as an IOException.
 */
package com.quadalin.utils;

import com.quadalin.annotation.NotApi;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class NativeWebBrowserLauncher {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static void openURL(String url) throws IOException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        } else {
            // Otherwise xdg-open is started and not waited for, so its exit status is not checked.
            new ProcessBuilder("xdg-open", url).start();
        }
    }
}
