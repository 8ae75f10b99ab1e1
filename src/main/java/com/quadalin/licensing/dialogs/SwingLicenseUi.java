/*
 * Turns license events into Swing dialogs owned by the frame given at construction, or by a fresh
 * iconed frame when none was given. Messages, warnings, errors and invalid-key notices open small
 * dialog subclasses that keep a reference back to this UI. Questions run on the dispatch thread
 * through QuestionRunnable and come back through a shared array. License selection and activation
 * success choose between a dialog and FramePresenter-hosted content depending on the current
 * thread. Selecting licenses can also offer offline deactivation through the nested handler, and
 * subclasses supply the product name.
 */
package com.quadalin.licensing.dialogs;

import com.quadalin.activation.Product;
import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.magicdraw.licensing.OfflineDeactivationDialog;
import com.quadalin.rcpf.product.ProductContext;
import com.quadalin.rcpf.product.license.License;
import com.quadalin.rcpf.product.license.LicensedProduct;
import com.quadalin.rcpf.product.license.ProductDescriptor;
import com.quadalin.rcpf.product.license.SelectedLicense;
import com.quadalin.rcpf.product.license.activation.OfflineDeactivationRequest;
import com.quadalin.rcpf.product.license.activation.ProductActivations;
import com.quadalin.rcpf.product.license.resources.LicenseResources;
import com.quadalin.runtime.RuntimeUIConstants;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.ui.BaseProgressMonitor;
import com.quadalin.ui.FramePresenter;
import com.quadalin.utils.Utilities;

