/*
 * Background thread that checks each installed license of a product in turn. Every license goes to
 * product.checkLicense. A LicenseException is logged with the license file's path, and the loop
 * moves on to the next license.
 */
package com.quadalin.licensing.check;

import com.quadalin.annotation.NotApi;
import com.quadalin.licensing.LicenseException;
import com.quadalin.licensing.LicenseFile;
import com.quadalin.rcpf.product.base.Product;
import com.quadalin.runtime.Bridge;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class LicenseCheckThread<P extends Product> extends Thread {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final P product;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicenseCheckThread(P product, boolean daemon) {
        super("License check");
        this.product = product;
        // Set in the constructor because setDaemon must be called before start; as a daemon the
        // thread does not keep the JVM running on its own.
        setDaemon(daemon);
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void run() {
        for (LicenseFile license : product.getInstalledLicenses()) {
            try {
                product.checkLicense(license);
            } catch (LicenseException e) {
                Bridge.getLog().error(license.getFile().getPath() + ": " + e.getMessage(), e);
            }
        }
    }
}
