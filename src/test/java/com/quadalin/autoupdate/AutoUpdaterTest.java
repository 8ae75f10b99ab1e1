/*
 * Drives AutoUpdater end to end against UpdateServer instances serving a catalog folder. The test
 * class itself is the UpdateUi: it records errors, messages, confirmations and import sources
 * instead of showing them. Before each test, setUp points install.root, user.home and
 * update.server.url at a fresh temporary tree and a server. tearDown restores the saved system
 * properties. Tests that need a real dialog go through check, which runs checkForUpdates on a
 * thread of its own while Screen clicks the named button, then joins that thread. An AWT listener
 * collects the titles of opened dialogs so tests can assert which windows appeared.
 */
package com.quadalin.autoupdate;

import static org.junit.jupiter.api.Assertions.*;

import com.quadalin.Screen;
import com.quadalin.commonresources.Messages;
import com.quadalin.licensing.ConnectionSettings;
import com.quadalin.licensing.LicenseFile;
import com.quadalin.licensing.LicensedProduct;
import com.quadalin.rcpf.product.base.Product;
import com.quadalin.runtime.ApplicationPersistentState;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.stubs.UpdateServer;
import com.quadalin.utils.Utilities;
import com.quadalin.utils.http.HttpProxy;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoUpdaterTest
    implements UpdateUi
{
    /**
     * Started once for the class on a port the system picks, serving stubs/catalog unchanged.
     * Tests that need a changed catalog start their own server through serve.
     */
    static UpdateServer server;

    @TempDir
    Path tmp;

    File root;

    File home;

    File lic;

    /**
     * A clone is needed because System.setProperty changes the live Properties object. tearDown
     * puts this copy back, undoing install.root, user.home, update.server.url and os.name.
     */
    Properties saved;

    /**
     * Non-null only after serve has started a server for this test. tearDown stops it.
     */
    UpdateServer own;

    /**
     * The value askForProxy hands back. It stays null unless a test sets it before the updater
     * asks.
     */
    HttpProxy proxy;

    final List<String> errors = new ArrayList<>(), messages = new ArrayList<>(), confirms = new ArrayList<>(), sources = new ArrayList<>();

    /**
     * Written by the AWT listener on the event thread while the test thread reads it, hence a
     * copy-on-write list.
     */
    final List<String> windows = new CopyOnWriteArrayList<>();

    /**
     * Every window event adds an entry. Only WINDOW_OPENED on a Dialog adds a real title, and all
     * others add "", so contains checks match only titles of opened dialogs.
     */
    final AWTEventListener opened = e -> windows.add(e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Dialog d ? d.getTitle() : "");

    /**
     * Released the first time the product's getInstalledLicenses runs, which lets installVersion
     * wait until the license step is reached.
     */
    final CountDownLatch checked = new CountDownLatch(1);

    final List<Integer> versions = new ArrayList<>();

    AutoUpdater<Product> updater = new AutoUpdater<Product>()
    {
        // One environment shared by getRuntimeEnvironment, getPersistentState and getInstallRoot2,
        // so all three see the same config and install paths.
        final RuntimeEnvironment env = new RuntimeEnvironment(".demo");

        protected List<String> getConfigFileNames()
        {
            return List.of("bin/settings.cfg");
        }

        protected List<String> getDataFileNames()
        {
            return List.of("projects.txt");
        }

        protected String getProductName()
        {
            return "Demo";
        }

        protected RuntimeEnvironment getRuntimeEnvironment()
        {
            return env;
        }

        protected String getLauncherFileName()
        {
            return "bin/demo.properties";
        }

        protected ApplicationPersistentState getPersistentState()
        {
            return new ApplicationPersistentState(env.getConfigDir());
        }

        protected String getInstallRoot2()
        {
            return env.getInstallRoot();
        }

        // A folder counts as a config folder only if it holds startup.properties.
        // firstRunOffersTheInstallationOfTheConfigFolderFound writes such a file for this reason.
        protected boolean isValidConfigDir(String dir)
        {
            return new File(dir, "startup.properties").isFile();
        }

        // Accepts every version and records each number asked about, so installVersion can assert
        // that only 270 was checked.
        protected boolean isVersionAcceptable(int versionNumber)
        {
            versions.add(versionNumber);
            return true;
        }
    };

    @BeforeAll
    static void startServer()
        throws IOException
    {
        server = UpdateServer.start(0, new File("stubs/catalog"));
    }

    @AfterAll
    static void stopServer()
    {
        server.stop();
    }

    @BeforeEach
    void setUp()
        throws IOException
    {
        // Must run before any setProperty below; otherwise the saved copy would already hold the
        // test values.
        saved = (Properties)System.getProperties().clone();
        root = tmp.resolve("root").toFile();
        home = tmp.resolve("home").toFile();
        lic = tmp.resolve("lic").toFile();
        // The new launcher settings are JAVA_ARGS=-Xmx2G and APP=new. The first-run import test
        // expects its -Xmx and APP to win over the old installation's values.
        write(new File(root, "bin/demo.properties"), "JAVA_ARGS=-Xmx2G\nAPP=new");
        home.mkdirs();
        // The trailing separator matters: the read-only root test expects the log line to show
        // root followed by the separator.
        System.setProperty("install.root", root + File.separator);
        System.setProperty("user.home", home.getPath());
        System.setProperty("update.server.url", server.getUrl());
        updater.setUi(this);
        // The override counts the latch down on every call but otherwise behaves like the base
        // Product.
        updater.setProduct(new Product(new LicensedProduct("demo", 260), new ConnectionSettings(5000), lic)
        {
            public List<LicenseFile> getInstalledLicenses()
            {
                checked.countDown();
                return super.getInstalledLicenses();
            }
        });
        // Removed again in tearDown, so a later test's events never land in this test's list.
        Toolkit.getDefaultToolkit().addAWTEventListener(opened, AWTEvent.WINDOW_EVENT_MASK);
    }

    @AfterEach
    void tearDown()
    {
        Toolkit.getDefaultToolkit().removeAWTEventListener(opened);
        System.setProperties(saved);
        if(own != null)
        {
            own.stop();
        }
    }

    @Test
    void nothingNewerShowsNotesOnlyWhenForced()
        throws Exception
    {
        // Version 260 equals the product's own number, so nothing newer is offered. A null value
        // removes license.file from the catalog.
        serve("version.number", "260", "patch.for", "250", "license.file", null);
        // The unforced check must finish within 20 s without opening anything.
        // assertTimeoutPreemptively runs it on another thread and aborts it at the limit.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> updater.checkForUpdates(false, false));
        assertFalse(windows.contains("Updates"));
        // A forced check opens a dialog even with nothing new. The Close button is clicked to end
        // it.
        Window dialog = check(false, true, "Close");
        List<String> buttons = Screen.buttons(dialog);
        // Buttons with empty text are dropped, so only labelled buttons are compared.
        buttons.removeIf(String::isEmpty);
        assertEquals(List.of("Close"), buttons);
        assertTrue(Screen.find(dialog, JEditorPane.class, null).getText().contains("Demo 2027x"));
        assertEquals(List.of(), errors);
    }

    @Test
    void unreachableServerAsksForProxyAndRetries()
        throws Exception
    {
        // The socket is closed when the block ends, so its port is one nothing listens on, and
        // connecting to it is refused.
        try(ServerSocket closed = new ServerSocket(0))
        {
            System.setProperty("update.server.url", "http://localhost:" + closed.getLocalPort());
        }
        updater.checkForUpdates(false, false);
        // Only one error is recorded, for the failed connection.
        assertEquals(List.of(Messages.getString("CANT_CONNECT_TO_UPDATE_SERVER")), errors);
        // Only now does askForProxy have a proxy to return. It points at the shared server's port
        // and has no credentials.
        proxy = new HttpProxy(true, "localhost", URI.create(server.getUrl()).getPort(), false, null, null);
        check(true, false, "Close");
        // The exact proxy object returned by askForProxy is stored in the product configuration.
        assertSame(proxy, updater.getProduct().getConfiguration().getHttpProxy());
        // The retry through the proxy adds no second error.
        assertEquals(1, errors.size());
    }

    @Test
    void installPatch()
        throws Exception
    {
        // The unchanged catalog offers a patch, and clicking Install Patch downloads it into
        // root/update.
        check(false, false, "Install Patch");
        assertTrue(new File(root, "update/updater.jar").isFile());
        assertEquals("1", read(new File(root, "update/updateversion.inf")));
        // runWithProgress runs tasks without a window, so this dialog title shows that the
        // download opened a progress dialog of its own.
        assertTrue(windows.contains(Messages.getString("DOWNLOADING_PROGRESS")));
        assertEquals(List.of(Messages.getString("SHUTDOWN_TO_UPDATE")), messages);
        // patch.txt is written by a separate process, so shows polls for it rather than reading it
        // once.
        assertTrue(shows(new File(root, "patch.txt"), "patch for 2026x"));
        assertEquals(List.of(), errors);
    }

    @Test
    void installVersion()
        throws Exception
    {
        serve("license.key", "KEY-1", "jre.version", "1.8");
        // An existing 2026x config folder, which the backup must record as USER_CONFIG.
        File config = new File(home, ".demo/2026x");
        config.mkdirs();
        // the JDK reads os.name once, when it first starts a process: start that part before the Java check runs as on Windows
        Class.forName("java.lang.ProcessImpl");
        System.setProperty("os.name", "Windows 10");
        check(false, false, "Install Version");
        // An empty list shows no confirmation was asked for on this path.
        assertEquals(List.of(), confirms);
        assertEquals(List.of(270), versions);
        // Waits until the installed licenses are read before checking the license key file.
        assertTrue(checked.await(10, TimeUnit.SECONDS));
        assertEquals("KEY-1", read(new File(lic, "license.key")));
        File backup = new File(root, "$$$BACKUP$$$");
        assertTrue(new File(backup, "bin/demo.properties").isFile());
        // version.info in the backup links the backed-up install to the user's config folder.
        assertEquals(config.getAbsolutePath(), load(new File(backup, "version.info")).getProperty("USER_CONFIG"));
        assertTrue(shows(new File(root, "lib/installed.txt"), "2027x"));
        assertEquals(List.of(Messages.getString("SHUTDOWN_TO_UPDATE")), messages);
    }

    @Test
    void updateLicense()
        throws Exception
    {
        // Called with no pairs, this copies the catalog unchanged to a folder this test owns, so
        // the license file can be replaced between the two checks.
        File catalog = serve();
        check(false, false, "Update License");
        File[] installed = lic.listFiles((d, n) -> n.endsWith(".lic"));
        assertEquals(1, installed.length);
        assertEquals("demo", load(installed[0]).getProperty("product"));
        // The served license now names another product, so the second update must fail.
        write(new File(catalog, "demo.license"), "product=other\nexpires=2099-12-31");
        check(false, false, "Update License");
        String reason = Messages.getStringFor("LICENSE_WRONG_PRODUCT", new String[] {"other", "demo"});
        // The error wraps the wrong-product reason together with the support contact.
        assertEquals(List.of(Messages.getStringFor("LICENSE_NOT_UPDATED", new String[] {reason, "support.vendor.example"})), errors);
        // Still one license: the rejected file was not added, and the earlier one stays.
        assertEquals(1, lic.listFiles((d, n) -> n.endsWith(".lic")).length);
    }

    @Test
    void restartsAsAdministratorWhenInstallRootIsReadOnly()
        throws Exception
    {
        String launcher = new File(root, "bin/demo.properties").getPath();
        System.setProperty("launcher.properties.file", launcher);
        // Removes write permission for every user on the install root, which makes the updater ask
        // to restart with administrator rights.
        root.setWritable(false, false);
        try
        {
            check(false, false, "Install Patch");
            String reason = Messages.getStringFor("TO_UPGRADE_WITH_ADM_PERMISSIONS", new String[] {"Demo"});
            assertEquals(List.of(Messages.getStringFor("RESTART_WITH_ADM_PERMISSIONS", new String[] {"Demo", reason})), confirms);
            File log = new File(Utilities.getTempDir(), "launchapp.log");
            assertTrue(shows(log, "Would restart " + root + File.separator + " with " + launcher));
            // The patch was not unpacked, because the restart was asked for instead.
            assertFalse(new File(root, "update").exists());
        }
        finally
        {
            // Gives the owner write permission back so that JUnit can delete the temporary tree.
            root.setWritable(true, true);
        }
    }

    @Test
    void firstRunAfterUpdateImportsTheBackup()
        throws Exception
    {
        File backup = new File(root, "$$$BACKUP$$$");
        File oldConfig = tmp.resolve("oldconfig").toFile();
        write(new File(oldConfig, "projects.txt"), "p1");
        write(new File(backup, "bin/settings.cfg"), "s1");
        // The backup's version.info points at an old config folder holding projects.txt.
        write(new File(backup, "version.info"), "USER_CONFIG=" + oldConfig);
        updater.checkFirstRun();
        // The backup folder is the only import source offered.
        assertEquals(List.of(backup.getAbsolutePath()), sources);
        assertEquals("s1", read(new File(root, "bin/settings.cfg")));
        File config = new File(home, ".demo/2026x");
        assertEquals("p1", read(new File(config, "projects.txt")));
        // After the import the backup folder is gone.
        assertFalse(backup.exists());
        assertEquals("2026x", load(new File(config, "startup.properties")).getProperty("STARTED_VERSION"));
        // The second first-run check offers no import, since STARTED_VERSION now records 2026x.
        updater.checkFirstRun();
        assertEquals(1, sources.size());
    }

    @Test
    void firstRunImportsThePreviousInstallation()
        throws Exception
    {
        // An older installation found under the home folder as Demo2025x.
        File old = new File(home, "Demo2025x");
        write(new File(old, "bin/demo.properties"), "JAVA_ARGS=-Xmx800M -Dold=1\nJAVA_HOME=/old/jre\nAPP=old");
        write(new File(old, "bin/settings.cfg"), "s0");
        write(new File(old, "projects.txt"), "p0");
        updater.checkFirstRun();
        assertEquals(List.of(old.getAbsolutePath()), sources);
        Properties merged = load(new File(root, "bin/demo.properties"));
        // The merged JAVA_ARGS takes -Xmx from the new file and keeps the rest of the old one:
        // "-Xmx800M -Dold=1" and "-Xmx2G" give "-Xmx2G -Dold=1". JAVA_HOME, present only in the
        // old file, is carried over, and APP keeps the new value.
        assertEquals("-Xmx2G -Dold=1", merged.getProperty("JAVA_ARGS"));
        assertEquals("/old/jre", merged.getProperty("JAVA_HOME"));
        assertEquals("new", merged.getProperty("APP"));
        assertEquals("s0", read(new File(root, "bin/settings.cfg")));
        assertEquals("p0", read(new File(root, "projects.txt")));
        assertEquals("2026x", load(new File(home, ".demo/2026x/startup.properties")).getProperty("STARTED_VERSION"));
    }

    @Test
    void firstRunOffersTheInstallationOfTheConfigFolderFound()
        throws Exception
    {
        File old = tmp.resolve("oldroot").toFile();
        write(new File(old, "bin/demo.properties"), "JAVA_ARGS=-Xmx800M");
        // A config folder for 2025x whose startup.properties names the old install root, making
        // that root the import source.
        write(new File(home, ".demo/2025x/startup.properties"), "INSTALL_ROOT=" + old);
        updater.checkFirstRun();
        assertEquals(List.of(old.getPath()), sources);
    }

    @Test
    void buildUpdateUrl()
        throws Exception
    {
        // The contents of timestamp.inf, trimmed or not, become the timestamp parameter.
        write(new File(root, "update/timestamp.inf"), "12345");
        // The query lists product, product version number, action, ISO 639-2 language and
        // timestamp, in that order.
        assertEquals("product=demo&product_version_number=260&action=PING&language=" + Locale.getDefault().getISO3Language() + "&timestamp=12345",
                updater.buildUpdateUrl("PING"));
    }

    /**
     * Screen.click waits up to 20 s for the button. If it throws, the update thread is left
     * running and is not joined.
     */
    private Window check(boolean requestProxy, boolean forceCheck, String button)
        throws Exception
    {
        Thread run = new Thread(() -> updater.checkForUpdates(requestProxy, forceCheck));
        run.start();
        Window window = Screen.click(button);
        run.join();
        return window;
    }

    /**
     * Copies the catalog to tmp/catalog and applies the key/value pairs, where a null value
     * removes the key. It then rewrites catalog.properties, starts a server for this test and
     * points update.server.url at it. The number of pairs must be even, and serve can run only
     * once per test, because Files.copy refuses to overwrite the files already copied.
     */
    private File serve(String... pairs)
        throws IOException
    {
        File dir = tmp.resolve("catalog").toFile();
        dir.mkdirs();
        for(File file : new File("stubs/catalog").listFiles())
        {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        File catalog = new File(dir, "catalog.properties");
        Properties props = load(catalog);
        for(int i = 0; i < pairs.length; i += 2)
        {
            if(pairs[i + 1] == null)
            {
                props.remove(pairs[i]);
            }
            else
            {
                props.setProperty(pairs[i], pairs[i + 1]);
            }
        }
        try(OutputStream out = new FileOutputStream(catalog))
        {
            props.store(out, null);
        }
        own = UpdateServer.start(0, dir);
        System.setProperty("update.server.url", own.getUrl());
        return dir;
    }

    static void write(File file, String text)
        throws IOException
    {
        // Creates any missing parent folders, so callers can write into trees that do not exist
        // yet.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    static String read(File file)
        throws IOException
    {
        // The text is trimmed, so a trailing newline in a file does not break comparisons.
        return Files.readString(file.toPath()).trim();
    }

    static Properties load(File file)
        throws IOException
    {
        Properties props = new Properties();
        try(InputStream in = new FileInputStream(file))
        {
            props.load(in);
        }
        return props;
    }

    // the child JVM is not awaited: wait up to 30 s for its output
    static boolean shows(File file, String text)
        throws Exception
    {
        // 300 tries 100 ms apart give the 30 s limit.
        for(int i = 0; i < 300; i++)
        {
            if(file.isFile() && Files.readString(file.toPath()).contains(text))
            {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    public HttpProxy askForProxy(HttpProxy current)
    {
        return proxy;
    }

    public void showError(String message, Throwable error)
    {
        errors.add(message);
    }

    public void runWithProgress(String title, String text, Runnable task, boolean cancelable)
    {
        // Runs the task on the calling thread and returns only when it is done. The cancelable
        // flag is ignored.
        task.run();
    }

    public Frame getDialogParent()
    {
        return null;
    }

    public void showMessage(String message)
    {
        messages.add(message);
    }

    public boolean confirm(String message)
    {
        confirms.add(message);
        // Every confirmation is answered yes, so the updater goes on after asking.
        return true;
    }

    /**
     * Accepts whatever source is offered and records it. It asks to delete the source exactly when
     * user config is being imported.
     */
    public ImportResult selectImportSource(String curSourceDir, String message, boolean importUserConfig, boolean promptSkipped)
    {
        sources.add(curSourceDir);
        ImportResult result = new ImportResult();
        result.confirmed = true;
        result.sourceDir = curSourceDir;
        result.deleteSource = importUserConfig;
        return result;
    }
}
