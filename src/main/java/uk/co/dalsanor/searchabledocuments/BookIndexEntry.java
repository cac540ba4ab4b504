/*
 * One index entry, with a description, optional text and a URL. It is read from XML through Simple
 * annotations and passed between components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the three strings in the same order: description, text, url.
 */
package uk.co.dalsanor.searchabledocuments;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;

@Root(name = "BookIndexEntry", strict = false)
public class BookIndexEntry implements UniquelyIdentifiable, Parcelable {
    @Element(name = "Description")
    public String description;
    @Element(name = "Text", required = false)
    public String text;
    @Element(name = "URL")
    public String url;

    public BookIndexEntry() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * would silently swap fields.
     */
    public BookIndexEntry(Parcel in) {
        description = in.readString();
        text = in.readString();
        url = in.readString();
    }

    public static final Creator<BookIndexEntry> CREATOR = new Creator<BookIndexEntry>() {
        @Override
        public BookIndexEntry createFromParcel(Parcel in) {
            return new BookIndexEntry(in);
        }

        @Override
        public BookIndexEntry[] newArray(int size) {
            return new BookIndexEntry[size];
        }
    };

    @Override
    public String toString() {
        // Adapters that display entries as text, such as the ArrayAdapter of search results, show
        // the description.
        return description;
    }

    @Override
    public String getUniqueID() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(text);
        dest.writeString(url);
    }
}
