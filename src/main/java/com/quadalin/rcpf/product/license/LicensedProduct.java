/*
 * Models a named product as a tree in which each feature maps to a subproduct with the same
 * descriptor type, and each node carries its own activated flag. Features are kept in insertion
 * order. Nothing here passes the flag between a product and its subproducts.
 */
package com.quadalin.rcpf.product.license;

import com.quadalin.annotation.NotApi;
import com.quadalin.licensing.Feature;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicensedProduct<D extends ProductDescriptor> {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String name;

    /**
     * LinkedHashMap keeps features in the order they were first added. Adding an existing feature
     * again replaces its subproduct but keeps its original position.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final Map<Feature, LicensedProduct<D>> subproducts = new LinkedHashMap<>();

    /**
     * False until setActivated is called; it is a plain field with no synchronisation.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private boolean activated;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicensedProduct(String name) {
        this.name = name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getName() {
        return name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void addFeature(Feature feature, LicensedProduct<D> subproduct) {
        subproducts.put(feature, subproduct);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Set<Feature> getFeatures() {
        // Returns the live key view, so later addFeature calls show up in it, and removing a
        // feature from it also removes the matching subproduct.
        return subproducts.keySet();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicensedProduct<D> getSubproduct(Feature feature) {
        // Returns null for a feature that was never added.
        return subproducts.get(feature);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isActivated() {
        return activated;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
