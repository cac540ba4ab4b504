// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (no registry here serves
// ksoap2-android): only the members this app and the stand-in envelope use.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A complex SOAP value: namespace, name and ordered named properties. Property values are
 * Strings, numbers, Booleans, nested SoapObjects or SoapPrimitives (the latter two when read from
 * a response).
 */
public class SoapObject {
    protected final String namespace;
    protected final String name;
    protected final List<String> propertyNames = new ArrayList<>();
    protected final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    /** The value of the first property with this name; throws when there is none, as ksoap2 does. */
    public Object getProperty(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
