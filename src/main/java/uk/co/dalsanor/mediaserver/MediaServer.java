/*
 * Prepares TLS at app start by asking Google Play services' ProviderInstaller to update the
 * security provider in the background. It then builds a TLSv1.2 context whether the update
 * succeeded or failed.
 */
package uk.co.dalsanor.mediaserver;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import timber.log.Timber;

public class MediaServer {

    /**
     * Installs the security provider if needed, then initialises TLS,
     * whether or not the install succeeded.
     */
    public static void init(Context context) {
        ProviderInstaller.installIfNeededAsync(context, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                enableTlsV1();
            }

            @Override
            public void onProviderInstallFailed(int errNum, Intent intent) {
                enableTlsV1();
            }
        });
    }

    public static void enableTlsV1() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

            // initialise TLS v1.2 with the currently installed provider
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Timber.e(e, "Couldn't enable TLS v1");
        }
    }
}
