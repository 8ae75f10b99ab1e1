/*
 * Checks a remote update server for new versions, patches and licenses, and lets the user pick an
 * action through an UpdateUi and an UpdateDialog. It then downloads the needed files and starts a
 * separate updater process. The server reply is split into a start command, update sections, a
 * license key, a license text and release notes. Those parts decide which download, JRE check and
 * configuration backup run. Network work runs inside Task objects under a modal progress monitor,
 * and downloadToTemp reconnects and resumes after a failed read. On startup, checkFirstRun
 * compares a persisted started-version key with the running version and, on a mismatch, imports
 * configuration from the backup folder or from an older installation found on disk.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;
import com.quadalin.autoupdate.dialog.UpdateDialog;
import com.quadalin.commonresources.Messages;
import com.quadalin.launcher.Launcher;
import com.quadalin.license.VersionNumberMap;
import com.quadalin.licensing.ConnectionSettings;
import com.quadalin.licensing.LicenseException;
import com.quadalin.licensing.LicenseFile;
import com.quadalin.licensing.LicensedProduct;
import com.quadalin.licensing.check.LicenseCheckThread;
import com.quadalin.licensing.errors.CanceledException;
import com.quadalin.licensing.errors.ErrorCodeException;
import com.quadalin.rcpf.product.base.Product;
import com.quadalin.runtime.ApplicationPersistentState;
import com.quadalin.runtime.Bridge;
import com.quadalin.runtime.RuntimeConstants;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.task.ProgressStatus;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.ui.BaseProgressMonitor;
import com.quadalin.utils.FileHelper;
import com.quadalin.utils.NativeWebBrowserLauncher;
import com.quadalin.utils.Utilities;
import com.quadalin.utils.WindowsFolders;
import com.quadalin.utils.http.HttpConnection;
import com.quadalin.utils.http.HttpProxy;
import com.quadalin.utils.http.HttpUtil;

import com.quadalin.winuac.LaunchApp;
import com.quadalin.winuac.WindowsUACUtil;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.zip.ZipFile;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Base for product-specific updaters: subclasses supply paths, the runtime environment, persistent
 * state and the lists of files to carry over. setProduct and setUi must both be called before
 * checkForUpdates, checkFirstRun or buildUpdateUrl, because those paths use both fields without
 * null checks.
 */
