/*
 * Static entry points that build viewer intents: web pages go to DocumentActivity and PDFs go to
 * PdfActivity. When a progress item is given, its progress key travels with the intent under the
 * theory-document usage type. That key is chosen by vehicle type when the item supports it. Cache
 * file handling is passed through to the searchabledocuments library's Documents class.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageActivityType;
import uk.co.dalsanor.learn2.pdfviewer.PdfActivity;

public class Documents {

    public static Intent openUrl(Context ctx, String url) {
        return DocumentActivity.Intents.showUrls(ctx, url);
    }

    /**
     * item must be non-null. An IProgressItemByVehicleType gives a key for the current vehicle
     * type; other items give their single key.
     */
    public static Intent openUrl(Context ctx, String url, @NonNull IProgressItem item){
        final String key;
        if (item instanceof IProgressItemByVehicleType) {
            key = ((IProgressItemByVehicleType) item).getProgressKeyByType(ctx);
        } else {
            key = item.getProgressKey();
        }
        return DocumentActivity.Intents.showUrls(ctx, url, UsageActivityType.THEORY_DOCUMENT.getType(), key);
    }

    @Nullable
    public static Intent openPdfOrDownloadViewer(Context ctx, String assetFileName, boolean showExternalWarningDialog) {
        // These overloads reach PdfActivity.openPdf without a usage type or key; here the title is
        // null.
        return openPdfOrDownloadViewer(ctx, assetFileName, showExternalWarningDialog, null);
    }

    @Nullable
    public static Intent openPdfOrDownloadViewer(Context ctx, String assetFileName, boolean showExternalWarningDialog, String title) {
        return PdfActivity.openPdf(ctx, assetFileName, title);
    }

    @Nullable
    public static Intent openPdfOrDownloadViewer(Context ctx, String assetFileName, boolean showExternalWarningDialog, IProgressItem item, IUntypedMenuItem menuItem) {
        // The menu item's name resource becomes the viewer title, resolved for the stored vehicle
        // type when the item is an IMenuItemByType.
        String title = ctx.getString(
            menuItem instanceof IMenuItemByType ?
                    ((IMenuItemByType) menuItem).getNameResByType(VehiclePreferences.getVehicleType(ctx)) : menuItem.getNameRes()
        );

        final String key;
        // Here the vehicle-typed key comes from menuItem, and item is used only as the fallback.
        if (menuItem instanceof IProgressItemByVehicleType) {
            key = ((IProgressItemByVehicleType) menuItem).getProgressKeyByType(ctx);
        } else {
            key = item.getProgressKey(); //TODO - need separate progress key for the pdf as well?
        }
        return PdfActivity.openPdf(ctx, assetFileName, UsageActivityType.THEORY_DOCUMENT.getType(), key, title);
    }

    public static Uri copyFileToCacheAndGetUri(Context ctx, String file) throws IOException {
        return uk.co.dalsanor.searchabledocuments.Documents.copyFileToCacheAndGetUri(ctx, file, "uk.co.focusmm.tc_theory_dtsa_lgvpcv_mod1");
    }

    public static void deleteCachedFiles(Context ctx) {
        uk.co.dalsanor.searchabledocuments.Documents.deleteCachedFiles(ctx);
    }
}
