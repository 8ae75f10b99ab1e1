/*
 * Holds one product name for the whole process in a single, eagerly created instance that any
 * thread can read or set.
 */
package com.quadalin.rcpf.product;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ProductContext {

    /**
     * Created when the class is initialised, so getInstance needs no locking and always returns
     * the same object.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final ProductContext INSTANCE = new ProductContext();

    /**
     * Volatile, so a name set on one thread is seen by readers on other threads; it is null until
     * setName is first called.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile String name;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static ProductContext getInstance() {
        return INSTANCE;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getName() {
        return name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setName(String name) {
        this.name = name;
    }
}
