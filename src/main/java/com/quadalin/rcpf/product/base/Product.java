/*
 * Manages the license files of one product in a given directory. It checks each license file
 * against the product id and an expiry date, copies accepted files into the directory under a .lic
 * name, lists what is installed there, and stores a separate license key file. It also builds the
 * query string for server actions from a product descriptor. installLicenses relies on
 * checkLicense, and getInstalledLicenses finds files by the same suffix that installLicenses
 * always gives them, so the two stay in step.
 */
package com.quadalin.rcpf.product.base;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.licensing.ConnectionSettings;
import com.quadalin.licensing.LicenseException;
import com.quadalin.licensing.LicenseFile;
import com.quadalin.licensing.LicensedProduct;
import com.quadalin.licensing.errors.CanceledException;
import com.quadalin.licensing.errors.ErrorCodeException;
import com.quadalin.runtime.Bridge;
import com.quadalin.utils.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class Product {

    /**
     * Suffix that marks installed license files: installLicenses appends it when it is missing,
     * and getInstalledLicenses filters on it.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String LICENSE_SUFFIX = ".lic";

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final LicensedProduct productInfo;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final ConnectionSettings configuration;

    /**
     * Created when needed by the two write methods; getInstalledLicenses returns an empty list
     * while the directory does not exist.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final File licenseDir;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Product(LicensedProduct productInfo, ConnectionSettings configuration, File licenseDir) {
        this.productInfo = productInfo;
        this.configuration = configuration;
        this.licenseDir = licenseDir;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ConnectionSettings getConfiguration() {
        return configuration;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public LicensedProduct getProductInfo() {
        return productInfo;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String buildActionUrl(ProductDescriptor descriptor, String action) {
        // Chains three parameters in a fixed order: product, product_version_number, then action.
        // The version number is turned into decimal text first, and Utilities does the joining.
        String params = Utilities.constructHttpParameter("product", descriptor.getProductId());
        params = Utilities.addHttpParameter(params, "product_version_number", Integer.toString(descriptor.getVersionNumber()));
        return Utilities.addHttpParameter(params, "action", action);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setLicenseKey(String key) {
        // An I/O failure is logged and swallowed, so the method returns normally whether or not
        // the key was written.
        try {
            licenseDir.mkdirs();
            // Overwrites any earlier license.key with the key as UTF-8 bytes. The result of mkdirs
            // is not checked, because a directory that cannot be created shows up as an
            // IOException from the write.
            Files.write(new File(licenseDir, "license.key").toPath(), key.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Bridge.getLog().error("Cannot save the license key", e);
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void installLicenses(List<LicenseFile> files) throws LicenseException, CanceledException, ErrorCodeException {
        // Files are checked and copied one at a time, so a failure on a later file leaves the
        // earlier ones already installed.
        for (LicenseFile license : files) {
            checkLicense(license);
            File source = license.getFile();
            // Example: license.txt becomes license.txt.lic, while key.lic keeps its name, so every
            // installed file matches the listing filter.
            String name = source.getName().endsWith(LICENSE_SUFFIX) ? source.getName() : source.getName() + LICENSE_SUFFIX;
            try {
                licenseDir.mkdirs();
                // REPLACE_EXISTING lets a new file overwrite an installed copy that has the same
                // target name.
                Files.copy(source.toPath(), new File(licenseDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new LicenseException(Messages.getStringFor("LICENSE_FILE_ERROR", new String[] {name}));
            }
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public List<LicenseFile> getInstalledLicenses() {
        List<LicenseFile> result = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and the check below
        // turns that case into an empty list.
        File[] files = licenseDir.listFiles((dir, name) -> name.endsWith(LICENSE_SUFFIX));
        if (files != null) {
            // The order follows listFiles, which the platform does not guarantee.
            for (File file : files) {
                result.add(new LicenseFile(file));
            }
        }
        return result;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void checkLicense(LicenseFile license) throws LicenseException {
        File file = license.getFile();
        // The file is read as a Java properties file, so it must contain product and expires
        // entries.
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            throw new LicenseException(Messages.getStringFor("LICENSE_FILE_ERROR", new String[] {file.getName()}));
        }
        // Comparing from the product's own id means a missing product entry (null) fails the check
        // instead of throwing. String.valueOf prints that case as "null" in the message.
        String product = props.getProperty("product");
        if (!productInfo.getProductId().equals(product)) {
            throw new LicenseException(Messages.getStringFor("LICENSE_WRONG_PRODUCT",
                    new String[] {String.valueOf(product), productInfo.getProductId()}));
        }
        LocalDate expires;
        try {
            // A missing expires entry defaults to the empty string, which fails to parse and is
            // reported as a bad expiry. The value must be an ISO year-month-day date.
            expires = LocalDate.parse(props.getProperty("expires", ""));
        } catch (DateTimeParseException e) {
            throw new LicenseException(Messages.getString("LICENSE_BAD_EXPIRY"));
        }
        // A license that expires today still passes, since only dates strictly before the current
        // local date fail.
        if (expires.isBefore(LocalDate.now())) {
            throw new LicenseException(Messages.getStringFor("LICENSE_FILE_EXPIRED", new String[] {expires.toString()}));
        }
    }
}
