/*
 * Empty marker interface that bounds the descriptor type of LicensedProduct in this package.
 */
package com.quadalin.rcpf.product.license;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public interface ProductDescriptor {
}
