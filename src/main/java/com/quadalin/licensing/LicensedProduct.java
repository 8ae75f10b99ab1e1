/*
 * Describes a product by id and version number, both fixed at construction, through the
 * ProductDescriptor interface. DemoApp builds one with id "demo" and version number 260 and passes
 * it into a Product for the updater. It is a different class from
 * com.quadalin.rcpf.product.license.LicensedProduct, which DemoApp uses for the license dialogs.
 */
package com.quadalin.licensing;

import com.quadalin.annotation.NotApi;
import com.quadalin.rcpf.product.base.ProductDescriptor;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicensedProduct implements ProductDescriptor {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String productId;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final int versionNumber;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicensedProduct(String productId, int versionNumber) {
        this.productId = productId;
        this.versionNumber = versionNumber;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getProductId() {
        return productId;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getVersionNumber() {
        return versionNumber;
    }
}
