/*
 * Static helpers that turn a document menu item into an Intent from Documents, for a PDF or for a
 * URL. Each uses the progress-tracking overload when the item's raw item is an IProgressItem and
 * the plain overload otherwise. The target address is a string resource looked up through the
 * document's getUriByType.
 */
package uk.co.dalsanor.learn2.menu;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import uk.co.dalsanor.learn2.Documents;
import uk.co.dalsanor.learn2.IDocument;
import uk.co.dalsanor.learn2.IDocumentMenuItem;
import uk.co.dalsanor.learn2.IProgressItem;
import uk.co.dalsanor.learn2.IUntypedMenuItem;

/**
 * Specific actions for the menu
 */

public class MenuActions {

    public final static int REQUEST_PDF = 101;

    public final static int REQUEST_OTHER = 110;

    /****************************** Open PDF *********************************************/

    public static Intent openPdf(@NonNull FragmentActivity activity,
                                 IUntypedMenuItem menuItem,
                                 boolean interfaceIsDark) {
        // Both branches cast menuItem to IDocumentMenuItem to reach its document, so the item must
        // be of that type. In this branch the item itself is also cast to IProgressItem and passed
        // along with the item.
        if (menuItem != null &&
                menuItem.getRawItem() instanceof IProgressItem) {
            return Documents.openPdfOrDownloadViewer(activity,
                    activity.getString(
                            ((IDocumentMenuItem)menuItem).getDocument().getUriByType(activity)),
                    interfaceIsDark,
                    (IProgressItem)menuItem, menuItem);
        }
        return Documents.openPdfOrDownloadViewer(activity,
                activity.getString(
                        ((IDocumentMenuItem)menuItem).getDocument().getUriByType(activity)),
                interfaceIsDark);
    }

    public static Intent openUrl(@NonNull FragmentActivity activity,
                                 IDocument iDocument,
                                 IUntypedMenuItem menuItem) {
        // Here the document comes in as a parameter, and the raw item rather than the menu item is
        // passed as the IProgressItem. A null menuItem takes the plain overload.
        if (menuItem != null &&
                menuItem.getRawItem() instanceof IProgressItem) {
            return Documents.openUrl(activity, activity.getString(
                    iDocument.getUriByType(activity)),
                    (IProgressItem)menuItem.getRawItem());
        }
        return Documents.openUrl(activity, activity.getString(
                iDocument.getUriByType(activity)));
    }
}
