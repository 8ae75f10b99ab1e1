/*
 * Holds a connection timeout fixed at construction and a replaceable HttpProxy for the licensing
 * code.
 */
package com.quadalin.licensing;

import com.quadalin.annotation.NotApi;
import com.quadalin.utils.http.HttpProxy;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ConnectionSettings {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final int timeout;

    /**
     * Starts as an HttpProxy built with false, no address, port 0 and no further values, so
     * callers get a proxy object until setHttpProxy stores another value.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private HttpProxy httpProxy = new HttpProxy(false, null, 0, false, null, null);

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ConnectionSettings(int timeout) {
        // The timeout is stored without any range check; DemoApp passes 10000.
        this.timeout = timeout;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public HttpProxy getHttpProxy() {
        return httpProxy;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setHttpProxy(HttpProxy httpProxy) {
        // The new proxy is stored as given, with no check, so a null here is what getHttpProxy
        // returns afterwards.
        this.httpProxy = httpProxy;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public int getTimeout() {
        return timeout;
    }
}
