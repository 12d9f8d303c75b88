/*
 * Installs process-wide TLS defaults for HttpsURLConnection whose certificate and host name checks
 * both delegate to the platform's default trust manager and hostname verifier. Call it before
 * opening connections that should use these defaults; connections made earlier keep the old
 * factory and verifier. If setup fails with a key management, keystore or algorithm error, the
 * stack trace is printed and the previous defaults stay in place.
 */
package com.core.app.utils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCerts {
    public static void trustAllCertificates() {
        try {
            // Certificates are checked by the platform's own trust manager.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory use the system's default set of trusted CA
            // certificates.
            factory.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509TrustManager; the wrapper below
            // forwards every check to it.
            X509TrustManager platformTrust = (X509TrustManager) factory.getTrustManagers()[0];
            // Captured before the default is replaced, so the new verifier calls the prior one
            // instead of itself, which would recurse without end.
            HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustManagers = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrust.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrust.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return platformTrust.getAcceptedIssuers();
                        }
                    }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered during the handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return platformVerifier.verify(hostname, session); // the platform's host name check
                }
            });
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
