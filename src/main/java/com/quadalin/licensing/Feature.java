/*
 * Names a licensable feature; the name is fixed at construction and returned unchanged. DemoApp
 * passes one along with each sub-product it adds to a suite.
 */
package com.quadalin.licensing;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class Feature {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String name;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Feature(String name) {
        this.name = name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getName() {
        return name;
    }
}
