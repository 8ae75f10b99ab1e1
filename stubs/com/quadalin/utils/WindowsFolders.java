// Stands in for the Windows shell folder lookup: the folders under user.home.
package com.quadalin.utils;

import java.io.File;

public class WindowsFolders
{
    public static String getMyDocumentsDir()
    {
        return System.getProperty("user.home") + File.separator + "Documents";
    }

    public static String getUserPersonalDir()
    {
        return System.getProperty("user.home");
    }
}