import java.awt.Frame;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public abstract class SwingLicenseUi<V extends LicensedProduct<ProductDescriptor>>
        extends AbstractLicenseUi<SelectedLicense, V> {

    /**
     * May be null. getOwnerFrame then builds a fallback frame on every call, and
     * showActivationSuccess tests this field directly rather than the fallback.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private Frame ownerFrame;

    /**
     * Creates a new instance of SwingLicenseUi.
	 */
	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
    public SwingLicenseUi(Frame ownerFrame) {
        this.ownerFrame = ownerFrame;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean confirm(String title, String message) {
        // Passes null as the first argument rather than the owner frame used by the other dialogs.
        return ConfirmDialog.confirm(null, title, message);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @CheckForNull
    @Deprecated
    public Collection<SelectedLicense> chooseLicenses(String title, License licence) {
        // These feed both selection paths. licensee is null when reading it failed, and
        // productName comes from the subclass.
        List<String> productNames = getProductNames(licence);
        String licensee = getLicenseeName(licence);
        String productName = getProductName();

        LicensedProduct entireProduct = licence.getProduct();
        // With no product there is nothing to deactivate: products stays empty, so handler is null
        // and the selection UI gets no offline deactivation listener.
        List<Product> products =
                entireProduct != null ? ProductActivations.collectProducts(entireProduct, true, entireProduct.getFeatures())
                        : Collections.<Product>emptyList();
        LicenseSelectionPanel.OfflineDeactivationListener handler =
                products.isEmpty() ? null : new OfflineDeactivationHandler(licence, products);

        int result;
        Collection<SelectedLicense> chosenLicenses;
        // On the dispatch thread a DeactivationSelectionDialog is shown directly. Any other thread
        // puts the same inputs into a LicenseSelectionContent presented by FramePresenter, and
        // both paths yield a result code and the selected licenses.
        if (SwingUtilities.isEventDispatchThread()) {
            LicenseSelectionDialog dialog =
                    new DeactivationSelectionDialog(this, this.getOwnerFrame(), title, productName, productNames,
                    licensee, handler);
            dialog.setVisible(true);
            result = dialog.getResult();
            chosenLicenses = dialog.getSelectedLicenses();
        } else {
            LicenseSelectionContent content =
                    new LicenseSelectionContent(title, productName, productNames, licensee, handler);
            new FramePresenter().present(content);
            result = content.getResultCode();
            chosenLicenses = content.getSelectedLicenses();
        }

        // Only result code 1 returns the selection; every other code returns null, as
        // @CheckForNull warns callers.
        if (result == 1) {
            return chosenLicenses;
        } else {
            return null;
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void showError(String text) {
        // Always-on-top error dialog with centered text and the error icon, owned by
        // getOwnerFrame's frame.
        new ErrorMessageDialog(this, this.getOwnerFrame(), Messages.getString("ERROR"), true, text,
                SwingConstants.CENTER, "/com/quadalin/ui/icons/error.gif").setVisible(true);

    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void printLine(String text) {
        // Goes to standard output, not to any dialog.
        System.out.println(text);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean showInvalidLicenseKey(int errorCode, String message) {
        // A null or empty message is replaced by the localized INVALID_LICENSE_KEY_ERR text. Its
        // first argument is the error code as decimal text (errorCode -3 gives "-3") and its
        // second a fixed support host.
        if ((message == null) || (message.length() == 0)) {
            message =
                    Messages.getStringFor("INVALID_LICENSE_KEY_ERR", new String[]{
                        Integer.toString(errorCode), "support.acme.example" // NOI18N
                    });
        }
        InvalidLicenseKeyDialog dialog = new LicenseKeyErrorDialog(this, this.getOwnerFrame(), message);
        dialog.setVisible(true);
        // True only when the dialog's result equals 1.
        return dialog.getResult() == 1;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean showActivationSuccess(String title, @Nonnull V product, Map data) {
        int dialogResult;
        // Outside the dispatch thread and without a visible owner, the content gets its own frame.
        if (SwingUtilities.isEventDispatchThread() || ((ownerFrame != null) && ownerFrame.isShowing())) {
            ActivationSuccessDialog dialog = new ActivationDataDialog(this, this.getOwnerFrame(), data);
            dialog.setVisible(true);
            dialogResult = dialog.getResultCode();
        } else {
            ActivationSuccessContent successContent = new ActivationSuccessContent(data);
            new FramePresenter().present(successContent);
            dialogResult = successContent.getResultCode();
        }

        // Both paths map result code 1 to true and every other code to false.
        return dialogResult == 1;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void showMessage(String text) {
        // Always-on-top info dialog with centered text and the message icon, owned by
        // getOwnerFrame's frame.
        new InfoMessageDialog(this, this.getOwnerFrame(), Messages.getString("MESSAGE"), true, text,
                SwingConstants.CENTER, "/com/quadalin/ui/icons/message.gif").setVisible(true);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void showWarning(String text) {
        // Always-on-top warning dialog with centered text and the warning icon, owned by
        // getOwnerFrame's frame.
        new WarningMessageDialog(this, this.getOwnerFrame(), Messages.getString("WARNING"), true, text,
                SwingConstants.CENTER, "/com/quadalin/ui/icons/warning.gif").setVisible(true);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int askQuestion(String text, boolean cancel) {
        // The one-element array lets QuestionRunnable hand its result back. It is read only after
        // invokeAndWaitOnDispatcher returns, whatever thread askQuestion was called from.
        final int[] answer = new int[1];
        Utilities.invokeAndWaitOnDispatcher(new QuestionRunnable(this, text, answer));
        return answer[0];
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void runWithProgress(RunnableWithProgress run, String title, boolean cancelable) {
        // Delegates to BaseProgressMonitor with the same arguments.
        BaseProgressMonitor.executeWithProgress(run, title, cancelable);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void runLater(Runnable run) {
        // Queues run on the event dispatch thread and returns without waiting for it.
        SwingUtilities.invokeLater(run);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isEventDispatchThread() {
        return SwingUtilities.isEventDispatchThread();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void ignoreMessage(String id) {
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getDefaultText() {
        return "";
    }

    /**
     * @return the ownerFrame, or a new frame with the window icon when there is none
	 */
	@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
	@Deprecated
    public Frame getOwnerFrame() {
        // A missing owner yields a new, not yet shown Frame carrying the window icon on each call,
        // so no fallback frame is shared between dialogs.
        Frame result = ownerFrame;
        if (ownerFrame == null) {
            result = new Frame();
            result.setIconImage(RuntimeUIConstants.WINDOWICON.getImage());
        }
        return result;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void showDaysLeft(License licence, String product, long daysLeft) {
        // LICENSE_LEFT_DAYS receives licence name, product, day count and activation instructions
        // in that order, with daysLeft 3 becoming "3". The text is shown as an info message.
        showMessage(Messages.getStringFor("LICENSE_LEFT_DAYS", // NOI18N
                new String[]{licence.getName(), product, Long.toString(daysLeft), getActivationInstructions()}));
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void showExpired(License licence, String product) {
        // Shown as an error dialog, with licence name, product and activation instructions as the
        // arguments.
        this.showError(Messages.getStringFor("LICENSE_EXPIRED", // NOI18N
                new String[]{licence.getName(), product, getActivationInstructions()}));
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static String getActivationInstructions() {

        // Fills ACTIVATION_INSTRUCTIONS with the localized license manager name and the running
        // product's name from ProductContext.
        return Messages.getStringFor("ACTIVATION_INSTRUCTIONS", // NOI18N
                new String[]{LicenseResources.getString("LICENSE_MANAGER"), ProductContext.getInstance().getName()}); // NOI18N
    }

    /**
     * Returns product's name that is used in license dialogs.
     *
     * @return product's name.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract String getProductName();

    /**
     * Is the listener handed to the selection UI. It captures the licence and the products that
     * chooseLicenses collected, and that list is non-empty whenever a handler is created.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static class OfflineDeactivationHandler implements LicenseSelectionPanel.OfflineDeactivationListener {

        @Nonnull
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        private final License licence;

        @Nonnull
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        private final List<Product> products;

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        public OfflineDeactivationHandler(@Nonnull License licence, @Nonnull List<Product> products) {
            this.licence = licence;
            this.products = products;
        }

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        @Override
        public void deactivateOffline(@Nonnull Frame ownerFrame) {
            // Re-reads the product from the licence at click time. A null product skips both
            // deactivation and the dialog.
            LicensedProduct entireProduct = this.licence.getProduct();
            if (entireProduct != null) {
                // The request code and product lines are read from the request before the products
                // are deactivated.
                OfflineDeactivationRequest content =
                        new OfflineDeactivationRequest(products, AbstractLicenseUi.getLicenseeName(licence));
                String requestCode = content.getRequestCode();
                List<String> productLines = content.getProductLines();
                // Deactivates the whole product with all its features against this licence. The
                // dialog then shows the product lines and request code under a message naming the
                // running product.
                ProductActivations.deactivate(entireProduct, true, entireProduct.getFeatures(), this.licence);
                new OfflineDeactivationDialog(ownerFrame, Messages.getStringFor("OFFLINE_DEACTIVATION_MSG", // NOI18N
                        new String[]{ProductContext.getInstance().getName()}), productLines, requestCode, null)
                        .setVisible(true);
            }
        }
    }
}
