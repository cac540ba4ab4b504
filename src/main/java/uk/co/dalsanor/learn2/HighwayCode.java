/*
 * Builds Intents that open the Highway Code in the searchable document activity: at its default
 * start, at a given page, or positioned on a list of search results. Each factory fills the
 * Intent's extras through static helpers. In the all-in-one variant it then marks the Intent so
 * search is turned off. The caller still has to start the returned Intent.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import uk.co.dalsanor.learn2.searchabledocuments.DriverTheorySearchableDocumentActivity;
import uk.co.dalsanor.searchabledocuments.BookIndexEntry;
import uk.co.dalsanor.searchabledocuments.SearchableDocumentActivity;

public class HighwayCode
{
	public static Intent highwayCode(final Context context)
	{
		Intent activityIntent = new Intent(context, DriverTheorySearchableDocumentActivity.class);
		// Here the extras come from the library's own HighwayCode helper, while the other two
		// factories pass the title, base document and index path explicitly.
		uk.co.dalsanor.searchabledocuments.highwaycode.HighwayCode.highwayCode(activityIntent);

		// This check runs after the document extras are set, so the no-search marker is added on
		// top of them.
		if (VariantUtils.isAllInOne())
			SearchableDocumentActivity.noSearch(activityIntent);

		return activityIntent;
	}

	public static Intent highwayCodeWithStartingPage(final Context context, final String pageRelativeUrl)
	{
		Intent activityIntent = new Intent(context, DriverTheorySearchableDocumentActivity.class);
		// The starting page is passed along with the base document resource and the book index
		// asset path, which highwayCodeWithResults repeats as the same literal.
		SearchableDocumentActivity.searchableDocument(activityIntent,
		                                              R.string.title_highway_code,
                                                      R.string.doc_highway_code_base,
                                                      pageRelativeUrl,
                                                      "docs/HighwayCode/book_index.xml");

		if (VariantUtils.isAllInOne())
			SearchableDocumentActivity.noSearch(activityIntent);

		return activityIntent;
	}

	public static Intent highwayCodeWithResults(final Context context,
	                                            final ArrayList<BookIndexEntry> indexEntries,
	                                            final int resultIndex)
	{
		Intent activityIntent = new Intent(context, DriverTheorySearchableDocumentActivity.class);
		// Passes the search results and the index of the one to show, with the same title, base
		// and index path as the page variant.
		SearchableDocumentActivity.searchableDocumentWithResults(activityIntent,
		                                                         R.string.title_highway_code,
		                                                         R.string.doc_highway_code_base,
		                                                         "docs/HighwayCode/book_index.xml",
		                                                         indexEntries,
		                                                         resultIndex);

		if (VariantUtils.isAllInOne())
			SearchableDocumentActivity.noSearch(activityIntent);

		return activityIntent;
	}
}
