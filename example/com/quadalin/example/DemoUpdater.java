package com.quadalin.example;

import com.quadalin.autoupdate.AutoUpdater;
import com.quadalin.rcpf.product.base.Product;
import com.quadalin.runtime.ApplicationPersistentState;
import com.quadalin.runtime.RuntimeEnvironment;

import java.util.List;

/**
 * The caller's part of the auto-updater: where the product lives and what its configuration is.
 * The install root comes from the system property install.root, the update server from
 * update.server.url (both read by RuntimeEnvironment).
 */
public class DemoUpdater extends AutoUpdater<Product>
{
    /**
     * The same ".demo" folder name DemoApp uses for the license directory.
     */
    private final RuntimeEnvironment environment = new RuntimeEnvironment(".demo");

    /**
     * Only the files named here and in getDataFileNames are handed to the updater as config and
     * data.
     */
    @Override
    protected List<String> getConfigFileNames()
    {
        return List.of("settings.cfg");
    }

    @Override
    protected List<String> getDataFileNames()
    {
        return List.of("projects.txt");
    }

    @Override
    protected String getProductName()
    {
        return "Demo";
    }

    @Override
    protected RuntimeEnvironment getRuntimeEnvironment()
    {
        return this.environment;
    }

    @Override
    protected String getLauncherFileName()
    {
        return "bin/demo.properties";
    }

    /**
     * Builds a new state object on every call, always for the environment's config dir.
     */
    @Override
    protected ApplicationPersistentState getPersistentState()
    {
        return new ApplicationPersistentState(this.environment.getConfigDir());
    }

    @Override
    protected String getInstallRoot2()
    {
        return this.environment.getInstallRoot();
    }
}
