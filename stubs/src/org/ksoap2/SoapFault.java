// Stand-in for ksoap2-android's org.ksoap2.SoapFault (no registry here serves ksoap2-android):
// only the members this app and the stand-in envelope use.
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;

/**
 * A SOAP Fault read from a response body. SOAP 1.1 faults give faultcode/faultstring/faultactor;
 * SOAP 1.2 faults (Code/Value, Reason/Text, Role) are read into the same fields.
 */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;
    public int version;

    public SoapFault() {
        this(SoapEnvelope.VER11);
    }

    public SoapFault(int version) {
        this.version = version;
    }

    /** Reads the fields from a Fault element of either SOAP version. */
    public void parse(Element fault) {
        for (Node n = fault.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            switch (name) {
                case "faultcode":
                    faultcode = n.getTextContent().trim();
                    break;
                case "faultstring":
                    faultstring = n.getTextContent().trim();
                    break;
                case "faultactor":
                case "Role":
                    faultactor = n.getTextContent().trim();
                    break;
                case "Code": {
                    Element value = SoapEnvelope.firstChildElement((Element) n, "Value");
                    faultcode = value != null ? value.getTextContent().trim() : n.getTextContent().trim();
                    break;
                }
                case "Reason": {
                    Element text = SoapEnvelope.firstChildElement((Element) n, "Text");
                    faultstring = text != null ? text.getTextContent().trim() : n.getTextContent().trim();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "'";
    }
}
