/*
 * An immutable set of proxy settings that HttpUtil.open reads to choose between a direct
 * connection and an HTTP proxy. It can also add Basic proxy credentials. Only the constructor sets
 * the fields. The getters return them unchanged, including the password array, which is stored by
 * reference.
 */
package com.quadalin.utils.http;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class HttpProxy {

    /**
     * When false, HttpUtil.open connects directly and never reads the address, port or credential
     * fields.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final boolean useProxyServer;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String address;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final int port;

    /**
     * Consulted only when useProxyServer is true. It decides whether a Proxy-Authorization header
     * is added.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final boolean authenticate;

    /**
     * Joined as user + ":" + password before Base64 encoding. A null user becomes the text "null"
     * in that string.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String user;

    /**
     * The caller's array is kept as is, so later changes to it show up here. If authenticate is
     * set, this must not be null, since new String(null char[]) throws NullPointerException.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final char[] password;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public HttpProxy(boolean useProxyServer, String address, int port, boolean authenticate, String user, char[] password) {
        this.useProxyServer = useProxyServer;
        this.address = address;
        this.port = port;
        this.authenticate = authenticate;
        this.user = user;
        this.password = password;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isUseProxyServer() {
        return useProxyServer;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getAddress() {
        return address;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getPort() {
        return port;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isAuthenticate() {
        return authenticate;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getUser() {
        return user;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public char[] getPassword() {
        return password;
    }
}
