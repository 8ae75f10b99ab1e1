/*
 * Opens HTTP connections through the private open helper. That helper connects either directly or
 * through the HTTP proxy an HttpProxy describes, and uses one timeout for both connecting and
 * reading. sendRequest posts form-encoded parameters, returns the whole response body as UTF-8
 * text and disconnects on every path. openConnection instead sends a GET, optionally resuming from
 * a byte offset, and hands the live connection to the caller as an HttpConnection, so closing it
 * is the caller's job.
 */
package com.quadalin.utils.http;

import com.quadalin.annotation.NotApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class HttpUtil {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static String sendRequest(String url, String params, HttpProxy proxy, int timeout) throws IOException {
        HttpURLConnection connection = open(url, proxy, timeout);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream here finishes the request body before getResponseCode
            // sends it and reads the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status other than 200, even another 2xx such as 204, becomes an IOException
            // naming the URL and code. The finally block still disconnects.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success, on a bad status and on any I/O failure, so the connection never
            // outlives this call.
            connection.disconnect();
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static HttpConnection openConnection(String url, String partUrl, HttpProxy proxy, int timeout, long resumeFrom)
            throws IOException {
        HttpURLConnection connection = open(partUrl == null ? url : url + partUrl, proxy, timeout);
        if (resumeFrom > 0) {
            // For resumeFrom 1000 the header is "bytes=1000-", asking for byte 1000 to the end.
            // With 0 or a negative value, no Range is sent and the whole file is requested.
            connection.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
        }
        // sends the request and follows redirects, so that the final URL is known
        connection.getResponseCode();
        return new HttpConnection(connection);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static HttpURLConnection open(String url, HttpProxy proxy, int timeout) throws IOException {
        URL target = new URL(url);
        HttpURLConnection connection;
        // proxy must not be null, even for a direct connection, because its flag is read first.
        if (proxy.isUseProxyServer()) {
            Proxy server = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getAddress(), proxy.getPort()));
            connection = (HttpURLConnection) target.openConnection(server);
            if (proxy.isAuthenticate()) {
                // For user "u" and password "p" the header value is "Basic " followed by the
                // Base64 of "u:p" in UTF-8.
                String credentials = proxy.getUser() + ":" + new String(proxy.getPassword());
                connection.setRequestProperty("Proxy-Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
        } else {
            connection = (HttpURLConnection) target.openConnection();
        }
        // The timeout is in milliseconds and applies to connecting and to each read. By the
        // HttpURLConnection rules, 0 waits forever and a negative value throws
        // IllegalArgumentException.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }
}
