/*
 * Drives SwingLicenseUi through a small subclass by starting each blocking call on the event
 * dispatch thread or on a plain thread, answering its modal dialog with Screen clicks, then
 * checking the dialog's title, text, icon, owner and the value the call returned. The fixture
 * links an activated Suite product to an activated Addon A product through a feature, which the
 * license-selection and offline-deactivation tests rely on. shown holds the window of the last
 * click and is read after the call has returned. Every window is disposed after each test so
 * nothing left open leaks into the next one.
 */
package com.quadalin.licensing.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.Screen;
import com.quadalin.activation.Product;
import com.quadalin.licensing.Feature;
import com.quadalin.rcpf.product.ProductContext;
import com.quadalin.rcpf.product.license.License;
import com.quadalin.rcpf.product.license.LicensedProduct;
import com.quadalin.rcpf.product.license.ProductDescriptor;
import com.quadalin.rcpf.product.license.SelectedLicense;
import com.quadalin.rcpf.product.license.activation.OfflineDeactivationRequest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SwingLicenseUiTest {

    /**
     * Supplies getProductName with a fixed name; a null owner gives dialogs without an owning
     * frame, which one test contrasts with a visible owner.
     */
    static class TestUi extends SwingLicenseUi<LicensedProduct<ProductDescriptor>> {
        TestUi(Frame owner) {
            super(owner);
        }

        protected String getProductName() {
            return "Demo";
        }
    }

    private final LicensedProduct<ProductDescriptor> entire = new LicensedProduct<>("Suite");
    private final LicensedProduct<ProductDescriptor> addon = new LicensedProduct<>("Addon A");
    private final License license = new License("L-1", "Jane Doe", entire);
    /**
     * Not final because the owner test replaces it with a TestUi built on a visible frame.
     */
    private TestUi ui = new TestUi(null);
    /**
     * Window returned by the most recent Screen.click in answer; assertions read it after the
     * dialog was answered.
     */
    private Window shown;

    @BeforeEach
    void setUp() {
        entire.setActivated(true);
        addon.setActivated(true);
        // Makes Addon A reachable from Suite through the addon-a feature; the chooser lists both
        // and offline deactivation deactivates both.
        entire.addFeature(new Feature("addon-a"), addon);
        ProductContext.getInstance().setName("Demo");
    }

    @AfterEach
    void disposeWindows() throws Exception {
        // Disposal runs on the dispatch thread and waits, so a dialog left open by a failing test,
        // or the owner frame, does not survive into the next test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Returns at once so the caller can click the dialog that call blocks on; the FutureTask
     * carries the call's result or exception back to answer.
     */
    private static <T> FutureTask<T> start(boolean edt, Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        if (edt) {
            SwingUtilities.invokeLater(task);
        } else {
            new Thread(task).start();
        }
        return task;
    }

    /**
     * Clicks the buttons in order, then waits at most 20 seconds, so a dialog that never appears
     * or a call that never returns fails with a timeout instead of hanging; get wraps an exception
     * thrown by the call in ExecutionException.
     */
    private <T> T answer(FutureTask<T> task, String... buttons) throws Exception {
        for (String button : buttons) {
            shown = Screen.click(button);
        }
        return task.get(20, TimeUnit.SECONDS);
    }

    private <T> T answer(boolean edt, Callable<T> call, String... buttons) throws Exception {
        return answer(start(edt, call), buttons);
    }

    /**
     * For void calls: runs off the dispatch thread and closes the dialog with OK.
     */
    private void answer(Runnable call) throws Exception {
        answer(false, Executors.callable(call), "OK");
    }

    /**
     * The label is the one Screen.find picks from the answered window; its text only has to
     * contain text, and the icon is matched by the end of its ImageIcon description, a file name
     * such as error.gif.
     */
    private void assertDialog(String title, String text, String icon) {
        JLabel label = Screen.find((Container) shown, JLabel.class, null);
        assertTrue(((Dialog) shown).isModal());
        assertEquals(title, ((Dialog) shown).getTitle());
        assertTrue(label.getText().contains(text), label.getText());
        assertTrue(((ImageIcon) label.getIcon()).getDescription().endsWith(icon));
    }

    /**
     * Concatenates the texts of labels, text components and buttons, one per line, depth-first;
     * unlike the panel test's helper it also descends into those components, since every Swing
     * component is a Container.
     */
    private static String texts(Container root) {
        StringBuilder texts = new StringBuilder();
        for (Component child : root.getComponents()) {
            if (child instanceof JLabel label) {
                texts.append(label.getText()).append('\n');
            } else if (child instanceof JTextComponent field) {
                texts.append(field.getText()).append('\n');
            } else if (child instanceof AbstractButton button) {
                texts.append(button.getText()).append('\n');
            }
            if (child instanceof Container container) {
                texts.append(texts(container));
            }
        }
        return texts.toString();
    }

    @Test
    void messagesShowModalDialogsAndPrintLinePrints() throws Exception {
        answer(() -> ui.showMessage("Saved"));
        assertDialog("Message", "Saved", "message.gif");
        answer(() -> ui.showWarning("Careful"));
        assertDialog("Warning", "Careful", "warning.gif");
        answer(() -> ui.showError("Broken"));
        assertDialog("Error", "Broken", "error.gif");
        // System.out is swapped for a buffer and restored in finally, so a failing printLine
        // cannot leave the console redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ui.printLine("Line");
        } finally {
            System.setOut(out);
        }
        assertEquals("Line" + System.lineSeparator(), printed.toString());
    }

    @Test
    void questionsReturnTheAnswerOnAndOffTheDispatchThread() throws Exception {
        // Yes gives 1 and No gives 0; the second call runs on the dispatch thread itself, so its
        // dialog must be answerable while that thread is inside askQuestion.
        assertEquals(1, answer(false, () -> ui.askQuestion("Go on?", false), "Yes"));
        assertDialog("Question", "Go on?", "question.gif");
        assertEquals(0, answer(true, () -> ui.askQuestion("Go on?", true), "No"));
        assertTrue(answer(false, () -> ui.confirm("Delete", "Sure?"), "Yes"));
        assertDialog("Delete", "Sure?", "question.gif");
        assertFalse(answer(true, () -> ui.confirm("Delete", "Sure?"), "No"));
    }

    @Test
    void invalidKeyShowsTheMessageOrTheTextOfTheCode() throws Exception {
        // Enter Key Again gives true and Cancel false; with a null message the text is built from
        // the error code, here 7.
        assertTrue(answer(false, () -> ui.showInvalidLicenseKey(7, "Key expired"), "Enter Key Again"));
        assertDialog("Invalid License Key", "Key expired", "error.gif");
        assertFalse(answer(false, () -> ui.showInvalidLicenseKey(7, null), "Cancel"));
        assertDialog("Invalid License Key", "The license key is not valid (error code 7).", "error.gif");
    }

    @Test
    void activationSuccessShowsTheDataInADialogOrAWindowOfItsOwn() throws Exception {
        Map<String, String> data = Map.of("Seats", "5");
        // Called on the dispatch thread the data shows as "Seats: 5" in an
        // ActivationSuccessDialog, and OK gives true.
        assertTrue(answer(true, () -> ui.showActivationSuccess("Done", entire, data), "OK"));
        assertTrue(shown instanceof ActivationSuccessDialog);
        assertTrue(texts(shown).contains("Seats: 5"));
        // Off the dispatch thread without an owner a different kind of window shows the same data,
        // and Cancel gives false.
        assertFalse(answer(false, () -> ui.showActivationSuccess("Done", entire, data), "Cancel"));
        assertFalse(shown instanceof ActivationSuccessDialog);
        assertTrue(texts(shown).contains("Seats: 5"));
    }

    @Test
    void withAShowingOwnerTheDialogsBelongToIt() throws Exception {
        Frame owner = new Frame();
        // The owner is made visible before the TestUi is built, since the test is about an owner
        // that is showing.
        SwingUtilities.invokeAndWait(() -> owner.setVisible(true));
        ui = new TestUi(owner);
        answer(() -> ui.showMessage("Hi"));
        assertSame(owner, shown.getOwner());
        // Off the dispatch thread, but with a showing owner, the result is again an
        // ActivationSuccessDialog, owned by that frame.
        assertTrue(answer(false, () -> ui.showActivationSuccess("Done", entire, Map.of()), "OK"));
        assertTrue(shown instanceof ActivationSuccessDialog);
        assertSame(owner, shown.getOwner());
    }

    @Test
    void chooseLicensesReturnsTheChosenOnOkAndNullOnCancel() throws Exception {
        // After the Suite entry is clicked only Addon A comes back on OK.
        Collection<SelectedLicense> chosen = answer(true, () -> ui.chooseLicenses("Pick", license), "Suite", "OK");
        assertEquals(List.of("Addon A"), chosen.stream().map(SelectedLicense::getName).toList());
        assertTrue(shown instanceof LicenseSelectionDialog);
        // Cancel gives null; off the dispatch thread the chooser is another window type whose text
        // lists prompt, product name, user ID, then both products in order.
        assertNull(answer(false, () -> ui.chooseLicenses("Pick", license), "Cancel"));
        assertFalse(shown instanceof LicenseSelectionDialog);
        assertTrue(texts(shown).contains("Pick\nDemo\nUser ID: Jane Doe\nSuite\nAddon A\n"), texts(shown));
    }

    @Test
    void offlineDeactivationDeactivatesAndShowsTheRequest() throws Exception {
        // Deactivate Offline is clicked through clickLater, and the window holding Close, which
        // shows the request text, is captured by the following click before the chooser is
        // cancelled.
        FutureTask<Collection<SelectedLicense>> task = start(false, () -> ui.chooseLicenses("Pick", license));
        Screen.clickLater("Deactivate Offline");
        String request = texts(Screen.click("Close"));
        assertNull(answer(task, "Cancel"));
        assertFalse(entire.isActivated() || addon.isActivated());
        // The expected code is built from the same product names and user ID, so the window must
        // show exactly what OfflineDeactivationRequest produces for them.
        String code = new OfflineDeactivationRequest(List.of(new Product("Suite"), new Product("Addon A")), "Jane Doe")
                .getRequestCode();
        assertTrue(request.contains("of Demo.") && request.contains("Suite\nAddon A\n") && request.contains(code), request);
    }

    @Test
    void noDeactivationWithoutAProductOrActivatedProducts() throws Exception {
        // A license whose product is null gives an empty list on OK, not null, and its chooser has
        // no Deactivate Offline button.
        assertEquals(List.of(), answer(false, () -> ui.chooseLicenses("Pick", new License("L-2", "Jane Doe", null)), "OK"));
        assertFalse(Screen.buttons((Container) shown).contains("Deactivate Offline"));
        // With neither product activated the button is absent as well.
        entire.setActivated(false);
        addon.setActivated(false);
        answer(false, () -> ui.chooseLicenses("Pick", license), "Cancel");
        assertFalse(Screen.buttons((Container) shown).contains("Deactivate Offline"));
    }

    @Test
    void expiryTextsNameLicenseProductDaysAndInstructions() throws Exception {
        String how = "To activate or update the license, open the License Manager of Demo.";
        // Both texts name the license key and product, then end with the same sentence pointing to
        // the License Manager of Demo.
        answer(() -> ui.showDaysLeft(license, "Suite", 5));
        assertDialog("Message", "The license L-1 of Suite expires in 5 days. " + how, "message.gif");
        answer(() -> ui.showExpired(license, "Suite"));
        assertDialog("Error", "The license L-1 of Suite has expired. " + how, "error.gif");
    }

    @Test
    void runWithProgressRunsBehindACancelableDialog() throws Exception {
        AtomicBoolean interrupted = new AtomicBoolean();
        // Cancel must interrupt the task's thread, ending its 20-second sleep early, and the
        // dialog must show the description the task set.
        answer(false, Executors.callable(() -> ui.runWithProgress(status -> {
            status.setDescription("Working");
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                interrupted.set(true);
            }
        }, "Work", true)), "Cancel");
        assertEquals("Work", ((Dialog) shown).getTitle());
        assertTrue(interrupted.get());
        assertTrue(texts(shown).contains("Working"));
    }

    @Test
    void runWithProgressNotCancelableOffersNoCancel() {
        List<List<String>> seen = new ArrayList<>();
        // Runs on the test thread; the task polls every 50 ms, 400 times or about 20 seconds at
        // most, until the Quiet dialog is showing, then records its buttons.
        ui.runWithProgress(status -> {
            for (int i = 0; i < 400 && seen.isEmpty(); i++) {
                LockSupport.parkNanos(50_000_000);
                for (Window window : Window.getWindows()) {
                    if (window instanceof Dialog dialog && dialog.isShowing() && "Quiet".equals(dialog.getTitle())) {
                        seen.add(Screen.buttons(dialog));
                    }
                }
            }
        }, "Quiet", false);
        // Exactly one snapshot was taken, and the dialog had no buttons.
        assertEquals(List.of(List.of()), seen);
    }

    @Test
    void runLaterRunsOnTheDispatchThread() throws Exception {
        CompletableFuture<Boolean> ran = new CompletableFuture<>();
        // The action reports whether it ran on the dispatch thread; the test thread itself must
        // not count as one.
        ui.runLater(() -> ran.complete(ui.isEventDispatchThread()));
        assertTrue(ran.get(20, TimeUnit.SECONDS));
        assertFalse(ui.isEventDispatchThread());
    }
}
