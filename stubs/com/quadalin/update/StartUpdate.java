// Stands in for the vendor's update module: unpacks the downloaded archives into the install root, then runs the start command there.
// It runs alone in its own JVM, so it uses no other project class.
package com.quadalin.update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StartUpdate
{
    // args: <start command> "UNZIP$<archive>;[UNZIP$<archive>;...]" <install root> [proxy args, unused]
    public static void main(String[] args)
        throws IOException, InterruptedException
    {
        File root = new File(args[2]);
        for(String command : args[1].split(";"))
        {
            if(command.startsWith("UNZIP$"))
            {
                unzip(new File(command.substring(6)), root);
            }
        }
        String start = args[0].trim();
        if(!start.isEmpty())
        {
            new ProcessBuilder(start.split(" +")).directory(root).inheritIO().start().waitFor();
        }
    }

    private static void unzip(File archive, File root)
        throws IOException
    {
        try(ZipFile zip = new ZipFile(archive))
        {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while(entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                if(entry.isDirectory())
                {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try(InputStream in = zip.getInputStream(entry))
                {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
