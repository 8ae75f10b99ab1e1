/*
 * Supplies the product id and the numeric version that Product.buildActionUrl puts into its
 * request parameters.
 */
package com.quadalin.rcpf.product.base;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public interface ProductDescriptor {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    String getProductId();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    int getVersionNumber();
}
