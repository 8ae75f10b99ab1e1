/*
 * Runs the library the way a caller would, with the first argument choosing the path. The
 * "license" command builds an in-memory licensed suite and walks it through the Swing license
 * dialogs, then leaves an information window open. Any other command builds a DemoUpdater with a
 * product, connection settings and a license directory. It then runs either the first-run check or
 * an update check before exiting.
 */
package com.quadalin.example;

import com.quadalin.licensing.ConnectionSettings;
import com.quadalin.licensing.Feature;
import com.quadalin.licensing.LicensedProduct;
import com.quadalin.licensing.dialogs.LicenseInfoPanel;
import com.quadalin.licensing.dialogs.SwingLicenseUi;
import com.quadalin.rcpf.product.ProductContext;
import com.quadalin.rcpf.product.base.Product;
import com.quadalin.rcpf.product.license.License;
import com.quadalin.rcpf.product.license.ProductDescriptor;
import com.quadalin.rcpf.product.license.SelectedLicense;
import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A short program that uses the library as its callers do. Commands: check, first-run, license.
 */
public class DemoApp
{
    public static void main(String[] args) throws Exception
    {
        // Set before either branch runs, so the name is in place for everything that follows.
        ProductContext.getInstance().setName("Demo");
        // With no arguments the command is "check"; an unknown command also ends up in the
        // update-check branch below.
        String command = args.length > 0 ? args[0] : "check";
        if("license".equals(command))
        {
            showLicenseDialogs();
            // Returns without System.exit: the JFrame opened at the end keeps the program running
            // until it is closed, and EXIT_ON_CLOSE then ends it.
            return;
        }
        DemoUpdater updater = new DemoUpdater();
        // The license directory is the "licenses" folder inside the config directory of the
        // ".demo" environment, joined with the platform separator.
        String licenseDir = new RuntimeEnvironment(".demo").getConfigDir() + File.separator + "licenses";
        updater.setProduct(new Product(new LicensedProduct("demo", 260), new ConnectionSettings(10000), new File(licenseDir)));
        // A null parent makes the updater's dialogs appear centred on the screen rather than over
        // a window.
        updater.setUi(new SwingUpdateUi(null));
        if("first-run".equals(command))
        {
            updater.checkFirstRun();
        }
        else
        {
            updater.checkForUpdates(true, true);
        }
        // Exits explicitly, because the Swing event thread started by any dialog would otherwise
        // keep the process alive.
        System.exit(0);
    }

    private static void showLicenseDialogs() throws Exception
    {
        // The anonymous subclass supplies the product name that the license dialogs show.
        SwingLicenseUi<com.quadalin.rcpf.product.license.LicensedProduct<ProductDescriptor>> ui =
                new SwingLicenseUi<com.quadalin.rcpf.product.license.LicensedProduct<ProductDescriptor>>(null)
                {
                    @Override
                    protected String getProductName()
                    {
                        return "Demo";
                    }
                };
        // A suite with two features, each backed by its own sub-product already marked activated.
        com.quadalin.rcpf.product.license.LicensedProduct<ProductDescriptor> suite = activated("Demo Suite");
        suite.addFeature(new Feature("modeling"), activated("Demo Modeler"));
        suite.addFeature(new Feature("reports"), activated("Demo Reports"));
        License license = new License("DEMO-0001", "Jane Doe", suite);
        ui.showDaysLeft(license, suite.getName(), 12);
        ui.showActivationSuccess("Activation", suite, Map.of("Licensee", "Jane Doe", "License", "DEMO-0001"));
        Collection<SelectedLicense> chosen = ui.chooseLicenses("Choose Licenses", license);
        // chooseLicenses may return null, which is printed as "none"; otherwise the names of the
        // chosen licenses are listed.
        ui.printLine("Chosen: " + (chosen == null ? "none" : chosen.stream().map(SelectedLicense::getName).toList()));
        ui.printLine("Enter the key again: " + ui.showInvalidLicenseKey(42, null));
        ui.printLine("Answer: " + ui.askQuestion("Keep the license on this computer?", false));
        // The panel and frame are built inside invokeAndWait because Swing components belong on
        // the event dispatch thread; the call blocks until the frame has been shown.
        SwingUtilities.invokeAndWait(() -> {
            LicenseInfoPanel panel = new LicenseInfoPanel();
            panel.fillLicenseInfo(List.of("jane", "jdoe"), suite.getName(), license.getName());
            JFrame frame = new JFrame("License Information");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel);
            frame.setSize(420, 140);
            frame.setVisible(true);
        });
    }

    /**
     * Written out in full because com.quadalin.licensing.LicensedProduct, imported above, has the
     * same simple name; this helper returns the rcpf kind with setActivated(true) already applied.
     */
    private static com.quadalin.rcpf.product.license.LicensedProduct<ProductDescriptor> activated(String name)
    {
        com.quadalin.rcpf.product.license.LicensedProduct<ProductDescriptor> product =
                new com.quadalin.rcpf.product.license.LicensedProduct<>(name);
        product.setActivated(true);
        return product;
    }
}
