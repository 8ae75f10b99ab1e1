/*
 * Holds an HttpURLConnection whose request has already been sent and gives callers four things:
 * its final URL, its body stream, its declared length and a way to close it.
 * HttpUtil.openConnection builds one with this package-private constructor.
 */
package com.quadalin.utils.http;

import com.quadalin.annotation.NotApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class HttpConnection {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final HttpURLConnection connection;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getFileUrl() {
        // The URL reflects any redirects that were followed, because openConnection called
        // getResponseCode before wrapping the connection.
        return connection.getURL().toExternalForm();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public long getContentLength() {
        // Returns -1 when the server sends no length. After a request that resumed with a Range
        // header, this is the length the server reports for the part it sent.
        return connection.getContentLengthLong();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void disconnect() {
        connection.disconnect();
    }
}
