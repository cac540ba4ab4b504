/*
 * Wraps three SOAP 1.2 operations of a media-server web service (GetAuthToken, TestEncode and
 * GetMediaServer) over HTTPS using ksoap2. Each call builds an envelope through
 * buildSoapSerializationEnvelope, which attaches WS-Addressing Action and To headers from
 * buildSoapHeader. It then sends the envelope through a new transport from buildHttpsTransport,
 * which uses the shared url and timeOut fields. Faults and exceptions go to eventHandler and
 * become a fallback return value rather than being thrown. Changes made through setUrl or
 * setTimeOut affect only transports built after them.
 */
package uk.co.dalsanor.mediaserver;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsServiceConnectionSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

import timber.log.Timber;

public class CoreMediaApiService {
    public static final String ACTION_GET_AUTH_TOKEN = "http://tempuri.org/IAppService/GetAuthToken";
    public static final String ACTION_GET_MEDIA_SERVER = "http://tempuri.org/IAppService/GetMediaServer";
    public static final String ACTION_TEST_ENCODE = "http://tempuri.org/IAppService/TestEncode";
    /**
     * Read once from the learn2.mediaServerHost system property when the class loads, so setting
     * the property later changes neither this value nor FULL_URL.
     */
    public static final String DEFAULT_MEDIA_SERVER = System.getProperty("learn2.mediaServerHost", "www.media-server.example");
    /**
     * Sent in every To header; it is built from DEFAULT_MEDIA_SERVER and not from the url field,
     * so setUrl changes where requests go but not this address.
     */
    public static final String FULL_URL = "https://" + DEFAULT_MEDIA_SERVER + "/services/AppService.svc";
    public static String NAMESPACE = "http://tempuri.org/";
    public static final String NAMESPACE_ADDRESSING = "http://www.w3.org/2005/08/addressing";

    /**
     * The constructor sets this to a logging handler, and every call checks it for null before
     * use, so it can be replaced or cleared.
     */
    public IWsdl2CodeEvents eventHandler;
    public String url;
    /**
     * Milliseconds handed to each new transport, while setTimeOut takes seconds.
     */
    public int timeOut = 5000;

    public final Context context;

    /**
     * @param context            App Context
     * @param mediaServerAddress the base address of the media server, without scheme
     */
    public CoreMediaApiService(Context context, String mediaServerAddress) {
        this.context = context;
        this.url = mediaServerAddress.replaceAll("https://", "");

        // Only the two finishing callbacks log anything, and the start and end callbacks do
        // nothing.
        eventHandler = new IWsdl2CodeEvents() {
            @Override
            public void Wsdl2CodeFinished(String MethodName, Object Data) {
                Timber.d(MethodName + "  " + Data);
            }

            @Override
            public void Wsdl2CodeFinishedWithException(Exception ex) {
                Timber.e(ex, "Issue couldn't communicate with SOAP");
            }

            @Override
            public void Wsdl2CodeEndedRequest() {

            }

            @Override
            public void Wsdl2CodeStartedRequest() {

            }
        };
    }

    /**
     * @param context App Context
     */
    public CoreMediaApiService(Context context) {
        this(context, DEFAULT_MEDIA_SERVER);
    }


    public String getAuthToken(String RequestAuth, String OS, String OsVer, String App, String AppVer) {
        return getAuthToken(RequestAuth, OS, OsVer, App, AppVer, null);
    }

