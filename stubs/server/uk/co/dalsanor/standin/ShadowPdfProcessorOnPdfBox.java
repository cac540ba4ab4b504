// Stand-in for the platform's PDF renderer (native pdfium), which the Robolectric host lacks: the calls that
// PdfRenderer makes of its processor are answered by Apache PDFBox, which reads the document and draws its
// pages onto the given bitmap. Registered in robolectric.properties.
package uk.co.dalsanor.standin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessorOnPdfBox {

    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // The descriptor stays the caller's to close.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    private PDRectangle size(int index) {
        return document.getPage(index).getCropBox();
    }

    @Implementation
    protected int getPageWidth(int index) {
        return (int) size(index).getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) size(index).getHeight();
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    /** Draws the page on white, as the platform renderer does, scaled to fill the bitmap (the viewer passes no clip or matrix). */
    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
                              boolean renderFormFields) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        Graphics2D graphics = image.createGraphics();
        // PDFBox clears the page with the graphics' background, which is black unless set.
        graphics.setBackground(Color.WHITE);
        PDRectangle page = size(index);
        new PDFRenderer(document).renderPageToGraphics(index, graphics, width / page.getWidth(), height / page.getHeight());
        graphics.dispose();
        image.getRGB(0, 0, width, height, pixels, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
