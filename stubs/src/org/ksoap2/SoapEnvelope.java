// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (no registry here serves ksoap2-android):
// only the members this app and the stand-in transport use.
package org.ksoap2;

import org.kxml2.kdom.Node;
import org.w3c.dom.Document;

import java.io.IOException;

/**
 * A SOAP envelope: header elements and a body object to send (headerOut, bodyOut) and the body
 * read from the response (bodyIn; a {@link SoapFault} when the server answered with a Fault).
 * The body itself is written and read by {@link org.ksoap2.serialization.SoapSerializationEnvelope}.
 */
public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public org.kxml2.kdom.Element[] headerOut;
    public int version;
    public String env;
    public String enc;
    public String xsi = XSI;
    public String xsd = XSD;

    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER12) {
            env = ENV2003;
            enc = ENC2003;
        } else {
            env = ENV;
            enc = ENC;
        }
    }

    /** The object written as the body of the request. */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request document, prefixes as ksoap2 writes them: v (envelope), c, i, d. */
    public String write() {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"").append(xsi).append("\" xmlns:d=\"").append(xsd)
                .append("\" xmlns:c=\"").append(enc).append("\" xmlns:v=\"").append(env).append("\">");
        out.append("<v:Header>");
        if (headerOut != null) {
            for (org.kxml2.kdom.Element element : headerOut) {
                writeElement(out, element);
            }
        }
        out.append("</v:Header>");
        out.append("<v:Body>");
        writeBody(out);
        out.append("</v:Body>");
        out.append("</v:Envelope>");
        return out.toString();
    }

    /** Writes bodyOut; the serialization envelope overrides this. */
    protected void writeBody(StringBuilder out) {
        if (bodyOut != null) {
            out.append(escape(bodyOut.toString()));
        }
    }

    /** Reads a parsed response document into bodyIn. */
    public void parse(Document document) throws IOException {
        org.w3c.dom.Element envelope = document.getDocumentElement();
        if (envelope == null || !"Envelope".equals(localName(envelope))) {
            throw new IOException("Response is not a SOAP envelope");
        }
        org.w3c.dom.Element body = firstChildElement(envelope, "Body");
        if (body == null) {
            throw new IOException("SOAP envelope has no Body");
        }
        org.w3c.dom.Element content = firstChildElement(body, null);
        if (content != null && "Fault".equals(localName(content))) {
            SoapFault fault = new SoapFault(version);
            fault.parse(content);
            bodyIn = fault;
        } else {
            parseBody(body, content);
        }
    }

    /** Reads the first element of the body; the serialization envelope overrides this. */
    protected void parseBody(org.w3c.dom.Element body, org.w3c.dom.Element content) {
        bodyIn = content == null ? null : content.getTextContent();
    }

    private static void writeElement(StringBuilder out, org.kxml2.kdom.Element element) {
        String namespace = element.getNamespace();
        boolean hasNamespace = namespace != null && !namespace.isEmpty();
        String tag = hasNamespace ? "n0:" + element.getName() : element.getName();
        out.append('<').append(tag);
        if (hasNamespace) {
            out.append(" xmlns:n0=\"").append(escape(namespace)).append('"');
        }
        out.append('>');
        for (int i = 0; i < element.getChildCount(); i++) {
            int type = element.getType(i);
            if (type == Node.TEXT) {
                out.append(escape(element.getText(i)));
            } else if (type == Node.ELEMENT) {
                writeElement(out, (org.kxml2.kdom.Element) element.getChild(i));
            }
        }
        out.append("</").append(tag).append('>');
    }

    /** XML text and attribute escaping. */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String localName(org.w3c.dom.Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /** The first child element with the given local name, or the first child element when name is null. */
    public static org.w3c.dom.Element firstChildElement(org.w3c.dom.Element parent, String name) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
                return (org.w3c.dom.Element) n;
            }
        }
        return null;
    }
}
