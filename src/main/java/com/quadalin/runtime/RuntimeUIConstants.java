/*
 * Holds the window icon, read once from a classpath resource when the class is first initialized;
 * FramePresenter uses its image for the windows it opens.
 */
package com.quadalin.runtime;

import com.quadalin.annotation.NotApi;

import javax.swing.ImageIcon;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class RuntimeUIConstants {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final ImageIcon WINDOWICON =
            new ImageIcon(RuntimeUIConstants.class.getResource("/com/quadalin/ui/icons/window.gif"));
}
