/*
 * Reads a BookIndex from one XML file in the app's assets, located by the path given at
 * construction.
 */
package uk.co.dalsanor.searchabledocuments;

import android.content.Context;

import java.io.IOException;

import uk.co.dalsanor.parsnip.parser.XMLParser;

public class BookIndexXMLParser extends XMLParser<BookIndex> {

    public final String bookIndexAssetPath;

    public BookIndexXMLParser(String bookIndexAssetPath, Context context) {
        super(context, BookIndex.class);
        this.bookIndexAssetPath = bookIndexAssetPath;
    }

    @Override
    public void readFile() throws IOException {
        // openFd only works for assets stored uncompressed in the package; otherwise it throws,
        // and the IOException reaches the caller.
        setInputStream(getContext().getResources().getAssets().openFd(bookIndexAssetPath).createInputStream());
    }
}
