// Stand-in for ksoap2-android's org.ksoap2.transport.ServiceConnection (no registry here serves
// ksoap2-android): only the members the stand-in transport uses.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.ksoap2.HeaderProperty;

/**
 * One HTTP exchange used by a transport to POST a SOAP request and read the reply.
 */
public interface ServiceConnection {
    void setRequestProperty(String key, String value) throws IOException;

    void setRequestMethod(String method) throws IOException;

    void setFixedLengthStreamingMode(int contentLength);

    void connect() throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();

    int getResponseCode() throws IOException;

    String getContentEncoding();

    /** The response headers, one HeaderProperty per value. */
    List<HeaderProperty> getResponseProperties();

    void disconnect() throws IOException;
}
