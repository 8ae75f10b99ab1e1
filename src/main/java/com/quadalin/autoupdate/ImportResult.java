/*
 * Mutable holder for the answer to UpdateUi.selectImportSource: whether the import was confirmed,
 * the source directory, whether to delete the source, and one more flag. SwingUpdateUi fills the
 * first three, so the last keeps its default false there.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ImportResult
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean confirmed;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String sourceDir;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean deleteSource;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean importTeamworkProjects;
}
