/*
 * Immutable license entry identified only by its name; LicenseSelectionPanel creates one from the
 * text of each ticked check box.
 */
package com.quadalin.rcpf.product.license;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class SelectedLicense implements LicenseEntry {

    /**
     * No equals or hashCode is defined, so two entries with the same name stay distinct objects in
     * sets and maps.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String name;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public SelectedLicense(String name) {
        this.name = name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getName() {
        return name;
    }
}
