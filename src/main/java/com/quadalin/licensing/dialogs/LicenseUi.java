/*
 * Declares the two user-facing operations a licensing front end must supply: reporting a
 * successful activation and showing a plain message.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.rcpf.product.license.LicenseEntry;
import com.quadalin.rcpf.product.license.LicensedProduct;
import com.quadalin.rcpf.product.license.ProductDescriptor;

import java.util.Map;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public abstract class LicenseUi<L extends LicenseEntry, V extends LicensedProduct<ProductDescriptor>> {

    /**
     * The raw Map type accepts a map of any key and value types without a cast.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public abstract boolean showActivationSuccess(String title, V product, Map data);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public abstract void showMessage(String text);
}
