/*
 * Static helpers for joining strings, building form-encoded query strings, finding the temp
 * directory, unzipping into a folder, running code on the Swing event thread and waiting, and
 * checking whether the install root can be written. The install-root check takes the root from
 * RuntimeEnvironment and returns null when writing is possible, or a localized message when it is
 * not.
 */
package com.quadalin.utils;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class Utilities {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String implode(Collection<String> items, String separator) {
        return String.join(separator, items);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String constructHttpParameter(String name, String value) {
        // Both parts are form-encoded as UTF-8, so a space becomes + and & becomes %26: name q
        // with value a b&c gives q=a+b%26c.
        return URLEncoder.encode(name, StandardCharsets.UTF_8) + '=' + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String addHttpParameter(String params, String name, String value) {
        String param = constructHttpParameter(name, value);
        // An empty params string starts the query; otherwise the pair is appended after &, so a=1
        // plus b and 2 gives a=1&b=2.
        return params.isEmpty() ? param : params + '&' + param;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String getTempDir() {
        return System.getProperty("java.io.tmpdir");
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static void extractZip(ZipFile zip, String targetDir) throws IOException {
        // try (zip) closes the archive when extraction ends, including after an error.
        try (zip) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created for each file entry, since an archive need not
                    // list its directories; existing files are overwritten.
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static void invokeAndWaitOnDispatcher(Runnable r) {
        // On the event thread the runnable runs directly, because invokeAndWait called from that
        // thread throws an Error.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            // An exception from the runnable comes back as a RuntimeException wrapping its cause.
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            // If interrupted while waiting, the flag is restored and this returns, possibly before
            // the runnable has run.
            Thread.currentThread().interrupt();
        }
    }

    // true: text when nobody could write the install root; false: when the current user cannot.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String checkIsInstallRootWritable(RuntimeEnvironment env, boolean forAdministrator) {
        Path root = Paths.get(env.getInstallRoot());
        String[] args = {root.toString()};
        try {
            if (forAdministrator) {
                if (!Files.isDirectory(root)) {
                    return Messages.getStringFor("INSTALL_ROOT_MISSING", args);
                }
                // The administrator case checks only that the root is a directory on a file store
                // that is not read-only, not its permission bits.
                return Files.getFileStore(root).isReadOnly() ? Messages.getStringFor("INSTALL_ROOT_READ_ONLY", args) : null;
            }
            return canWrite(root) ? null : Messages.getStringFor("INSTALL_ROOT_NOT_WRITABLE", args);
        } catch (IOException e) {
            // Any I/O failure, such as a missing root in the non-administrator case, is reported
            // as not writable.
            return Messages.getStringFor("INSTALL_ROOT_NOT_WRITABLE", args);
        }
    }

    // Decided from the permission bits, since access checks always pass for root.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static boolean canWrite(Path root) throws IOException {
        // On stores without POSIX attributes, the platform's own access check is used instead.
        if (!Files.getFileStore(root).supportsFileAttributeView(PosixFileAttributeView.class)) {
            return Files.isWritable(root);
        }
        Set<PosixFilePermission> perms = Files.getPosixFilePermissions(root);
        // The owner is compared by name with user.name. The owner is judged by the owner bit;
        // anyone else counts as able to write if the group or others bit is set, without checking
        // group membership.
        if (Files.getOwner(root).getName().equals(System.getProperty("user.name"))) {
            return perms.contains(PosixFilePermission.OWNER_WRITE);
        }
        return perms.contains(PosixFilePermission.GROUP_WRITE) || perms.contains(PosixFilePermission.OTHERS_WRITE);
    }
}
