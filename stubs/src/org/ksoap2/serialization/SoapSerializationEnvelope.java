// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (no registry here
// serves ksoap2-android): only the members this app and the stand-in transport use.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a {@link SoapObject} body and reads the response body back into SoapObjects (elements
 * with child elements) and {@link SoapPrimitive}s (text-only elements; xsi:nil gives null).
 * With dotNet the request element declares its namespace as the default namespace, so its
 * properties are written in that namespace, as .NET services expect; otherwise the properties
 * carry no namespace. With implicitTypes no xsi:type attributes are written.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean implicitTypes;
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected void writeBody(StringBuilder out) {
        if (bodyOut instanceof SoapObject) {
            SoapObject object = (SoapObject) bodyOut;
            String namespace = object.getNamespace();
            boolean hasNamespace = namespace != null && !namespace.isEmpty();
            String tag;
            out.append('<');
            if (dotNet || !hasNamespace) {
                tag = object.getName();
                out.append(tag);
                if (hasNamespace) {
                    out.append(" xmlns=\"").append(escape(namespace)).append('"');
                }
            } else {
                tag = "n0:" + object.getName();
                out.append(tag).append(" xmlns:n0=\"").append(escape(namespace)).append('"');
            }
            out.append('>');
            writeProperties(out, object);
            out.append("</").append(tag).append('>');
        } else {
            super.writeBody(out);
        }
    }

    private void writeProperties(StringBuilder out, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            writeProperty(out, object.getPropertyName(i), object.getProperty(i));
        }
    }

    private void writeProperty(StringBuilder out, String name, Object value) {
        out.append('<').append(name);
        if (value == null) {
            out.append(" i:nil=\"true\" />");
            return;
        }
        if (value instanceof SoapObject) {
            out.append('>');
            writeProperties(out, (SoapObject) value);
        } else {
            if (!implicitTypes) {
                String type = xsdType(value);
                if (type != null) {
                    out.append(" i:type=\"d:").append(type).append('"');
                }
            }
            out.append('>').append(escape(value.toString()));
        }
        out.append("</").append(name).append('>');
    }

    private static String xsdType(Object value) {
        if (value instanceof String) return "string";
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return null;
    }

    /** The body's response element always becomes a SoapObject, as the app casts it to one. */
    @Override
    protected void parseBody(Element body, Element content) {
        bodyIn = content == null ? null : readObject(content);
    }

    private SoapObject readObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                object.addProperty(localName(n), readValue((Element) n));
            }
        }
        return object;
    }

    private Object readValue(Element element) {
        String nil = element.getAttributeNS(XSI, "nil");
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        if (firstChildElement(element, null) != null) {
            return readObject(element);
        }
        return new SoapPrimitive(element.getNamespaceURI(), localName(element), element.getTextContent());
    }
}