    /**
     * Returns the text of the first response property, or "" after a SOAP fault, an empty
     * response, an unexpected property type or any exception.
     */
    public String getAuthToken(String RequestAuth, String OS, String OsVer, String App, String AppVer, List<HeaderProperty> headers) {
        String soapActionUrl = ACTION_GET_AUTH_TOKEN;

        SoapSerializationEnvelope soapEnvelope = buildSoapSerializationEnvelope(soapActionUrl);

        SoapObject request = new SoapObject(NAMESPACE, "GetAuthToken");
        request.addProperty("RequestAuth", RequestAuth);
        request.addProperty("OS", OS);
        request.addProperty("OsVer", OsVer);
        request.addProperty("App", App);
        request.addProperty("AppVer", AppVer);
        soapEnvelope.setOutputSoapObject(request);
        HttpsTransportSE androidHttpTransport = buildHttpsTransport();
        try {
            // The two-argument call is used when there are no extra HTTP headers to send.
            if (headers != null) {
                androidHttpTransport.call(soapActionUrl, soapEnvelope, headers);
            } else {
                androidHttpTransport.call(soapActionUrl, soapEnvelope);
            }

            // A fault is reported to the handler but not returned, so control falls through to the
            // "" at the end.
            if (soapEnvelope.bodyIn instanceof SoapFault) {
                String str = ((SoapFault) soapEnvelope.bodyIn).faultstring;
                Exception ex = new Exception(str);
                if (this.eventHandler != null) {
                    this.eventHandler.Wsdl2CodeFinishedWithException(ex);
                }
            } else {
                // If bodyIn is neither a fault nor a SoapObject, this cast throws, and the catch
                // below turns that into the same "" result.
                SoapObject result = (SoapObject) soapEnvelope.bodyIn;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    // ksoap2 delivers simple values as SoapPrimitive, whose toString gives the
                    // element text, and the String branch handles a value that is already
                    // converted.
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                        return obj.toString();
                    } else if (obj != null && obj instanceof String) {
                        return (String) obj;
                    }
                }
            }
        } catch (Exception e) {
            if (this.eventHandler != null) {
                this.eventHandler.Wsdl2CodeFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return "";
    }

    public long testEncode(String requestAuth, String serverAuth)  {
        return testEncode(requestAuth, serverAuth, null);
    }

    /**
     * Follows the same flow as getAuthToken but parses the first property as a long, with -1 as
     * the fallback; a non-numeric reply such as "abc" makes parseLong throw, and the catch then
     * yields -1.
     */
    public long testEncode(String requestAuth, String serverAuth, List<HeaderProperty> headers)  {
        String soapActionUrl = ACTION_TEST_ENCODE;

        SoapSerializationEnvelope soapEnvelope = buildSoapSerializationEnvelope(soapActionUrl);

        SoapObject request = new SoapObject(NAMESPACE, "TestEncode");
        request.addProperty("RequestAuth", requestAuth);
        request.addProperty("ServerAuth", serverAuth);
        soapEnvelope.setOutputSoapObject(request);
        HttpsTransportSE androidHttpTransport = buildHttpsTransport();



        try {
            if (headers != null) {
                androidHttpTransport.call(soapActionUrl, soapEnvelope, headers);
            } else {
                androidHttpTransport.call(soapActionUrl, soapEnvelope);
            }
            if (soapEnvelope.bodyIn instanceof SoapFault) {
                String str = ((SoapFault) soapEnvelope.bodyIn).faultstring;
                Exception ex = new Exception(str);
                if (this.eventHandler != null) {
                    this.eventHandler.Wsdl2CodeFinishedWithException(ex);
                }
            } else {
                SoapObject result = (SoapObject) soapEnvelope.bodyIn;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                        return Long.parseLong(obj.toString());
                    } else if (obj != null && obj instanceof Long) {
                        return (Long) obj;
                    }
                }
            }
        } catch (Exception e) {
            if (this.eventHandler != null) {
                this.eventHandler.Wsdl2CodeFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * @return blank String if no server address returned
     */
    public String getMediaServer(String RequestAuth, long EncodedAuth, boolean EncodedAuthSpecified) {
        return getMediaServer(RequestAuth, EncodedAuth, EncodedAuthSpecified, null);
    }

    /**
     * @return blank String if no server address returned
     */
    public String getMediaServer(String requestAuth, long encodedAuth, boolean encodedAuthSpecified, List<HeaderProperty> headers) {
        // Unlike the other two calls, a failure here is logged through Timber and reported to the
        // handler without printing a stack trace, and every failure path returns "".
        String soapActionUrl = ACTION_GET_MEDIA_SERVER;

        SoapSerializationEnvelope soapEnvelope = buildSoapSerializationEnvelope(soapActionUrl);

        SoapObject request = new SoapObject(NAMESPACE, "GetMediaServer");
        request.addProperty("RequestAuth", requestAuth);
        request.addProperty("EncodedAuth", encodedAuth);
        request.addProperty("EncodedAuthSpecified", encodedAuthSpecified);
        soapEnvelope.setOutputSoapObject(request);

        HttpsTransportSE androidHttpTransport = buildHttpsTransport();

        try {

            if (headers != null) {
                androidHttpTransport.call(soapActionUrl, soapEnvelope, headers);
            } else {
                androidHttpTransport.call(soapActionUrl, soapEnvelope);
            }

            if (soapEnvelope.bodyIn instanceof SoapFault) {
                String str = ((SoapFault) soapEnvelope.bodyIn).faultstring;
                Exception ex = new Exception(str);
                if (this.eventHandler != null) {
                    this.eventHandler.Wsdl2CodeFinishedWithException(ex);
                }
            } else {
                SoapObject result = (SoapObject) soapEnvelope.bodyIn;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                        String resultVariable = obj.toString();
                        // An empty value is still returned unchanged, and only the log message
                        // differs.
                        if (resultVariable.isEmpty()) {
                            Timber.w("Server returns a blank URL");
                        } else {
                            Timber.d("server URL: %s", resultVariable);
                        }
                        return resultVariable;
                    } else if (obj != null && obj instanceof String) {
                        String resultVariable = (String) obj;
                        if (resultVariable.isEmpty()) {
                            Timber.w("Server returns a blank URL");
                        } else {
                            Timber.d("server URL: %s", resultVariable);
                        }
                        return resultVariable;
                    }
                    // Reached when the first property is neither a SoapPrimitive nor a String; the
                    // general warning below is then logged too, and "" is returned.
                    Timber.w("Server returns a blank URL");
                }
            }
        } catch (Exception e) {
            if (this.eventHandler != null) {
                this.eventHandler.Wsdl2CodeFinishedWithException(e);
            }
        }
        Timber.w("There was a problem so returning blank");
        return "";
    }

    @NonNull
    public HttpsTransportSE buildHttpsTransport() {
        // Port 443 unless the learn2.mediaServerPort setting says otherwise. url must be a bare host, because a scheme left in it would break the
        // endpoint.
        HttpsTransportSE androidHttpTransport = new HttpsTransportSE(url, Integer.getInteger("learn2.mediaServerPort", 443), "/Services/AppService.svc", timeOut);

        try {
            // Uses the app's own socket factory for HTTPS; if creating it throws, the error is
            // logged and the transport keeps its default factory.
            ServiceConnection transport = androidHttpTransport.getServiceConnection();
            if (transport instanceof HttpsServiceConnectionSE) {
                HttpsServiceConnectionSE connection = (HttpsServiceConnectionSE) transport;
                connection.setSSLSocketFactory(new DalsanorMediaTlsSocketFactory(context));
            }
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException | KeyStoreException | CertificateException e) {
            Timber.e(e, "Problem setting up secure connection");
        }

        return androidHttpTransport;
    }

    @NonNull
    public SoapSerializationEnvelope buildSoapSerializationEnvelope(String soapActionUrl) {
        // dotNet makes ksoap2 follow the conventions that .NET services expect, and implicitTypes
        // leaves type attributes off serialized values.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        // A new header array is built for each envelope, so no two envelopes share header state.
        Element[] soapSerializationEnvelopeElements = buildSoapHeader(soapActionUrl);
        soapEnvelope.headerOut = soapSerializationEnvelopeElements;
        return soapEnvelope;
    }

    @NonNull
    public Element[] buildSoapHeader(String soapActionUrl) {
        // <TO>
        Element toHeader = new Element().createElement(NAMESPACE_ADDRESSING, "To");
        toHeader.addChild(Element.TEXT, FULL_URL);

        // <Action>
        Element action = new Element().createElement(NAMESPACE_ADDRESSING, "Action");
        action.addChild(Element.TEXT, soapActionUrl);


        // Action comes first, then To, and both use the WS-Addressing namespace; Action carries
        // the same soapActionUrl that the caller later passes to call, for example
        // ACTION_TEST_ENCODE for TestEncode.
        Element[] soapSerializationEnvelopeElements = new Element[2];
        soapSerializationEnvelopeElements[0] = action;
        soapSerializationEnvelopeElements[1] = toHeader;
        return soapSerializationEnvelopeElements;
    }

    public void setTimeOut(int seconds) {
        // Converts seconds to milliseconds, so 30 becomes 30000.
        timeOut = seconds * 1000;
    }

    public void setUrl(String mediaServerAddress) {
        // Strips the scheme the same way the constructor does, and transports already built keep
        // the old host.
        url = mediaServerAddress.replaceAll("https://", "");
    }
}
