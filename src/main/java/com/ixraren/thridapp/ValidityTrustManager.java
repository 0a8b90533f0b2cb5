/*
 * Checks a server's certificate chain with the platform's default trust manager, then checks that
 * the first certificate is within its validity dates. Any failure from either check is rethrown as
 * a CertificateException carrying the original error text.
 */
package com.ixraren.thridapp;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class ValidityTrustManager implements X509TrustManager {

    private final X509TrustManager defaultTrustManager;
    
    ValidityTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // Takes the first trust manager from a factory initialised with a null store, which uses
        // the platform's default store.
        defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }
    
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
            chain[0].checkValidity();
        } catch (Exception e) {
            // Failures from the default check and from checkValidity both end up here, with the
            // cause kept only as text.
            throw new CertificateException("Certificate not valid or trusted: " + e.toString());
        }
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
