/*
 * Turns a licensed product and a set of features into the list of products they cover, then either
 * reports the activated ones or deactivates them all. Both public methods walk the same list from
 * products(): the entire product first when withEntire is set, then one subproduct per feature, in
 * the set's iteration order.
 */
package com.quadalin.rcpf.product.license.activation;

import com.quadalin.activation.Product;
import com.quadalin.annotation.NotApi;
import com.quadalin.licensing.Feature;
import com.quadalin.rcpf.product.license.License;
import com.quadalin.rcpf.product.license.LicensedProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ProductActivations {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static List<Product> collectProducts(LicensedProduct<?> entire, boolean withEntire, Set<Feature> features) {
        // Names already emitted. A product is added only the first time its name is seen, so two
        // features that both yield subproduct "X" produce one Product "X", at the position of the
        // first.
        List<String> names = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        for (LicensedProduct<?> product : products(entire, withEntire, features)) {
            if (product.isActivated() && !names.contains(product.getName())) {
                names.add(product.getName());
                products.add(new Product(product.getName()));
            }
        }
        return products;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static void deactivate(LicensedProduct<?> entire, boolean withEntire, Set<Feature> features, License license) {
        // Clears the flag on every listed product, even ones that were not activated; the entire
        // product is touched only when withEntire is true.
        for (LicensedProduct<?> product : products(entire, withEntire, features)) {
            product.setActivated(false);
        }
    }

    // The entire product (when asked for) followed by the subproducts of the features.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static List<LicensedProduct<?>> products(LicensedProduct<?> entire, boolean withEntire, Set<Feature> features) {
        List<LicensedProduct<?>> products = new ArrayList<>();
        if (withEntire) {
            products.add(entire);
        }
        for (Feature feature : features) {
            // The same subproduct can appear more than once here: collectProducts filters repeats
            // by name, and deactivate simply clears them again.
            products.add(entire.getSubproduct(feature));
        }
        return products;
    }
}
