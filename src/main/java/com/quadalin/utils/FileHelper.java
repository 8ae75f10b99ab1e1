/*
 * Small file helpers: reading a file as UTF-8 text, copying a file or a directory tree
 * recursively, and deleting a tree from the bottom up.
 */
package com.quadalin.utils;

import com.quadalin.annotation.NotApi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class FileHelper {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String readFileToString(String path) {
        try {
            // Any IOException, including a missing file, yields an empty string rather than an
            // error.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    // Like cp -r: into an existing folder under the source's own name, else onto dest.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static void copy(File src, File dest) throws IOException {
        copyTree(src, dest.isDirectory() ? new File(dest, src.getName()) : dest);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static void copyTree(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            dest.mkdirs();
            for (File child : src.listFiles()) {
                copyTree(child, new File(dest, child.getName()));
            }
        } else {
            // getAbsoluteFile comes first because a bare name such as out.txt has no parent, and
            // getParentFile would return null. Existing targets are overwritten.
            dest.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        // A symbolic link to a directory is deleted as a link, without descending into its target.
        // Children are removed first, because File.delete fails on a non-empty directory.
        if (children != null && !Files.isSymbolicLink(dir.toPath())) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        // The result reflects only this final delete; a child left behind makes the directory
        // non-empty, so it shows up as false here.
        return dir.delete();
    }
}
