/*
 * Root of the book index XML: every inline BookIndexEntry child goes into mEntryList, which stays
 * null when there are none.
 */
package uk.co.dalsanor.searchabledocuments;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BookIndex", strict = false)
public class BookIndex {
    @ElementList(inline = true, required = false)
    public List<BookIndexEntry> mEntryList;

}
