/*
 * Immutable record of a license's name, its licensee and the licensed product it applies to, all
 * fixed at construction and read through getters.
 */
package com.quadalin.rcpf.product.license;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class License {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String name;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String licensee;

    /**
     * The wildcard type accepts a product with any descriptor type, so licenses for different
     * kinds of product share this class.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final LicensedProduct<?> product;

    /**
     * Stores the three references as given, without checking or copying them.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public License(String name, String licensee, LicensedProduct<?> product) {
        this.name = name;
        this.licensee = licensee;
        this.product = product;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getName() {
        return name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getLicensee() {
        return licensee;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicensedProduct<?> getProduct() {
        return product;
    }
}
