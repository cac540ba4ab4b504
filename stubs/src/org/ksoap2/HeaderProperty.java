// Stand-in for ksoap2-android's org.ksoap2.HeaderProperty (no registry here serves ksoap2-android):
// only the members this app and the stand-in transport use.
package org.ksoap2;

/**
 * An HTTP header name and value sent with a SOAP call.
 */
public class HeaderProperty {
    private String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
