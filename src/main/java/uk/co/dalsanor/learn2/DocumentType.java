/*
 * Integer codes naming internal HTML, external HTML and internal PDF documents.
 */
package uk.co.dalsanor.learn2;

public class DocumentType {
    public static final int HTML_INTERNAL = 1;
    public static final int HTML_EXTERNAL = 2;
    public static final int PDF_INTERNAL = 3;
}
