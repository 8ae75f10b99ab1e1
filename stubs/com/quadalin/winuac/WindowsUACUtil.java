// Stands in for the Windows elevation helper: there is no elevation here, it only starts a new JVM on the given class.
package com.quadalin.winuac;

import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;

public class WindowsUACUtil
{
    public static void launch(File tempDir, File rootDir, boolean wait, Class<?> appClass, Properties env, RuntimeEnvironment environment, Log log)
        throws IOException
    {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for(String key : env.stringPropertyNames())
        {
            command.add("-D" + key + "=" + env.getProperty(key));
        }
        // the class path is where appClass was loaded from: java.class.path is Maven's launcher under exec:java
        command.add("-cp");
        try
        {
            command.add(new File(appClass.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath());
        }
        catch(URISyntaxException e)
        {
            throw new IOException(e);
        }
        command.add(appClass.getName());
        log.info("Launching " + command);
        Process process = new ProcessBuilder(command).directory(rootDir).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(tempDir, "launchapp.log"))).start();
        if(wait)
        {
            try
            {
                process.waitFor();
            }
            catch(InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }
}
