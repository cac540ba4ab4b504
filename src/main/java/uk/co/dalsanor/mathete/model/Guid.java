/*
 * Wraps a single GUID string that Simple XML can read from element text and that Android can
 * parcel. The string-taking constructor, setGuid and the post-deserialisation commit hook all pass
 * the value through GuidUtils.process, so those paths store the processed form.
 */
package uk.co.dalsanor.mathete.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Commit;

import uk.co.dalsanor.mathete.util.GuidUtils;

@Root(strict = false)
public class Guid implements Parcelable {
    public static final Parcelable.Creator<Guid> CREATOR
            = new Parcelable.Creator<Guid>() {
        @Override
        public Guid createFromParcel(Parcel in) {
            return new Guid(in);
        }

        @Override
        public Guid[] newArray(int size) {
            return new Guid[size];
        }
    };
    @Text
    public String guid;

    /**
     * Reads the stored string as it is, without calling GuidUtils.process.
     */
    private Guid(Parcel source) {
        guid = source.readString();
    }

    public Guid(String guid) {
        this.guid = GuidUtils.process(guid);
    }

    /**
     * Leaves guid null until Simple XML fills it or setGuid is called.
     */
    public Guid() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
    }

    /**
     * Both hashCode and equals depend only on the guid string, and a null guid hashes to 0, so two
     * instances with null guids are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((guid == null) ? 0 : guid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Guid))
            return false;
        Guid other = (Guid) obj;
        if (guid == null) {
            if (other.guid != null)
                return false;
        } else if (!guid.equals(other.guid))
            return false;
        return true;
    }

    @Commit
    public void commit() {
        guid = GuidUtils.process(guid);
    }

    @Override
    public String toString() {
        // Returns the raw string, which is null if no guid has been set.
        return guid;
    }

    /**
     * Get the record guid.
     *
     * @return the guid.
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Set the record guid.
     *
     * @param guid the new guid.
     */
    public void setGuid(String guid) {
        this.guid = GuidUtils.process(guid);
    }


}
