/*
 * Host name check that HttpClient installs on its okhttp client; each check goes to the platform
 * default verifier, so the result is the same as for plain HttpsURLConnection.
 */
package lib.core.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DefaultHostnameVerifier implements HostnameVerifier {
    final HttpClient client;

    DefaultHostnameVerifier(HttpClient client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The verdict comes entirely from the platform default HostnameVerifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
