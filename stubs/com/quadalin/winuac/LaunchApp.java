// Stands in for the Windows launcher that restarts the product with administrative rights: it only says what it would restart.
package com.quadalin.winuac;

public class LaunchApp
{
    public static void main(String[] args)
    {
        System.out.println("Would restart " + System.getProperty("install.root") + " with " + System.getProperty("launcher.properties.file"));
    }
}
