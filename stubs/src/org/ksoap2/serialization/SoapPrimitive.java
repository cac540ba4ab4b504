// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive (no registry here serves
// ksoap2-android): only the members this app and the stand-in envelope use.
package org.ksoap2.serialization;

/**
 * A simple value read from a response: the element's namespace, name and text.
 */
public class SoapPrimitive {
    protected final String namespace;
    protected final String name;
    protected final Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /** The text of the value, as the app reads it. */
    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
