/*
 * Builds a TLS socket factory that trusts only certificates loaded from three raw resources. The
 * init block builds a key store from those resources and feeds it to a TrustManagerFactory. It
 * keeps the X509 trust manager, initialises an SSLContext with it, and stores that context's
 * socket factory. Every SSLCertificateSocketFactory override then delegates to the stored factory.
 * Each created socket passes through maybeEnableTLSOnSocket before it is returned.
 */
package uk.co.dalsanor.mediaserver

import android.content.Context
import android.net.SSLCertificateSocketFactory
import androidx.annotation.RawRes
import java.io.BufferedInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The superclass argument is the handshake timeout in milliseconds, so 4 * 500 gives 2000 ms.
 */
class DalsanorMediaTlsSocketFactory @Throws(IOException::class, NoSuchAlgorithmException::class, KeyManagementException::class, KeyStoreException::class, CertificateException::class) constructor(appContext: Context) : SSLCertificateSocketFactory(4 * 500) {
    private val internalSSLSocketFactory: SSLSocketFactory
    /**
     * Public so callers can reuse the same trust manager. If several X509 managers are returned,
     * the loop leaves the last one here.
     */
    var x509TrustManager: X509TrustManager? = null

    // region Initializer
    init {
        val sslContext = SSLContext.getInstance("TLS")
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Trust anchors come only from this custom key store, so system CA certificates are not
        // trusted by this context.
        trustManagerFactory.init(createKeyStore(appContext))
        for (manager in trustManagerFactory.trustManagers) {
            if (manager is X509TrustManager) {
                x509TrustManager = manager
            }
        }

        // Null key managers mean no client certificate is offered, and null randomness selects the
        // default source.
        sslContext.init(null, arrayOf<TrustManager?>(x509TrustManager), null)
        internalSSLSocketFactory = sslContext.socketFactory
    }

    fun createKeyStore(context: Context): KeyStore {
        val certificateFactory = CertificateFactory.getInstance("X.509")

        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // A KeyStore must be loaded before entries can be set, and load(null, null) creates it
        // empty.
        keyStore.load(null, null)

        // The aliases must differ, because setCertificateEntry replaces any existing entry under
        // the same alias.
        loadCertificate(context, certificateFactory, keyStore, "imagitechmedia1_chain", R.raw.imagitechmedia1_chain)
        loadCertificate(context, certificateFactory, keyStore, "imagitechlearning_chain", R.raw.imagitechlearning_chain)
        loadCertificate(context, certificateFactory, keyStore, "dtsanytime_chain", R.raw.dtsanytime_chain)

        return keyStore
    }

    /**
     * Parses one certificate from the raw resource and stores it as a trusted entry. Both streams
     * are closed by use even when parsing throws.
     */
    fun loadCertificate(context: Context, cf: CertificateFactory, keyStore: KeyStore, alias: String?, @RawRes resId: Int) {
        context.resources.openRawResource(resId).use { `in` ->
            BufferedInputStream(`in`)
                .use { inBuffered ->
                    val certificate = cf.generateCertificate(inBuffered)
                    keyStore.setCertificateEntry(alias, certificate)
                }
        }
    }
    // endregion

    // region SSLCertificateSocketFactory overrides

    @Deprecated("Deprecated in Java")
    override fun getDefaultCipherSuites(): Array<String> {
        // Reports the cipher suites of the custom SSLContext, not those of the superclass.
        return internalSSLSocketFactory.defaultCipherSuites
    }

    @Deprecated("Deprecated in Java")
    override fun getSupportedCipherSuites(): Array<String> {
        return internalSSLSocketFactory.supportedCipherSuites
    }

    @Deprecated("Deprecated in Java")
    @Throws(IOException::class)
    override fun createSocket(): Socket {
        // Each createSocket overload follows this pattern: create the socket with the internal
        // factory, then pass it through maybeEnableTLSOnSocket.
        return maybeEnableTLSOnSocket(internalSSLSocketFactory.createSocket())
    }

    @Deprecated("Deprecated in Java")
    @Throws(IOException::class)
    override fun createSocket(plainSocket: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return maybeEnableTLSOnSocket(internalSSLSocketFactory.createSocket(plainSocket, host, port, autoClose))
    }

    @Deprecated("Deprecated in Java")
    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return maybeEnableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port))
    }

    @Deprecated("Deprecated in Java")
    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return maybeEnableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort))
    }

    @Deprecated("Deprecated in Java")
    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return maybeEnableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port))
    }

    @Deprecated("Deprecated in Java")
    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return maybeEnableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort))
    }
    // endregion

    private fun maybeEnableTLSOnSocket(socket: Socket): Socket {
        // Returns the socket unchanged, so sockets come back exactly as the internal factory
        // configured them.
        return socket
    }
}
