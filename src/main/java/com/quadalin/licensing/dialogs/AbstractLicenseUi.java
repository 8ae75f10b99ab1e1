/*
 * Supplies shared helpers for license user interfaces built on LicenseUi: a pass-through for HTML
 * messages, a fixed US-English language code, and two static readers that pull the licensee and
 * the product names out of a License. Concrete subclasses must implement showDaysLeft and
 * showExpired. SwingLicenseUi implements both and calls getProductNames and getLicenseeName when
 * it builds its license selection UI.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.annotation.NotApi;
import com.quadalin.licensing.Feature;
import com.quadalin.rcpf.product.license.License;
import com.quadalin.rcpf.product.license.LicenseEntry;
import com.quadalin.rcpf.product.license.LicensedProduct;
import com.quadalin.rcpf.product.license.ProductDescriptor;
import com.quadalin.utils.html.HtmlMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * L is the license entry type and V the licensed-product type, and both are handed on unchanged to
 * LicenseUi.
 */
@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public abstract class AbstractLicenseUi<L extends LicenseEntry, V extends LicensedProduct<ProductDescriptor>>
		extends LicenseUi<L, V> {

	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	public AbstractLicenseUi() {
		super();
	}

	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	public HtmlMessage passThrough(HtmlMessage htmlMessage) {
		// Returns the very instance it was given, with no formatting applied.
		return htmlMessage;
	}

	/**
	 * Returns the default language.
	 */
	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	public String getLanguage() {
		// Locale.US is a fixed constant, so the result is "en" whatever the JVM default locale is.
		return Locale.US.getLanguage();
	}

	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	public abstract void showDaysLeft(License licence, String product, long daysLeft);

	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	public abstract void showExpired(License licence, String product);

	/**
	 * Get licensee.
	 *
	 * @param licence
	 * @return licensee, or null if it could not be read.
	 */
	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	protected static String getLicenseeName(License licence) {
		String licensee = null;
		// Any exception from getLicensee is printed and swallowed, so callers get null instead of
		// a failure. A null licence also ends here, as a caught NullPointerException.
		try {
			licensee = licence.getLicensee();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return licensee;

	}

	/**
	 * Get product names.
	 *
	 * @param licence
	 * @return product names.
	 */
	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
	protected static List<String> getProductNames(License licence) {
		// Starts empty and stays empty when the licence has no product.
		List<String> productNames = new ArrayList<String>();
		LicensedProduct<?> entireProduct = licence.getProduct();
		if (entireProduct != null) {
			// The whole product's name always comes first, and subproduct names follow in the
			// feature set's iteration order.
			productNames.add(entireProduct.getName());
			Set<Feature> features = entireProduct.getFeatures();
			for (Iterator<Feature> iterator = features.iterator(); iterator.hasNext();) {
				Feature feature = iterator.next();
				LicensedProduct<?> subproduct = entireProduct.getSubproduct(feature);
				String productName = subproduct.getName();
				// Duplicates are dropped with a linear contains check. For example, if features A
				// and B both map to subproducts named "X", and the main product is also "X", the
				// result is just ["X"].
				if (!productNames.contains(productName)) {
					productNames.add(productName);
				}
			}
		}
		return productNames;
	}

}