@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public abstract class AutoUpdater<M extends Product>
{
    /**
     * Property key read from found_version.txt in checkFirstRun. Its value names a folder that is
     * offered as the default import source.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String LOCATION_KEY = "location";

    /**
     * Passed to new File on its own, so it resolves against the process working directory, not the
     * install root.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String FOUND_VERSION_FILE = "found_version.txt";

    /**
     * Folder under the install root that receives the extracted update module. The jars in it
     * become the updater's classpath in launchUpdater.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String UPDATE_DIR = "update";

    /**
     * The first line holds the update module number. readUpdateModuleNumber sends it with the
     * module location request.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String UPDATE_VERSION_FILE = "update" + File.separator + "updateversion.inf";

    /**
     * The first line is a timestamp. It is sent as the timestamp parameter of update URLs. When
     * read inside other installations, it ranks them in findLatestInstallDir, where it must parse
     * as a long.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String TIMESTAMP_FILE = "update" + File.separator + "timestamp.inf";

    /**
     * Receives every dialog, error, confirmation and progress run started by this class.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private UpdateUi ui;

    /**
     * Package-private, so the anonymous tasks read it directly. It supplies connection settings,
     * product info and license operations.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    M product;

    /**
     * Properties file that backupConfiguration writes into the backup folder. selectAndImport
     * reads it back to find the user configuration folder recorded at backup time.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String VERSION_INFO_FILE = "version.info";

    /**
     * Key for the absolute path of a user configuration folder that existed outside the install
     * root when the backup was made.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String USER_CONFIG_KEY = "USER_CONFIG";

    /**
     * Key for the install root. It is saved to persistent state on every checkFirstRun, and it is
     * read from a configuration folder's properties to find the installation that folder belongs
     * to.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String INSTALL_ROOT_KEY = "INSTALL_ROOT";

    /**
     * Launcher property keys carried from an old installation's bin properties files into the new
     * ones. A null list copies the old value unchanged. A non-null list runs each merger in order,
     * passing the new file's value.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final Map<String, List<PropertyMerger>> MERGE_RULES = new HashMap<String, List<PropertyMerger>>(4);

    /**
     * Persistent key holding the runtime VERSION that last finished the first-run step. A missing
     * or different value makes the next start a first run.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static final String STARTED_VERSION_KEY = "STARTED_VERSION";

    static
    {
        // JAVA_HOME, CONSOLE and APP_ARGS map to null, so updateStartupProperties copies the old
        // value unchanged whenever the old file defines it.
        MERGE_RULES.put("JAVA_HOME", null);
        // JAVA_ARGS goes through three JvmArgRule instances in this order, each built with one
        // option prefix. Each rule receives the value returned by the previous rule together with
        // the new file's value.
        List<PropertyMerger> javaArgs = new ArrayList<PropertyMerger>(3);
        javaArgs.add(new JvmArgRule("-Xmx"));
        javaArgs.add(new JvmArgRule("-XX:PermSize="));
        javaArgs.add(new JvmArgRule("-XX:MaxPermSize="));
        MERGE_RULES.put("JAVA_ARGS", javaArgs);
        MERGE_RULES.put("CONSOLE", null);
        MERGE_RULES.put("APP_ARGS", null);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected M getProduct()
    {
        return this.product;
    }

    /**
     * Must be set before any update check or import. buildUpdateUrl, the download tasks and the
     * license methods all read it without a null check.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setProduct(M product)
    {
        this.product = product;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setUi(UpdateUi ui)
    {
        this.ui = ui;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected UpdateUi getUi()
    {
        return this.ui;
    }

    /**
     * Returns the raw reply from the update server, or null when the request failed, the user
     * declined to give a proxy, or the reply lacks the message marker. The request runs inside
     * runWithProgress. The one-element array carries the result out of the Runnable, because an
     * anonymous class cannot assign a captured local. Every non-null result contains
     * "<>#MESSAGE:", which checkForUpdates relies on when splitting.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String requestUpdateInfo(final boolean requestProxy)
    {
        final String[] info = new String[] {null};
        Runnable task = new Runnable()
        {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void run()
            {
                // The settings object is read inside run, so a proxy the user picks is stored into
                // the same configuration that later downloads and launchUpdater read.
                ConnectionSettings settings = AutoUpdater.this.getProduct().getConfiguration();
                HttpProxy httpProxy = settings.getHttpProxy();
                String updateUrl = AutoUpdater.this.getUpdateServerUrl();
                String urlSuffix = AutoUpdater.this.getUpdateUrl();
                int timeout = settings.getTimeout();
                IOException exception = null;
                try
                {
                    info[0] = HttpUtil.sendRequest(updateUrl, urlSuffix, httpProxy, timeout);
                }
                catch(IOException e1)
                {
                    exception = e1;
                    // With requestProxy set, the first failure is not reported. The user is asked
                    // for a proxy instead. A null answer leaves exception null, so the method ends
                    // without an error dialog.
                    if(requestProxy)
                    {
                        exception = null;
                        HttpProxy selectedProxy = AutoUpdater.this.getUi().askForProxy(httpProxy);
                        if(selectedProxy != null)
                        {
                            // The chosen proxy is saved before the retry, so it stays in the
                            // settings even if the retry also fails.
                            settings.setHttpProxy(selectedProxy);
                            try
                            {
                                info[0] = HttpUtil.sendRequest(updateUrl, urlSuffix, selectedProxy, timeout);
                            }
                            catch(IOException e2)
                            {
                                exception = e2;
                            }
                        }
                    }
                    // Reached with an exception when requestProxy is false, or when the retry with
                    // the selected proxy failed too.
                    if(exception != null)
                    {
                        exception.printStackTrace();
                        AutoUpdater.this.getUi().showError(Messages.getString("CANT_CONNECT_TO_UPDATE_SERVER"), exception);
                    }
                }
                // A reply without the message marker counts as no update information. This makes
                // checkForUpdates return at once.
                if((info[0] != null) && (!info[0].contains("<>#MESSAGE:")))
                {
                    info[0] = null;
                }
            }
        };
        // info[0] is read right after this call, so the Runnable must have finished by the time
        // runWithProgress returns.
        this.ui.runWithProgress(Messages.getString("CHECKING_FOR_UPDATES_TITLE"), Messages.getString("CHECKING_FOR_UPDATES_PROGRESS"), task, true);
        return info[0];
    }

    /**
     * Overridable. The default requests the UPDATE action with the language and timestamp
     * parameters added by buildUpdateUrl.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected String getUpdateUrl()
    {
        return buildUpdateUrl("UPDATE");
    }

    /**
     * Builds the action URL from the product info. It appends the default locale's three-letter
     * ISO 639-2 language code, such as "eng" for English, and the first line of the update
     * timestamp file. The timestamp is "" when that file is missing or empty.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String buildUpdateUrl(String action)
    {
        String lang = Locale.getDefault().getISO3Language();
        String timestamp = readTimestamp();
        String updateUrl = this.product.buildActionUrl(this.product.getProductInfo(), action);
        updateUrl = Utilities.addHttpParameter(updateUrl, "language", lang);
        updateUrl = Utilities.addHttpParameter(updateUrl, "timestamp", timestamp);
        return updateUrl;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected Frame getDialogParent()
    {
        return this.ui.getDialogParent();
    }

    /**
     * Hook checked just before launching the updater or relaunching with admin rights. When it
     * returns false, checkForUpdates shows a cancel message and relaunchAsAdmin does nothing. The
     * downloads have already happened by then.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean isAutoUpdateAllowed()
    {
        return true;
    }

    /**
     * Runs one whole update cycle: request, parse, dialog, permission check, downloads, launch.
     * With forceCheck false it stays silent when the reply offers no version, patch or license.
     * With forceCheck true the dialog opens even then and shows the release notes. An unreachable
     * server or a reply without the marker ends the method early.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void checkForUpdates(boolean requestProxy, boolean forceCheck)
    {
        String updateInfo = requestUpdateInfo(requestProxy);
        if(updateInfo == null)
        {
            return;
        }
        // Reply layout, traced on "S#COMMANDS:U#KEY<>K<>#LICENSE<>L<>#MESSAGE:N". The notes are
        // "N" and startCommand is "S". rawLicense is "L", updateStr is "U" and licenseKey is "K".
        // Each split cuts at the first marker. A missing marker leaves the whole text in before
        // and null in after.
        TextSplit splitUpdateInfo = TextSplit.split(updateInfo, "<>#MESSAGE:");
        String releaseNotes = splitUpdateInfo.after;
        splitUpdateInfo = TextSplit.split(splitUpdateInfo.before, "#COMMANDS:");
        String startCommand = splitUpdateInfo.before;
        splitUpdateInfo = TextSplit.split(splitUpdateInfo.after, "<>#LICENSE<>");
        String rawLicense = splitUpdateInfo.after;
        splitUpdateInfo = TextSplit.split(splitUpdateInfo.before, "#KEY<>");
        String updateStr = splitUpdateInfo.before;
        String licenseKey = splitUpdateInfo.after;
        // Plain substring tests: the words VERSION and PATCH anywhere in the update part decide
        // what the dialog is told is available.
        boolean versionUpdateRequired = updateStr.contains("VERSION");
        boolean patchUpdateRequired = updateStr.contains("PATCH");
        if((!forceCheck) && (!versionUpdateRequired) && (!patchUpdateRequired) && (rawLicense == null))
        {
            return;
        }
        // The anonymous subclass routes every URL the dialog wants opened to openInBrowser, so
        // subclasses decide how URLs are opened.
        UpdateDialog dialog = new UpdateDialog(getDialogParent(), releaseNotes, patchUpdateRequired, versionUpdateRequired, rawLicense != null, null)
        {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void openUrl(String url)
            {
                AutoUpdater.this.openInBrowser(url);
            }
        };
        dialog.setVisible(true);
        int userChoice = dialog.getResult();
        if(UpdateDialog.CLOSED == userChoice)
        {
            return;
        }
        // The license choice installs the license text, if the reply carried one, and returns. It
        // skips the write-permission check and all downloads.
        if(UpdateDialog.UPDATE_LICENSE == userChoice)
        {
            if(rawLicense != null)
            {
                installLicenseFile(rawLicense);
            }
            return;
        }
        // Checked only after a version or patch was chosen. CANCEL has already shown an error.
        // RESTART offers a relaunch with admin rights and abandons this run.
        UserChoice choice = checkWritePermission();
        if(UserChoice.CANCEL == choice)
        {
            return;
        }
        if(UserChoice.RESTART == choice)
        {
            relaunchAsAdmin(Messages.getStringFor("TO_UPGRADE_WITH_ADM_PERMISSIONS", new String[] {getProductName()}));
            return;
        }
        if(UpdateDialog.INSTALL_PATCH == userChoice)
        {
            // The update module is fetched first with the patch flag set. This puts the updater
            // jars into the update folder before launchUpdater builds its classpath from them.
            downloadUpdateModule(true);
            // The PATCH entry is split into fields, and field 1 is used as the download location.
            String url = UpdateMessageParser.getSection(updateStr, "PATCH");
            String[] patchData = UpdateMessageParser.splitEntry(url);
            String patchLocation = patchData[1];
            File patchFile = downloadFile(patchLocation);
            if(patchFile == null)
            {
                return;
            }
            // The shutdown notice appears before isAutoUpdateAllowed is checked, so it is shown
            // even when the hook then cancels.
            this.ui.showMessage(Messages.getString("SHUTDOWN_TO_UPDATE"));
            if(isAutoUpdateAllowed())
            {
                launchUpdater(startCommand, patchFile);
            }
            else
            {
                this.ui.showMessage(Messages.getString("AUTOUPDATE_CANCELED"));
            }
        }
        else if(UpdateDialog.INSTALL_VERSION == userChoice)
        {
            downloadUpdateModule(false);
            String url = UpdateMessageParser.getSection(updateStr, "VERSION");
            String[] versionData = UpdateMessageParser.splitEntry(url);
            // Field 2 of the VERSION entry is parsed only when a version update was announced. A
            // missing or unparsable number leaves -1, and isVersionAcceptable receives that value.
            int versionNumber = -1;
            if(versionUpdateRequired)
            {
                try
                {
                    versionNumber = Integer.parseInt(versionData[2]);
                }
                catch(NumberFormatException e)
                {}
            }
            if(!isVersionAcceptable(versionNumber))
            {
                return;
            }
            // Only on Windows, the JAVA section is checked before the installer download. This may
            // prompt for and install a newer JRE.
            if(getRuntimeEnvironment().isWindows())
            {
                url = UpdateMessageParser.getSection(updateStr, "JAVA");
                checkJavaVersion(url);
            }
            String installerLocation = versionData[1];
            File installerFile = downloadFile(installerLocation);
            if(installerFile == null)
            {
                return;
            }
            this.ui.showMessage(Messages.getString("SHUTDOWN_TO_UPDATE"));
            if(isAutoUpdateAllowed())
            {
                // The license key is applied and the configuration backed up before the updater
                // starts. The backup folder is what the next version's checkFirstRun imports from.
                if(licenseKey != null)
                {
                    applyLicenseKey(licenseKey);
                }
                backupConfiguration();
                launchUpdater(startCommand, installerFile);
            }
            else
            {
                this.ui.showMessage(Messages.getString("AUTOUPDATE_CANCELED"));
            }
        }
    }

    /**
     * Asks the user, then starts the product again through WindowsUACUtil with LaunchApp. The
     * launcher properties path and install root are passed as environment properties. Declining,
     * or isAutoUpdateAllowed returning false, returns with nothing done. A failed launch is logged
     * and shown. onUpdateLaunched runs only after launch returned normally.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void relaunchAsAdmin(@Nonnull String userMessage)
    {
        String productName = getProductName();
        // Short-circuit order: the confirmation is shown first, and isAutoUpdateAllowed is
        // consulted only after the user agreed.
        if(!getUi().confirm(Messages.getStringFor("RESTART_WITH_ADM_PERMISSIONS", new String[] {productName, userMessage})) || !isAutoUpdateAllowed())
        {
            return;
        }
        try
        {
            String launcherPropertiesFile = System.getProperty("launcher.properties.file");
            String rootDir = getInstallRoot2();
            Properties env = new Properties();
            env.setProperty("launcher.properties.file", launcherPropertiesFile);
            env.setProperty("install.root", rootDir);
            WindowsUACUtil.launch(new File(Utilities.getTempDir()), new File(rootDir), false, LaunchApp.class, env, getRuntimeEnvironment(), Bridge.getLog());
            onUpdateLaunched();
        }
        catch(Exception e)
        {
            Bridge.getLog().error("Can not launch " + productName, e);
            getUi().showError(
                    "Can not start " + productName + " with administrative permissions",
                    e);
        }
    }

    /**
     * Hook that can veto a version update by its number, which is -1 when unknown. A false result
     * ends checkForUpdates before the installer download, but after the update module has already
     * been fetched.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean isVersionAcceptable(int versionNumber)
    {
        return true;
    }

    /**
     * Downloads one file into the temp folder under the progress monitor. It returns the file, or
     * null when the task failed or was interrupted before downloadToTemp returned. Failures are
     * reported by runTaskMonitor.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private File downloadFile(final String url)
    {
        final File[] downloaded = new File[1];
        Task task = new Task(Messages.getString("DOWNLOADING_PROGRESS"))
        {
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void execute()
                throws Exception
            {
                // getStatus is the task's own status, so the monitor shows the byte progress
                // reported by downloadToTemp.
                downloaded[0] = downloadToTemp(url, AutoUpdater.this.getProduct().getConfiguration(), getStatus());
            }

            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void interrupt()
            {
                super.interruptAndStop();
                Bridge.getLog().debug("Checking for updates canceled.");
            }
        };
        // The file name shown in the error message: a URL ending in /dir/setup.zip gives
        // "setup.zip". A malformed URL keeps the full string.
        String shortFileName = url;
        try
        {
            shortFileName = lastPathSegment(new URL(url).toExternalForm(), "/");
        }
        catch(MalformedURLException e)
        {}
        String errorMessage = Messages.getStringFor("FILE_DOWNLOAD_FAILED", new String[] {shortFileName});
        runTaskMonitor(task, errorMessage);
        return downloaded[0];
    }

    /**
     * Overridable flag. The default reports that updates are enabled.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isUpdateDisabled()
    {
        return false;
    }

    /**
     * Starts a LicenseCheckThread for the product without waiting for it, then stores the new key
     * on the product. Called only on the version-install path, just before the configuration
     * backup.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected void applyLicenseKey(String licenseKey)
    {
        LicenseCheckThread<?> checker = new LicenseCheckThread<>(getProduct(), false);
        checker.start();
        this.product.setLicenseKey(licenseKey);
    }

    /**
     * Writes the license text to a temp file and installs it through the product. Each failure
     * type maps to its own message through showLicenseError. The finally block deletes the temp
     * file in every outcome, including success.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void installLicenseFile(@Nonnull String rawLicense)
    {
        File temp = null;
        try
        {
            temp = File.createTempFile("mdlic", null);
            // The writer is closed in the inner finally, so the text is on disk before
            // installLicenses reads the file.
            PrintWriter out = new PrintWriter(new FileOutputStream(temp));
            try
            {
                out.print(rawLicense);
            }
            finally
            {
                out.close();
            }
            this.product.installLicenses(Arrays.asList(new LicenseFile[] {new LicenseFile(temp)}));
        }
        catch(IOException e)
        {
            Bridge.getLog().error(e.getMessage(), e);
            showLicenseError(Messages.getString("CAN_NOT_CREATE_TMP_FILE"));
        }
        catch(LicenseException e)
        {
            showLicenseError(e.getMessage());
        }
        catch(CanceledException e)
        {
            showLicenseError(Messages.getString("UPDATE_CANCELED"));
        }
        catch(ErrorCodeException e)
        {
            // The numeric error code is inserted as a decimal string; code 42 becomes "42" in the
            // ERROR_CODE message.
            showLicenseError(Messages.getStringFor("ERROR_CODE", new String[] {String.valueOf(e.getErrorCode())}));
        }
        finally
        {
            if(temp != null)
            {
                temp.delete();
            }
        }
    }

    /**
     * Wraps the reason into the LICENSE_NOT_UPDATED message, with a fixed support contact as the
     * second argument. No exception is passed to the dialog.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void showLicenseError(String reason)
    {
        String message = Messages.getStringFor("LICENSE_NOT_UPDATED", new String[] {reason,
                "support.vendor.example"});

        getUi().showError(message, null);
    }

    /**
     * Builds the command line for a separate Java process running the updater, and starts it with
     * the install root as working directory. It stops with an error when the update folder cannot
     * be listed. The process is not waited for. onUpdateLaunched runs as soon as exec returns.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void launchUpdater(String startCommand, File updaterArchive)
    {
        List<String> java = new ArrayList<String>();
        // Uses the java binary under getJavaHome, which prefers the launcher's Java home over the
        // running JVM's.
        java.add(getJavaHome() + File.separator + "bin" + File.separator + "java");
        String launcherPropertiesFile = System.getProperty("launcher.properties.file");
        if(launcherPropertiesFile != null)
        {
            // Passed on only when the current process was itself started with this system
            // property.
            java.add("-Dlauncher.properties.file=" + launcherPropertiesFile);
        }
        java.add("-cp");
        // Null only when the update folder cannot be listed, for example when it does not exist.
        // An empty folder gives an empty list and an empty classpath.
        List<String> updaterJars = listJarNames(new File(getInstallRoot2(), UPDATE_DIR));
        if(updaterJars == null)
        {
            getUi().showError(Messages.getStringFor("UPDATE_FAILED", new String[] {Messages.getString("UPDATE_MODULE_DOWNLOAD_FAILED"), RuntimeConstants.PRODUCT_HOME_PAGE}), null);
            return;
        }
        // Prefixes each jar with "update" and a separator; "a.jar" becomes "update/a.jar" on Unix.
        // These relative paths resolve because exec uses the install root as working directory.
        // set is allowed on the fixed-size list from Arrays.asList.
        for(int i = updaterJars.size() - 1; i >= 0; i--)
        {
            updaterJars.set(i, UPDATE_DIR + File.separator + updaterJars.get(i));
        }
        java.add(Utilities.implode(updaterJars, File.pathSeparator));
        java.add("com.quadalin.update.StartUpdate");
        // Arguments after the main class follow a fixed order. Example: the start command,
        // "UNZIP$/tmp/setup.zip;", the install root, then the proxy host and port when a proxy is
        // used, then the user and password when it authenticates.
        java.add(startCommand);
        java.add("UNZIP$" + updaterArchive.getAbsolutePath() + ";");
        java.add(getInstallRoot2());
        HttpProxy httpProxy = getProduct().getConfiguration().getHttpProxy();
        if(httpProxy.isUseProxyServer())
        {
            java.add(httpProxy.getAddress());
            java.add(Integer.toString(httpProxy.getPort()));
            if(httpProxy.isAuthenticate())
            {
                java.add(httpProxy.getUser());
                // The password is held as a char array and is turned into a String only for the
                // command line.
                java.add(new String(httpProxy.getPassword()));
            }
        }
        String[] args = new String[java.size()];
        java.toArray(args);
        try
        {
            Runtime.getRuntime().exec(args, null, new File(getInstallRoot2()));
            onUpdateLaunched();
        }
        catch(Exception e)
        {
            Bridge.getLog().error("Can not start the updater", e);
            getUi().showError("Can not start the updater", e);
        }
    }

    /**
     * Hook run after the updater process or the elevated relaunch has been started. The default
     * does nothing.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected void onUpdateLaunched()
    {
    }

    /**
     * Asks the update server where the updater module lives, downloads that zip and unpacks it
     * into the update folder. A missing product info, an I/O error or an empty reply ends the task
     * quietly and leaves the existing update folder as it is. Failures after the location is known
     * surface through runTaskMonitor.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void downloadUpdateModule(final boolean isPatch)
    {
        Task task = new Task(Messages.getString("CHECKING_FOR_UPDATES_PROGRESS"))
        {
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void execute()
                throws Exception
            {
                LicensedProduct product = AutoUpdater.this.product.getProductInfo();
                if(product == null)
                {
                    return;
                }
                ProgressStatus status = getStatus();
                // Sent as parameters: the installed module number (-1 when unknown), the product
                // id, the version number, the build info, the patch flag as "1" or "0", and the
                // action name.
                int currentModuleVersionNumber = AutoUpdater.this.readUpdateModuleNumber();
                String action = "UPDATE_MODULE_LOCATION";
                String param = Utilities.constructHttpParameter("product", product.getProductId());
                param = Utilities.addHttpParameter(param, "product_version_number", Integer.toString(product.getVersionNumber()));
                param = Utilities.addHttpParameter(param, "build_info", AutoUpdater.this.getRuntimeEnvironment().getBuildInfo());
                param = Utilities.addHttpParameter(param, "update_module_number", Integer.toString(currentModuleVersionNumber));
                param = Utilities.addHttpParameter(param, "patch", isPatch ? "1" : "0");
                param = Utilities.addHttpParameter(param, "action", action);
                ConnectionSettings conf = AutoUpdater.this.getProduct().getConfiguration();
                HttpProxy httpProxy = conf.getHttpProxy();
                int timeout = conf.getTimeout();
                String response = null;
                try
                {
                    // Sent to the bare server URL with these parameters, unlike requestUpdateInfo,
                    // which adds the language and timestamp through buildUpdateUrl.
                    response = HttpUtil.sendRequest(AutoUpdater.this.getUpdateServerUrl(), param, httpProxy, timeout);
                }
                catch(IOException e)
                {
                    // A failed request is mapped to "", so the empty check below covers both no
                    // reply and no module.
                    response = "";
                }
                if(response.length() == 0)
                {
                    return;
                }
                // The reply body itself is used as the download URL of the module zip.
                File tempFile = downloadToTemp(response, conf, status);
                status.setDescription(Messages.getString("EXTRACTING_PROGRESS"));
                status.setCurrent(0L);
                status.setIndeterminate(true);
                // The folder is created with new File(root, "update"), but the extraction target
                // below is the plain string root + "update". The two name the same folder only
                // when the root string ends with a separator.
                File updateFolder = new File(AutoUpdater.this.getInstallRoot2(), UPDATE_DIR);
                if(!updateFolder.exists())
                {
                    updateFolder.mkdirs();
                }
                ZipFile zipFile = new ZipFile(tempFile);
                Utilities.extractZip(zipFile, AutoUpdater.this.getInstallRoot2() + UPDATE_DIR);
                tempFile.delete();
            }

            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void interrupt()
            {
                super.interruptAndStop();
                Bridge.getLog().debug("Checking for updates canceled.");
            }
        };
        String errorMessage = Messages.getString("UPDATE_MODULE_DOWNLOAD_FAILED");
        runTaskMonitor(task, errorMessage);
    }

    /**
     * Downloads a JRE zip and extracts it into a folder named "jre" plus the version under the
     * install root. Version "1.8.0_202" gives the root followed by "jre1.8.0_202" and a separator.
     * It then points JAVA_HOME in the launcher properties file at that folder. Failures go through
     * runTaskMonitor with the version in the message.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void downloadJre(final String javaUrl, final String version)
    {
        Task task = new Task(Messages.getString("DOWNLOADING_PROGRESS"))
        {
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void execute()
                throws Exception
            {
                ProgressStatus status = getStatus();
                ConnectionSettings conf = AutoUpdater.this.getProduct().getConfiguration();
                File tempFile = downloadToTemp(javaUrl, conf, status);
                status.setDescription(Messages.getString("EXTRACTING_PROGRESS"));
                status.setCurrent(0L);
                status.setIndeterminate(true);
                String jreHome = AutoUpdater.this.getInstallRoot2() + "jre" + version + File.separator;
                ZipFile zipFile = new ZipFile(tempFile);
                Utilities.extractZip(zipFile, jreHome);
                // A failed delete of the downloaded zip is ignored, so the extracted JRE is still
                // registered.
                try
                {
                    tempFile.delete();
                }
                catch(Exception e)
                {}
                // Without the launcher.properties.file system property, the JRE is extracted but
                // no properties file is changed.
                String launcherPropertiesFile = System.getProperty("launcher.properties.file");
                if(launcherPropertiesFile != null)
                {
                    File launcherProperties = new File(launcherPropertiesFile);
                    Properties props = new Properties();
                    // If loading fails, props stays empty, and the rewritten file then holds only
                    // JAVA_HOME.
                    try(InputStream in = new FileInputStream(launcherProperties))
                    {
                        props.load(in);
                    }
                    catch(IOException e)
                    {}
                    props.setProperty("JAVA_HOME", jreHome);
                    try(OutputStream out = new FileOutputStream(launcherProperties))
                    {
                        props.store(out, "startup properties");
                    }
                }
            }

            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void interrupt()
            {
                super.interruptAndStop();
                Bridge.getLog().debug("Checking for updates canceled.");
            }
        };
        String errorMessage = Messages.getStringFor("JAVA_DOWNLOAD_FAILED", new String[] {version});
        runTaskMonitor(task, errorMessage);
    }

    /**
     * Overridable. The default builds a BaseProgressMonitor parented to the dialog parent,
     * configured with TaskConfig.MODAL_CANCEL_NEW_THREAD.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected BaseProgressMonitor createProgressMonitor(Task task)
    {
        return new BaseProgressMonitor(getDialogParent(), task, TaskConfig.MODAL_CANCEL_NEW_THREAD);
    }

    /**
     * Returns the number on the first line of update/updateversion.inf, or -1 when the file is
     * missing, empty or not an integer. The path is built by plain concatenation, so the install
     * root string must end with a separator.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final int readUpdateModuleNumber()
    {
        int result = -1;
        BufferedReader reader = null;
        try
        {
            FileReader fileReader = new FileReader(getInstallRoot2() + UPDATE_VERSION_FILE);
            reader = new BufferedReader(fileReader);
            String line = reader.readLine();
            if(line != null)
            {
                result = Integer.parseInt(line);
            }
        }
        catch(IOException e)
        {
        }
        catch(NumberFormatException e)
        {
        }
        finally
        {
            if(reader != null)
            {
                try
                {
                    reader.close();
                }
                catch(IOException e)
                {
                }
            }
        }
        return result;
    }

    /**
     * Returns the first line of the timestamp file, or "" when the file is missing, unreadable or
     * empty. It never returns null, so buildUpdateUrl always gets a value.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String readTimestamp()
    {
        String result = "";
        try(FileReader fileReader = new FileReader(getInstallRoot2() + TIMESTAMP_FILE);
            BufferedReader reader = new BufferedReader(fileReader))
        {
            result = reader.readLine();
            if(result == null)
            {
                result = "";
            }
        }
        catch(IOException e)
        {
        }
        return result;
    }

    /**
     * Uses the server address from the runtime environment or, when that is null, a fixed default
     * host. "/AutoUpdate.php" is appended in both cases.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final String getUpdateServerUrl()
    {
        RuntimeEnvironment environment = getRuntimeEnvironment();
        String result = environment.getMagicDrawServer();
        if(result == null)
        {
            result = "https://secure.vendor.example";
        }
        result = result + "/AutoUpdate.php";
        return result;
    }

    /**
     * Turns a version string into a double for comparison. Digits are collected, and the first '.'
     * or '_' marks the end of the major part. Any other character stops the scan. "1.8.0_202"
     * collects "180202" with major length 1 and yields 1.802020. "17.0.2" yields 17.020, and
     * "1.8.0-ea" stops at '-' and yields 1.800.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static double parseJavaVersion(String versionStr)
    {
        String normalizedStr = "";
        int majorLength = -1;
        for(int i = 0; i < versionStr.length(); i++)
        {
            char ch = versionStr.charAt(i);
            if((ch >= '0') && (ch <= '9'))
            {
                normalizedStr = normalizedStr + ch;
            }
            else if((ch != '.') && (ch != '_'))
            {
                break;
            }
            else if(majorLength < 0)
            {
                majorLength = normalizedStr.length();
            }
        }
        // With no separator the whole number is the major part, so "11" becomes 11.0.
        if(majorLength < 0)
        {
            majorLength = normalizedStr.length();
        }
        // The trailing '0' keeps a digit after the dot even when there is no minor part. Without
        // it "11." would still parse, but an empty string would not reach here as "0".
        return Double.parseDouble(normalizedStr.substring(0, majorLength) + '.' + normalizedStr.substring(majorLength) + '0');
    }

    /**
     * Compares the running java.version with field 2 of the JAVA entry, using field 1 as the JRE
     * download URL. It returns when the running version is at least the required one. Otherwise it
     * asks the user and, on consent, calls downloadJre. Running "1.7.0_80" (1.70800) against
     * required "1.8" (1.80) triggers the question.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void checkJavaVersion(String data)
    {
        String version = System.getProperty("java.version");
        double actualVersion = parseJavaVersion(version);
        String[] dataParts = UpdateMessageParser.splitEntry(data);
        String requiredVersion = dataParts[2];
        String jreUrl = dataParts[1];
        double minVersion = parseJavaVersion(requiredVersion);
        if(actualVersion >= minVersion)
        {
            return;
        }
        String question =
                "Current java version (" + version + ") is too old. Required java version is " + requiredVersion + "\nDownload required jre from our site?";

        if(!this.ui.confirm(question))
        {
            return;
        }
        downloadJre(jreUrl, requiredVersion);
    }

    /**
     * Returns the launcher's Java home. When the launcher lookup fails, or returns null or an
     * empty string, it falls back to the running JVM's java.home. Launcher exceptions are printed
     * and not rethrown.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static String getJavaHome()
    {
        String result = null;
        try
        {
            result = Launcher.getJavaHome();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if((result == null) || (result.length() == 0))
        {
            result = System.getProperty("java.home");
        }
        return result;
    }

    /**
     * Under a progress display, creates the backup folder in the install root and copies each
     * folder from getBackupDirNames into it. A failed copy is printed and the loop continues. If a
     * separate user configuration folder exists, its path is written to version.info in the
     * backup. checkFirstRun of the next version imports from this folder.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void backupConfiguration()
    {
        Runnable task = new Runnable()
        {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void run()
            {
                File backupDir = AutoUpdater.this.getBackupDir();
                // An existing backup folder is reused. Folders copied by earlier backups stay
                // unless overwritten.
                backupDir.mkdir();
                List<String> dirs = AutoUpdater.this.getBackupDirNames();
                if(dirs != null)
                {
                    for(int i = 0; i < dirs.size(); i++)
                    {
                        File srcDir = new File(AutoUpdater.this.getInstallRoot2(),
                                dirs.get(i));
                        if(srcDir.exists())
                        {
                            try
                            {
                                FileHelper.copy(srcDir, backupDir);
                            }
                            catch(IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                File configDir = new File(AutoUpdater.this.getRuntimeEnvironment().getConfigDir(false));
                // Recorded only when the configuration folder exists and is not the install root
                // itself.
                if((!configDir.equals(new File(AutoUpdater.this.getInstallRoot2()))) && (configDir.exists()))
                {
                    Properties props = new Properties();
                    props.put(USER_CONFIG_KEY, configDir.getAbsolutePath());
                    try
                    {
                        FileOutputStream versionInfo = new FileOutputStream(new File(backupDir, VERSION_INFO_FILE));
                        try
                        {
                            props.store(versionInfo, null);
                        }
                        finally
                        {
                            versionInfo.close();
                        }
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
        this.ui.runWithProgress(Messages.getString("BACKUP_CONFIGURATION_TITLE"),
                Messages.getString("BACKUP_CONFIGURATION"), task, false);
    }

    /**
     * Copies each listed relative file from source to target under a progress display. Missing
     * source files are skipped, and copy errors are printed without stopping the loop. A null or
     * empty list returns at once and shows no progress. The result is true in every case.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private boolean importConfiguration(final String source, final String target, final List<String> what)
    {
        if((what == null) || (what.isEmpty()))
        {
            return true;
        }
        Runnable task = new Runnable()
        {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void run()
            {
                for(int i = what.size() - 1; i >= 0; i--)
                {
                    String fileName = what.get(i);
                    File sourceFile = new File(source, fileName);
                    if(!sourceFile.exists())
                    {
                        continue;
                    }
                    try
                    {
                        FileHelper.copy(sourceFile, new File(target, fileName));
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
        this.ui.runWithProgress(Messages.getString("IMPORTING_CONFIGURATION_TITLE"),
                Messages.getString("IMPORTING_CONFIGURATION"), task, false);
        return true;
    }

    /**
     * Hook called after files were copied. In the backup import it gets the source folder and the
     * recorded user configuration folder. Otherwise it gets the install and configuration folders
     * that were found. Any of these may be null.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected void onConfigurationImported(String confDir, String sourceDir, boolean importUserConfig)
    {
    }

    /**
     * Relative file names copied from the source installation or backup into the new install root.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract List<String> getConfigFileNames();

    /**
     * Relative file names copied into the new install root and, from a source configuration
     * folder, into the current configuration folder.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract List<String> getDataFileNames();

    /**
     * Overridable. The default backs up only the "bin" folder of the install root.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected List<String> getBackupDirNames()
    {
        List<String> dirNames = new ArrayList<String>(2);
        dirNames.add("bin");
        return dirNames;
    }

    /**
     * Opens the URL through NativeWebBrowserLauncher. An I/O error is printed and the user sees
     * nothing.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected void openInBrowser(String url)
    {
        try
        {
            NativeWebBrowserLauncher.openURL(url);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called at startup. It saves the current install root, then detects a first run by comparing
     * the stored started version with RuntimeConstants.VERSION. On a first run with a backup
     * folder present, it imports from the backup. Otherwise it searches for the previous
     * installation and offers that folder, or "" when nothing is found.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void checkFirstRun()
    {
        saveStartupProperty(INSTALL_ROOT_KEY, getInstallRoot2());
        File backupDir = getBackupDir();
        // loadStartupProperty returns null when nothing was stored, so the very first start of any
        // version counts as a first run.
        boolean firstRun = !RuntimeConstants.VERSION.equals(loadStartupProperty(STARTED_VERSION_KEY));
        if((firstRun) && (backupDir.exists()) && (backupDir.isDirectory()))
        {
            selectAndImport(backupDir.getAbsolutePath(), true);
        }
        else if(firstRun)
        {
            String defConfigDir = "";
            // A found_version.txt in the working directory takes priority over every search.
            // deleteOnExit makes it count for one start only.
            File locationFile = new File(FOUND_VERSION_FILE);
            if(locationFile.exists())
            {
                try(InputStream in = new FileInputStream(locationFile))
                {
                    Properties location = new Properties();
                    location.load(in);
                    defConfigDir = location.getProperty(LOCATION_KEY, "");
                    locationFile.deleteOnExit();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Search order: applications folder on macOS; on Windows the Program Files folder,
            // then the x86 one; then the user's home folder on every system; finally the
            // configuration folders of earlier versions.
            if(defConfigDir.length() == 0)
            {
                if(getRuntimeEnvironment().isMacOS())
                {
                    defConfigDir = findLatestInstallDir("/Applications");
                }
                else if(getRuntimeEnvironment().isWindows())
                {
                    defConfigDir = findLatestInstallDir(System.getProperty("ProgramFiles", "C:\\Program Files"));
                    if(defConfigDir.isEmpty())
                    {
                        defConfigDir = findLatestInstallDir(System.getProperty("ProgramFiles(x86)",
                                "C:\\Program Files (x86)"));
                    }
                }
                if(defConfigDir.isEmpty())
                {
                    defConfigDir = findLatestInstallDir(getRuntimeEnvironment().getUserHomeDirectory());
                }
                if(defConfigDir.isEmpty())
                {
                    // Passes true, so a configuration folder named after the current version is
                    // skipped. A folder that was found is replaced by its recorded install root
                    // when that root is a real installation.
                    defConfigDir = findInstallDir(firstRun);
                    if(!defConfigDir.isEmpty())
                    {
                        PropertiesFile pf = new PropertiesFile(defConfigDir);
                        String root = pf.load().getProperty(INSTALL_ROOT_KEY);
                        if(isInstallRoot(root))
                        {
                            defConfigDir = root;
                        }
                    }
                }
            }
            // Called even with "", so the user can still choose a source or decline.
            selectAndImport(defConfigDir, false);
        }
    }

    /**
     * Loads every stored property, changes one and saves them all back. Each call rewrites the
     * whole persistent state.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void saveStartupProperty(@Nonnull String key, @CheckForNull String value)
    {
        ApplicationPersistentState storage = getPersistentState();
        Properties props = storage.load();
        props.setProperty(key, value);
        storage.save(props);
    }

    /**
     * Returns the stored value, or null when the key was never saved.
     */
    @CheckForNull
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String loadStartupProperty(@Nonnull String key)
    {
        ApplicationPersistentState storage = getPersistentState();
        Properties props = storage.load();
        return props.getProperty(key);
    }

    /**
     * Returns the absolute path of the installation with the highest timestamp among the
     * subfolders of rootDirPath. Subfolders that are not installations are searched one level
     * deeper. The current install root is skipped at both levels. A root that is null, not a
     * folder, or the current install root gives "". For example, if A has timestamp 100 and
     * Vendor/B has timestamp 200, B's path is returned.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String findLatestInstallDir(String rootDirPath)
    {
        File currentInstallRoot = new File(getRuntimeEnvironment().getInstallRoot());
        if(rootDirPath == null)
        {
            return "";
        }
        File rootDir = new File(rootDirPath);
        if((!rootDir.isDirectory()) || (currentInstallRoot.equals(rootDir)))
        {
            return "";
        }
        File maxDir = null;
        long maxTimestamp = -1L;
        File[] files = rootDir.listFiles(new FileFilter()
        {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public boolean accept(File pathname)
            {
                return pathname.isDirectory();
            }
        });
        if(files != null)
        {
            for(int i = 0; i < files.length; i++)
            {
                if(!currentInstallRoot.equals(files[i]))
                {
                    long timestamp = getInstallTimestamp(files[i]);
                    // A timestamp of -1 means this folder is not an installation itself. An
                    // installation without a timestamp file scores 0, which still beats the
                    // starting maximum of -1.
                    if(timestamp < 0L)
                    {
                        // not an installation itself, look one level deeper
                        File[] subFiles = files[i].listFiles(new FileFilter()
                        {
                            @Override
                            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
                            @Deprecated
                            public boolean accept(File pathname)
                            {
                                return pathname.isDirectory();
                            }
                        });
                        if(subFiles != null)
                        {
                            for(int j = 0; j < subFiles.length; j++)
                            {
                                if(!currentInstallRoot.equals(subFiles[j]))
                                {
                                    long extendedTimestamp = getInstallTimestamp(subFiles[j]);
                                    // In the nested level, a non-installation scores -1 and never
                                    // exceeds the starting maximum, so only real installations
                                    // win.
                                    if(extendedTimestamp > maxTimestamp)
                                    {
                                        maxDir = subFiles[j];
                                        maxTimestamp = extendedTimestamp;
                                    }
                                }
                            }
                        }
                    }
                    else if(timestamp > maxTimestamp)
                    {
                        maxDir = files[i];
                        maxTimestamp = timestamp;
                    }
                }
            }
        }
        return maxDir == null ? "" : maxDir.getAbsolutePath();
    }

    /**
     * Returns -1 for a folder without the launcher file, and 0 for an installation whose timestamp
     * file is missing, empty or not numeric. Otherwise it returns the parsed first line. An empty
     * file gives a null line, and the NumberFormatException from parsing it is caught.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private long getInstallTimestamp(File dir)
    {
        if(!isInstallRoot(dir.getAbsolutePath()))
        {
            return -1L;
        }
        File timestampFile = new File(dir, TIMESTAMP_FILE);
        if(!timestampFile.isFile())
        {
            return 0L;
        }
        try(BufferedReader reader = new BufferedReader(new FileReader(timestampFile)))
        {
            return Long.parseLong(reader.readLine());
        }
        catch(Exception e)
        {
        }
        return 0L;
    }

    /**
     * Overridable prompt text. The example path is the first configuration search folder: the
     * user's home plus the configuration folder name, followed by a separator and "<version>".
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected String buildImportMessage(String curSourceDir, boolean importUserConfig)
    {
        String productName = getProductName();
        StringBuilder message = new StringBuilder();
        message.append("Please specify:\n");
        message.append("  \u2022 ").append(productName).append(" installation directory (preferred), or\n");
        message.append("  \u2022 user configuration directory (e.g. ")
                .append(getConfigSearchDirs().get(0)).append(File.separator).append("<version>);\n");
        message.append("from which you would like to import configuration and click Import.\n\n");
        message.append("If you want to use the default ").append(productName).append(" configuration, click Use Default.");
        return message.toString();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract String getProductName();

    /**
     * Shows the import dialog and, when confirmed and writable, copies configuration from the
     * chosen source. It asks again by recursion when the source is unusable or needs an
     * installation folder. isPromptSkipped is passed through so the UI may skip the prompt.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void selectAndImport(String curSourceDir, boolean importUserConfig)
    {
        String message = buildImportMessage(curSourceDir, importUserConfig);
        ImportResult result = this.ui.selectImportSource(curSourceDir, message, importUserConfig, isPromptSkipped());
        // When the dialog is not confirmed, only the started version is marked at the end, so the
        // question is not asked again on later starts.
        if(result.confirmed)
        {
            UserChoice choice = checkWritePermission();
            // CANCEL and RESTART return before anything is marked, so the next start offers the
            // import again.
            if(UserChoice.CANCEL == choice)
            {
                return;
            }
            if(UserChoice.RESTART == choice)
            {
                relaunchAsAdmin(Messages.getStringFor("TO_IMPORT_WITH_ADM_PERMISSIONS",
                        new String[] {getProductName()}));

                return;
            }
            // Marked before copying, so an error during the copy does not bring the prompt back
            // next time.
            markStartedVersion();
            String targetDir = getInstallRoot2();
            if(importUserConfig)
            {
                // Backup import: configuration and data files go into the install root. Data files
                // also come from the user configuration folder recorded in version.info, if it
                // still exists.
                String sourceDir = result.sourceDir;
                importConfiguration(sourceDir, targetDir, getConfigFileNames());
                importConfiguration(sourceDir, targetDir, getDataFileNames());
                String userConfigDir = null;
                File versionInfo = new File(sourceDir, VERSION_INFO_FILE);
                if(versionInfo.exists())
                {
                    Properties props = new Properties();
                    try
                    {
                        FileInputStream fis = new FileInputStream(versionInfo);
                        props.load(fis);
                        fis.close();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    userConfigDir = props.getProperty(USER_CONFIG_KEY, null);
                }
                if((userConfigDir != null) && (new File(userConfigDir).exists()))
                {
                    importConfiguration(userConfigDir, getRuntimeEnvironment().getConfigDir(), getDataFileNames());
                }
                onConfigurationImported(sourceDir, userConfigDir, importUserConfig);
                // Deletes curSourceDir, the folder first offered, even when the user picked
                // another sourceDir in the dialog.
                if(result.deleteSource)
                {
                    FileHelper.deleteDirectory(new File(curSourceDir));
                }
            }
            else
            {
                String sourceDir = result.sourceDir;
                String configDir = null;
                String installDir = null;
                // An installation folder was chosen. Its version comes from its jars or readme,
                // and the first existing per-version configuration folder among the search folders
                // is used.
                if(isInstallRoot(sourceDir))
                {
                    installDir = sourceDir;
                    String version = detectVersion(installDir);
                    if(version != null)
                    {
                        List<String> configDirs = buildConfigDirs(version);
                        for(int i = 0; (i < configDirs.size()) && (configDir == null); i++)
                        {
                            configDir = configDirs.get(i);
                            if(!new File(configDir).exists())
                            {
                                configDir = null;
                            }
                        }
                    }
                }
                else
                {
                    // Otherwise the choice is treated as a configuration folder, and its recorded
                    // INSTALL_ROOT names the matching installation.
                    configDir = sourceDir;
                    PropertiesFile pf = new PropertiesFile(configDir);
                    installDir = pf.load().getProperty(INSTALL_ROOT_KEY);
                    // Importing importTeamworkProjects needs an installation folder. Without one,
                    // the user is told so and asked again.
                    if((installDir == null) && (result.importTeamworkProjects))
                    {
                        this.ui.showError("Please select previous installation directory to import teamwork projects.", null);
                        selectAndImport(sourceDir, importUserConfig);
                        return;
                    }
                }
                // Neither a real installation nor a valid configuration folder: the user may
                // retry. Either answer returns here, after the version was already marked.
                if((!isInstallRoot(installDir)) && ((configDir == null) || (!isValidConfigDir(configDir))))
                {
                    if(this.ui.confirm("Configuration files are not found!\nDo you want to choose another location?"))
                    {
                        selectAndImport(sourceDir, importUserConfig);
                    }
                    return;
                }
                // Without an installation folder the startup properties cannot be merged.
                // Declining to continue reopens the dialog.
                if((installDir == null)
                        && (!this.ui.confirm("To import MagicDraw startup settings you must select MagicDraw installation folder.\nDo you want to proceed without importing MagicDraw startup settings?")))
                {
                    selectAndImport(sourceDir, importUserConfig);
                    return;
                }
                // Startup properties are merged first, then configuration and data files are
                // copied from the old installation into the new one.
                if(installDir != null)
                {
                    updateStartupProperties(installDir, targetDir);
                    importConfiguration(installDir, targetDir, getConfigFileNames());
                    importConfiguration(installDir, targetDir, getDataFileNames());
                }
                if(configDir != null)
                {
                    importConfiguration(configDir, getRuntimeEnvironment().getConfigDir(), getDataFileNames());
                }
                onConfigurationImported(installDir, configDir, importUserConfig);
                if(result.importTeamworkProjects)
                {
                    // installDir is non-null here: a chosen installation sets it, and a
                    // configuration folder without one already returned above.
                    onImportSourceSelected(installDir, getRuntimeEnvironment().getConfigDir());
                }
            }
        }
        // Also reached when the dialog was not confirmed, which stops the first-run prompt on
        // later starts.
        markStartedVersion();
    }

    /**
     * Stores the running version under STARTED_VERSION_KEY, which ends first-run handling for this
     * version.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void markStartedVersion()
    {
        saveStartupProperty(STARTED_VERSION_KEY, RuntimeConstants.VERSION);
    }

    /**
     * For each file ending in "properties" in the old bin folder, rewrites the same-named file in
     * the new bin folder. MERGE_RULES keys present in the old file are carried over, and all other
     * new values stay. A missing old root or unreadable bin folder ends the method with nothing
     * changed.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void updateStartupProperties(String oldInstallRoot, String newInstallRoot)
    {
        File dir = new File(oldInstallRoot);
        if(!dir.exists())
        {
            return;
        }
        File binDir = new File(dir, "bin");
        File[] oldFiles = binDir.listFiles();
        if(oldFiles == null)
        {
            return;
        }
        for(int i = 0; i < oldFiles.length; i++)
        {
            File oldFile = oldFiles[i];
            // The test is on the suffix "properties" without a dot, so a name like "xproperties"
            // also matches.
            if(!oldFile.getAbsolutePath().endsWith("properties"))
            {
                continue;
            }
            String propfilename = newInstallRoot + File.separator + "bin" + File.separator + oldFile.getName();
            if(propfilename.endsWith("64.properties"))
            {
                // Strips the 13 characters of "64.properties": "app64.properties" becomes
                // "app.properties". Both old 64-bit and plain files then write the same target,
                // and the one processed later wins.
                propfilename = propfilename.substring(0, propfilename.length() - 13).concat(".properties");
            }
            System.out.println("propfilename = " + propfilename);
            // A missing target file loads as empty Properties, so the file is created with only
            // the carried-over keys.
            Properties newProperties = loadProperties(propfilename);
            String oldfile = oldFile.getAbsolutePath();
            System.out.println("oldfile = " + oldfile);
            Properties oldProperties = loadProperties(oldfile);
            for(Map.Entry<String, List<PropertyMerger>> entry : MERGE_RULES.entrySet())
            {
                String key = entry.getKey();
                String oldValue = oldProperties.getProperty(key);
                String value = newProperties.getProperty(key);
                // When the old file lacks the key, the new file's value stays unchanged.
                if(oldValue == null)
                {
                    continue;
                }
                List<PropertyMerger> merges = entry.getValue();
                if(merges != null)
                {
                    for(int j = 0; j < merges.size(); j++)
                    {
                        PropertyMerger merge = merges.get(j);
                        oldValue = merge.merge(oldValue, value);
                    }
                }
                // The old value, after its mergers ran, replaces the new one for this key.
                newProperties.setProperty(key, oldValue);
            }
            try(OutputStream out = new FileOutputStream(new File(propfilename)))
            {
                newProperties.store(out, "");
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty Properties when the path is not a regular file. A read error is printed,
     * and whatever was loaded before the error is returned.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static Properties loadProperties(String file)
    {
        Properties properties = new Properties();
        File f = new File(file);
        if(!f.isFile())
        {
            return properties;
        }
        InputStream in = null;
        try
        {
            in = new BufferedInputStream(new FileInputStream(f));
            properties.load(in);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    /**
     * Overridable. The default lets the import dialog prompt the user.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean isPromptSkipped()
    {
        return false;
    }

    /**
     * Hook called only when importTeamworkProjects was chosen. It receives the old installation
     * folder and the current configuration folder.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected void onImportSourceSelected(String installDir, String configDir)
    {
    }

    /**
     * Overridable check of a configuration folder. The default false makes findInstallDir find
     * nothing. It also makes selectAndImport reject a chosen configuration folder unless its
     * recorded install root is a real installation.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected boolean isValidConfigDir(String sourceDir)
    {
        return false;
    }

    /**
     * Streams the URL into the temp folder and returns the file. Progress goes to status, and a
     * timer reports it every 2000 ms. A failed read drops the connection, waits 5 seconds,
     * reconnects from the bytes already written and continues. Read failures are retried without
     * limit as long as reconnecting succeeds. A failed reconnect throws out of the method.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static File downloadToTemp(String downloadUrl, ConnectionSettings configuration, ProgressStatus status)
        throws IOException
    {
        status.reset();
        status.setIndeterminate(true);
        status.setDescription(Messages.getString("CONNECTING_PROGRESS"));
        HttpProxy httpProxy = configuration.getHttpProxy();
        int timeout = configuration.getTimeout();
        long resumeFrom = 0L;
        HttpConnection connection = openConnection(downloadUrl, httpProxy, timeout, resumeFrom);
        InputStream download = null;
        OutputStream temp = null;
        Timer downloadTimer = null;
        try
        {
            String fileUrl = "";
            // The temp file is named after the last segment of the resolved URL. A file of that
            // name in the temp folder is overwritten.
            String fileUrlResolved = connection.getFileUrl();
            if(fileUrlResolved != null)
            {
                fileUrl = lastPathSegment(fileUrlResolved, "/");
            }
            status.setDescription(Messages.getStringFor("DOWNLOADING_PROGRESS_", new String[] {fileUrl}));
            File tempFile = new File(Utilities.getTempDir(), fileUrl);
            download = openDownloadStream(connection);
            temp = new BufferedOutputStream(new FileOutputStream(tempFile));
            byte[] chunk = new byte[2048];
            // Starts at 1 so the loop runs. It ends when read returns -1 at the end of the stream.
            int count = 1;
            long downloaded = 0L;
            long size = connection.getContentLength();
            DownloadProgressTask timerTask = new DownloadProgressTask(status, fileUrl, size);
            downloadTimer = new Timer("Timer for " + fileUrl);
            // new Timer(String) creates a non-daemon thread, so the cancel in finally is what
            // stops it.
            downloadTimer.scheduleAtFixedRate(timerTask, 0L, 2000L);
            while(count > 0)
            {
                boolean successfullyRead = false;
                while(!successfullyRead)
                {
                    try
                    {
                        count = download.read(chunk);
                        timerTask.setConnected(true);
                        successfullyRead = true;
                    }
                    catch(IOException e)
                    {
                        // drop the broken connection and resume from the bytes already written
                        e.printStackTrace();
                        timerTask.setConnected(false);
                        // The old connection is closed on its own thread, so this thread does not
                        // wait for that close.
                        new Thread(new Disconnector(connection), "Disconnector").start();
                        try
                        {
                            Thread.sleep(5000L);
                        }
                        catch(InterruptedException e1)
                        {
                        }
                        // Resumes at the byte count already written. After 10000 bytes, the new
                        // request starts from offset 10000.
                        connection = openConnection(downloadUrl, httpProxy, timeout, downloaded);
                        download = openDownloadStream(connection);
                        timerTask.onReconnected();
                    }
                }
                if(count > 0)
                {
                    temp.write(chunk, 0, count);
                    downloaded += count;
                    timerTask.setDownloaded(downloaded);
                }
            }
            // The streams are closed here on success. The finally block then cancels the timer,
            // closes temp again and disconnects the latest connection.
            temp.flush();
            temp.close();
            download.close();
            return tempFile;
        }
        finally
        {
            if(downloadTimer != null)
            {
                downloadTimer.cancel();
            }
            if(temp != null)
            {
                temp.close();
            }
            connection.disconnect();
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static InputStream openDownloadStream(HttpConnection connection)
        throws IOException
    {
        return new BufferedInputStream(connection.getInputStream());
    }

    /**
     * Opens the download with no part URL, starting at resumeFrom bytes into the file; 0 means the
     * whole file.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static HttpConnection openConnection(String downloadUrl, HttpProxy httpProxy, int timeout, long resumeFrom)
        throws IOException
    {
        String partUrl = null;
        return HttpUtil.openConnection(downloadUrl, partUrl, httpProxy, timeout, resumeFrom);
    }

    /**
     * Shows the task under the monitor from createProgressMonitor, popping up at once and updating
     * every 300 ms. It resets the status before start. When the task ends with a recorded
     * exception, the message head and the product home page are combined into an UPDATE_FAILED
     * error. A task without an exception shows nothing.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void runTaskMonitor(Task task, String resultMessageHead)
    {
        BaseProgressMonitor progressMonitor = createProgressMonitor(task);
        progressMonitor.setMillisToDecideToPopup(0);
        progressMonitor.setUpdateFrequency(300);
        ProgressStatus status = task.getStatus();
        status.setCurrent(0L);
        status.setDescription(Messages.getString("DOWNLOADING_PROGRESS"));
        progressMonitor.start();
        Throwable taskException = task.getException();
        if((task.isException()) && (taskException != null))
        {
            String errorMessage = Messages.getStringFor("UPDATE_FAILED",
                    new String[] {resultMessageHead, RuntimeConstants.PRODUCT_HOME_PAGE});

            getUi().showError(errorMessage, taskException);
        }
    }

    /**
     * Returns the names, not paths, of the .jar files in dir as a fixed-size list. Returns null
     * when the folder cannot be listed.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static List<String> listJarNames(File dir)
    {
        String[] jarNames = dir.list(new FilenameFilter()
        {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public boolean accept(File dir, String name)
            {
                return name.endsWith(".jar");
            }
        });
        if(jarNames != null)
        {
            return Arrays.asList(jarNames);
        }
        return null;
    }

    /**
     * Returns the text after the last token; "a/b/c.zip" gives "c.zip". With no token, lastIndexOf
     * returns -1, so the whole string is returned.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static String lastPathSegment(String s, String token)
    {
        return s.substring(s.lastIndexOf(token) + 1);
    }

    /**
     * Backup folder "$$$BACKUP$$$" directly under the install root. backupConfiguration writes it
     * and checkFirstRun looks for it.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    final File getBackupDir()
    {
        return new File(getInstallRoot2(), "$$$BACKUP$$$");
    }

    /**
     * Tries the version constant in the installation's jars first, then the readme. Returns null
     * when neither yields a version.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String detectVersion(String installRoot)
    {
        String version = readVersionFromLibs(installRoot);
        if(version == null)
        {
            version = readVersionFromReadme(installRoot);
        }
        return version;
    }

    /**
     * Reads readme.html and extracts a version with parseVersionFromHtml. The version is
     * uppercased and any "SP" part is cut off, so "19.0 sp2" becomes "19.0". It is returned only
     * when VersionNumberMap knows it; otherwise the result is null.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String readVersionFromReadme(String installRoot)
    {
        File readme = new File(installRoot + File.separator + "readme.html");
        if(readme.exists())
        {
            String content = FileHelper.readFileToString(readme.getAbsolutePath());
            if(content.length() > 0)
            {
                String version = parseVersionFromHtml(content);
                if(version != null)
                {
                    version = version.toUpperCase(Locale.ENGLISH);
                    int idx = version.indexOf("SP");
                    if(idx > -1)
                    {
                        version = version.substring(0, idx).trim();
                    }
                    int versionNumber = VersionNumberMap.getInstance().getInternalNumber(version);
                    if(versionNumber > -1)
                    {
                        return version;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes the text after the second "UML " up to the next '&', trimmed. For example "...UML
     * ...UML 19.0&nbsp;..." gives "19.0". Returns null when there is no second occurrence.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected String parseVersionFromHtml(String content)
    {
        String start = "UML ";
        int p0 = content.indexOf(start);
        p0 = content.indexOf(start, p0 + 1);
        if(p0 > 0)
        {
            int p1 = content.indexOf("&", p0);
            String result = content.substring(p0 + start.length(), p1);
            return result.trim();
        }
        return null;
    }

    /**
     * Appends the version folder to each search folder. A search folder F and version "19.0" give
     * F followed by a separator, "19.0" and another separator. Order is kept, and selectAndImport
     * uses the first one that exists.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    @Nonnull
    private List<String> buildConfigDirs(String version)
    {
        List<String> rootDirs = getConfigSearchDirs();
        List<String> result = new ArrayList<String>(rootDirs.size());
        for(int i = 0; i < rootDirs.size(); i++)
        {
            String rootDir = rootDirs.get(i);
            result.add(rootDir + File.separator + version + File.separator);
        }
        return result;
    }

    /**
     * Lists the user's home folder first and, on Windows, the My Documents and personal folders,
     * each followed by the configuration folder name. Null or empty entries are dropped. Order
     * matters: buildImportMessage shows the first entry, and the search methods try them in turn.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    @Nonnull
    private List<String> getConfigSearchDirs()
    {
        List<String> rootDirs = new ArrayList<String>();
        rootDirs.add(System.getProperty("user.home"));
        RuntimeEnvironment re = getRuntimeEnvironment();
        if(re.isWindows())
        {
            try
            {
                // Throwable is caught, so a failed folder lookup only drops that entry.
                String myDocsDir = WindowsFolders.getMyDocumentsDir();
                rootDirs.add(myDocsDir);
            }
            catch(Throwable e)
            {
            }
            try
            {
                String userPersonalDirs = WindowsFolders.getUserPersonalDir();
                rootDirs.add(userPersonalDirs);
            }
            catch(Throwable e)
            {
            }
        }
        String suffix = File.separator + re.getConfigDirName();
        List<String> result = new ArrayList<String>(rootDirs.size());
        for(int i = 0; i < rootDirs.size(); i++)
        {
            String rootDir = rootDirs.get(i);
            if((rootDir == null) || (rootDir.length() <= 0))
            {
                continue;
            }
            result.add(rootDir + suffix);
        }
        return result;
    }

    /**
     * Loads RuntimeConstants from the jars in the installation's lib folder and returns its
     * VERSION field. Any failure, including a missing folder, class or field, yields null.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static String readVersionFromLibs(String root)
    {
        try
        {
            File libDir = new File(root, "lib");
            File[] libs = libDir.listFiles(new FilenameFilter()
            {
                @Override
                @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
                @Deprecated
                public boolean accept(File dir, String name)
                {
                    return name.endsWith(".jar");
                }
            });
            if(libs == null)
            {
                return null;
            }
            URL[] urls = new URL[libs.length];
            for(int i = urls.length - 1; i >= 0; i--)
            {
                urls[i] = libs[i].toURI().toURL();
            }
            // load the constants class of the other installation in isolation
            try(URLClassLoader loader = new URLClassLoader(urls, null))
            {
                // The null parent makes the loader see only bootstrap classes, so RuntimeConstants
                // comes from the other installation's jars and not from this process. get(null)
                // reads the static field.
                Class<?> constantsClass = loader.loadClass(RuntimeConstants.class.getName());
                Field field = constantsClass.getDeclaredField("VERSION");
                return (String)field.get(null);
            }
        }
        catch(Exception e)
        {
        }
        return null;
    }

    /**
     * Searches the configuration search folders in order. For the first one that has subfolders,
     * it returns the path of the latest valid configuration folder by version name, or "" when
     * none qualifies.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String findInstallDir(boolean useCurrentVersion)
    {
        List<String> rootDirs = getConfigSearchDirs();
        for(int p = 0; p < rootDirs.size(); p++)
        {
            File rootDir = new File(rootDirs.get(p));
            if(rootDir.exists())
            {
                File[] list = rootDir.listFiles(new FileFilter()
                {
                    @Override
                    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
                    @Deprecated
                    public boolean accept(File pathname)
                    {
                        return pathname.isDirectory();
                    }
                });
                if(list != null && list.length > 0)
                {
                    String v = useCurrentVersion ? RuntimeConstants.VERSION : "";
                    File max = null;
                    for(int i = 0; i < list.length; i++)
                    {
                        File file = list[i];
                        if(!isValidConfigDir(file.getAbsolutePath()))
                        {
                            continue;
                        }
                        String versionStr = file.getName();
                        // Skips the folder named after the current version when useCurrentVersion
                        // is set. Otherwise v is "", which no folder name equals. VersionNumberMap
                        // decides which name is later.
                        if((!versionStr.equals(v)) && ((max == null) || (VersionNumberMap.getInstance().isLaterVersionNumber(versionStr, max.getName()))))
                        {
                            max = file;
                        }
                    }
                    // Returns after the first search folder with subfolders, even with "", so
                    // later search folders are not tried.
                    return max == null ? "" : max.getPath();
                }
            }
        }
        return "";
    }

    /**
     * A folder is an installation when it contains the launcher file as a regular file. A null
     * root or a null launcher name is never an installation.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private boolean isInstallRoot(String root)
    {
        if(root == null)
        {
            return false;
        }
        String file = getLauncherFileName();
        if(file == null)
        {
            return false;
        }
        return (new File(root, file)).isFile();
    }

    /**
     * The first writability check, called with true, returns an error that is shown and maps to
     * CANCEL. A problem found only by the second check, called with false, maps to RESTART so the
     * caller offers an elevated relaunch. No problem gives OK.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private UserChoice checkWritePermission()
    {
        String error = Utilities.checkIsInstallRootWritable(getRuntimeEnvironment(), true);
        if(error != null)
        {
            getUi().showError(error, null);
            return UserChoice.CANCEL;
        }
        if(Utilities.checkIsInstallRootWritable(getRuntimeEnvironment(), false) != null)
        {
            return UserChoice.RESTART;
        }
        return UserChoice.OK;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract RuntimeEnvironment getRuntimeEnvironment();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract String getLauncherFileName();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract ApplicationPersistentState getPersistentState();

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    protected abstract String getInstallRoot2();

    /**
     * Result of checkWritePermission: proceed, stop, or relaunch with admin rights.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static enum UserChoice
    {
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.") @Deprecated OK,
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.") @Deprecated CANCEL,
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.") @Deprecated RESTART;
    }

    /**
     * Closes a connection on its own thread, so downloadToTemp can go on to the wait and the
     * reconnect.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static class Disconnector
        implements Runnable
    {
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        private HttpConnection connection;

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        public Disconnector(HttpConnection connection)
        {
            this.connection = connection;
        }

        @Override
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        public void run()
        {
            this.connection.disconnect();
        }
    }

    /**
     * Splits at the first occurrence of a token. split("a#Kb#Kc", "#K") gives before "a" and after
     * "b#Kc". A missing token gives the whole string as before and null as after.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static class TextSplit
    {
        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        String before;

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        String after;

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        private TextSplit(String before, String after)
        {
            this.before = before;
            this.after = after;
        }

        @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
        @Deprecated
        public static TextSplit split(String baseString, String token)
        {
            String before = null;
            String after = null;
            int p0 = baseString.indexOf(token);
            if(p0 > -1)
            {
                before = baseString.substring(0, p0);
                after = baseString.substring(p0 + token.length());
            }
            else
            {
                before = baseString;
                after = null;
            }
            return new TextSplit(before, after);
        }
    }
}
