/*
 * Builds and shows a dialog that offers to open an app store page whose link comes from a string
 * resource. The positive button resolves that resource to a URI and starts an ACTION_VIEW intent
 * with it, while the negative button only dismisses the dialog. createUpgradeDialog only builds
 * the dialog, so callers can adjust it before showing it, and showUpgradeDialog builds and shows
 * it in one step.
 */
package uk.co.dalsanor.imagitechlibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * utils for upgrade
 */
public class UpgradeUtils {


    /**
     * The link resource is read only when the store button is clicked, not when the dialog is
     * built.
     */
    public static AlertDialog createUpgradeDialog( int targetAppStoreLinkRes,
                                                   Context context,
                                                   String message ) {
        // cancel button and listener to dismiss dialog
        DialogInterface.OnClickListener dialogDismissClickListener = new DialogDismissOnClickListener();

        // product upgrade button and listener to send intent to store
        DialogInterface.OnClickListener dialogSendToMarketClickListener
            = new DialogSendToMarketOnClickListener( targetAppStoreLinkRes, context );


        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage( message )
                // Set the listeners which will be sent clicks.
                .setPositiveButton("Visit store", dialogSendToMarketClickListener)
                .setNegativeButton("No thanks", dialogDismissClickListener)
                .create();

        // The dialog is passed to DialogUtils.init after it is created and before it is returned
        // or shown.
        DialogUtils.init( alertDialog );
        return alertDialog;

    }

    public static void showUpgradeDialog( int targetAppStoreLinkRes,
                                          Context context,
                                          String message ) {

        AlertDialog alertDialog = createUpgradeDialog(targetAppStoreLinkRes, context, message);
        alertDialog.show();
    }

    public static final class DialogDismissOnClickListener implements DialogInterface.OnClickListener {

        private DialogDismissOnClickListener() {
        }

        @Override
        public void onClick( DialogInterface dialog, int which ) {
            dialog.dismiss();
        }
    }

    public static class DialogSendToMarketOnClickListener implements DialogInterface.OnClickListener {

        /**
         * String resource id holding the store URI, and the context used both to resolve that
         * string and to start the viewing activity.
         */
        public final int resLink;
        public final Context context;

        private DialogSendToMarketOnClickListener( int resLink, Context context ) {
            this.resLink = resLink;
            this.context = context;
        }

        @Override
        public void onClick( DialogInterface dialog, int which ) {
            Intent intent = new Intent( Intent.ACTION_VIEW).setData( Uri.parse( context.getString( resLink ) ));
            context.startActivity( intent );
        }
    }
}
