/*
 * String constants of the runtime. VERSION names the per-version config subfolder and is what
 * RuntimeEnvironment reports as build info. Because these are compile-time constants, javac copies
 * their values into the classes that use them, so changing one means recompiling those classes
 * too.
 */
package com.quadalin.runtime;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class RuntimeConstants {

    // Also read by reflection from another installation's jars.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final String VERSION = "2026x";

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static final String PRODUCT_HOME_PAGE = "https://www.vendor.example";
}
