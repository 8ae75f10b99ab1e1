/*
 * Looks up a localized license text by key in one fixed resource bundle, resolved for the default
 * locale on each call; an absent key raises MissingResourceException from ResourceBundle.
 */
package com.quadalin.rcpf.product.license.resources;

import com.quadalin.annotation.NotApi;

import java.util.ResourceBundle;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseResources {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String getString(String key) {
        return ResourceBundle.getBundle("com.quadalin.rcpf.product.license.resources.license_resources").getString(key);
    }
}
