/*
 * Finds and splits entries in an update string made of ";"-separated entries whose fields are
 * separated by "$".
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class UpdateMessageParser
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String getSection(String updates, String name)
    {
        // Returns the first trimmed entry that begins with name followed by "$", or null if none
        // does. Example: in "a$1; b$2$x" the name b gives "b$2$x", which splitEntry turns into b,
        // 2 and x.
        for(String entry : updates.split(";"))
        {
            if(entry.trim().startsWith(name + "$"))
            {
                return entry.trim();
            }
        }
        return null;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String[] splitEntry(String entry)
    {
        return entry.split("\\$");
    }
}
