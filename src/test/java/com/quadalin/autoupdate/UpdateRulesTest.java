/*
 * Unit checks for single update rules, each run on its own: parsing the update message into
 * sections and fields, merging one JVM option, copying files and folders with FileHelper, mapping
 * release names to internal version numbers, and accepting or rejecting license files. File-based
 * cases work in a JUnit temporary folder and reuse the write and read helpers from
 * AutoUpdaterTest.
 */
package com.quadalin.autoupdate;

import static com.quadalin.autoupdate.AutoUpdaterTest.read;
import static com.quadalin.autoupdate.AutoUpdaterTest.write;
import static org.junit.jupiter.api.Assertions.*;

import com.quadalin.commonresources.Messages;
import com.quadalin.license.VersionNumberMap;
import com.quadalin.licensing.ConnectionSettings;
import com.quadalin.licensing.LicenseException;
import com.quadalin.licensing.LicenseFile;
import com.quadalin.licensing.LicensedProduct;
import com.quadalin.rcpf.product.base.Product;
import com.quadalin.utils.FileHelper;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateRulesTest
{
    @TempDir
    Path tmp;

    @Test
    void updateSections()
    {
        // Entries end with ";" and their fields are separated by "$".
        String updates = "VERSION$http://h/i.zip$270;PATCH$http://h/p.zip;JAVA$http://h/j.zip$17;";
        assertArrayEquals(new String[] {"VERSION", "http://h/i.zip", "270"}, UpdateMessageParser.splitEntry(UpdateMessageParser.getSection(updates, "VERSION")));
        assertEquals("PATCH$http://h/p.zip", UpdateMessageParser.getSection(updates, "PATCH"));
        // A section name absent from the message yields null, not an empty string.
        assertNull(UpdateMessageParser.getSection("JAVA$http://h/j.zip$17;", "PATCH"));
    }

    @Test
    void jvmArgRule()
    {
        JvmArgRule rule = new JvmArgRule("-Xmx");
        // Only the -Xmx option is taken from the new arguments. "-Dold=1 -Xmx800M" and "-Xms1G
        // -Xmx2G" give "-Dold=1 -Xmx2G", and -Xms1G is not carried over.
        assertEquals("-Dold=1 -Xmx2G", rule.merge("-Dold=1 -Xmx800M", "-Xms1G -Xmx2G"));
        // If the new arguments have no -Xmx, the old one is dropped as well, leaving "-Dold=1".
        assertEquals("-Dold=1", rule.merge("-Xmx800M -Dold=1", "-Xms1G"));
    }

    @Test
    void copyIntoFolderOrOntoPath()
        throws Exception
    {
        File src = tmp.resolve("bin").toFile();
        write(new File(src, "sub/a.cfg"), "a");
        File folder = tmp.resolve("backup").toFile();
        folder.mkdir();
        // Copying into an existing folder nests the source inside it, so the file ends up at
        // backup/bin/sub/a.cfg.
        FileHelper.copy(src, folder);
        assertEquals("a", read(new File(folder, "bin/sub/a.cfg")));
        File target = tmp.resolve("new/bin").toFile();
        // A target that does not exist becomes the copy itself, so the file ends up at
        // new/bin/sub/a.cfg, with no extra bin level.
        FileHelper.copy(src, target);
        assertEquals("a", read(new File(target, "sub/a.cfg")));
        // A single file copied to a file path takes that new name.
        FileHelper.copy(new File(src, "sub/a.cfg"), new File(folder, "b.cfg"));
        assertEquals("a", read(new File(folder, "b.cfg")));
    }

    @Test
    void versionNumbers()
    {
        VersionNumberMap map = VersionNumberMap.getInstance();
        // Release names are matched regardless of case: "2026X" maps to 260.
        assertEquals(260, map.getInternalNumber("2026X"));
        // An unknown release gives -1, not an exception.
        assertEquals(-1, map.getInternalNumber("1999x"));
        assertTrue(map.isLaterVersionNumber("2026x", "2025x"));
        assertFalse(map.isLaterVersionNumber("2025x", "2026x"));
    }

    @Test
    void licenseFileCheck()
        throws Exception
    {
        File dir = tmp.resolve("lic").toFile();
        Product product = new Product(new LicensedProduct("demo", 260), new ConnectionSettings(5000), dir);
        File other = tmp.resolve("other").toFile();
        write(other, "product=other\nexpires=2099-12-31");
        File expired = tmp.resolve("expired").toFile();
        write(expired, "product=demo\nexpires=2020-01-31");
        File valid = tmp.resolve("valid").toFile();
        write(valid, "product=demo\nexpires=2099-12-31");
        assertEquals(Messages.getStringFor("LICENSE_WRONG_PRODUCT", new String[] {"other", "demo"}), install(product, other));
        assertEquals(Messages.getStringFor("LICENSE_FILE_EXPIRED", new String[] {"2020-01-31"}), install(product, expired));
        // Rejected licenses leave the license folder uncreated.
        assertFalse(dir.exists());
        assertNull(install(product, valid));
        // The valid file is stored under its own name with .lic added.
        assertArrayEquals(new String[] {"valid.lic"}, dir.list());
    }

    /**
     * Returns null when the install succeeds, or the LicenseException message when it is refused,
     * so tests can compare the reason text directly.
     */
    private static String install(Product product, File file)
        throws Exception
    {
        try
        {
            product.installLicenses(List.of(new LicenseFile(file)));
            return null;
        }
        catch(LicenseException e)
        {
            return e.getMessage();
        }
    }
}
