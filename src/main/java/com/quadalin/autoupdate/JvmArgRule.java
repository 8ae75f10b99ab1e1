/*
 * Merges two whitespace-separated argument lines by swapping out the arguments that start with a
 * given prefix.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;

import java.util.ArrayList;
import java.util.List;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class JvmArgRule
    implements PropertyMerger
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String prefix;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public JvmArgRule(String prefix)
    {
        this.prefix = prefix;
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String merge(String oldLine, String newLine)
    {
        // The first argument in newLine with the prefix replaces each prefixed argument of
        // oldLine. With no such argument, or a null newLine, those arguments are dropped. Other
        // arguments keep their order, and a prefixed argument found only in newLine is not added.
        // Example with prefix -Xmx: old "-Xms64m -Xmx512m -ea" and new "-Xmx2g -Xss1m" give
        // "-Xms64m -Xmx2g -ea".
        String replacement = newLine == null ? null : find(newLine);
        List<String> result = new ArrayList<String>();
        for(String arg : oldLine.trim().split("\\s+"))
        {
            if(!arg.startsWith(this.prefix))
            {
                result.add(arg);
            }
            else if(replacement != null)
            {
                result.add(replacement);
            }
        }
        // Runs of whitespace in oldLine come out as single spaces.
        return String.join(" ", result);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String find(String line)
    {
        for(String arg : line.trim().split("\\s+"))
        {
            if(arg.startsWith(this.prefix))
            {
                return arg;
            }
        }
        return null;
    }
}
