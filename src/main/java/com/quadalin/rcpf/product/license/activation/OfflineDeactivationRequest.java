/*
 * Collects product names and a licensee and turns them into a request code. The code is the
 * licensee and each name on separate lines, encoded as Base64 of the UTF-8 bytes.
 */
package com.quadalin.rcpf.product.license.activation;

import com.quadalin.activation.Product;
import com.quadalin.annotation.NotApi;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class OfflineDeactivationRequest {

    /**
     * Filled once in the constructor, in the order of the given products.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final List<String> productLines = new ArrayList<>();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String licensee;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public OfflineDeactivationRequest(List<Product> products, String licensee) {
        for (Product product : products) {
            productLines.add(product.getName());
        }
        this.licensee = licensee;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public List<String> getProductLines() {
        // Returns the internal list itself, so changes a caller makes to it also change the
        // request code.
        return productLines;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getRequestCode() {
        // Example: licensee u with products A and B gives the text u, newline, A, newline, B. With
        // no products, the text is the licensee followed by one newline.
        String text = licensee + "\n" + String.join("\n", productLines);
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
