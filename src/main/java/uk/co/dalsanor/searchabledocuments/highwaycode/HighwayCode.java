/*
 * Fills the given launch intent with the Highway Code document's title, base and
 * section-contents-link string resources plus its book index asset path by passing them to
 * SearchableDocumentActivity.searchableDocument, then hands back that same intent.
 */
package uk.co.dalsanor.searchabledocuments.highwaycode;

import android.content.Intent;

import uk.co.dalsanor.searchabledocuments.SearchableDocumentActivity;

public class HighwayCode {

    public static final String DOCS_HIGHWAY_CODE_BOOK_INDEX_XML = "docs/HighwayCode/book_index.xml";

    public static Intent highwayCode(Intent launchIntent) {
        SearchableDocumentActivity.searchableDocument(launchIntent,
                uk.co.dalsanor.searchabledocuments.highwaycode.core.R.string.title_highway_code,
                uk.co.dalsanor.searchabledocuments.highwaycode.core.R.string.doc_highway_code_base,
                uk.co.dalsanor.searchabledocuments.highwaycode.core.R.string.doc_highway_code_section_contents_link,
                DOCS_HIGHWAY_CODE_BOOK_INDEX_XML
        );

        // The intent passed in is returned, so a caller can build and launch it in one expression.
        return launchIntent;
    }
}
