/*
 * Builds a license-failure dialog whose body is an HTML troubleshooting list shown in an
 * HtmlTextView, with two buttons that both end the host activity. onCreateDialog inflates the
 * layout with no parent, fills the more_info view and attaches two click listeners. Each listener
 * holds only a weak reference to the activity. The positive listener opens the app's store page
 * through the enclosing fragment and then finishes the activity. The negative listener only
 * finishes it, and both do nothing if the activity has already been collected.
 */
package uk.co.dalsanor.unlicenseddialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Application license error dialog.
 * <p/>
 * Shown when the Google Play license check fails. It lists steps that may
 * resolve the problem and offers to open this application's Play Store page
 * or to exit. Both buttons finish the host activity.
 */
public class UnlicensedDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // dialog can only be built while attached to a FragmentActivity.
        FragmentActivity activity = requireActivity();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated with a null root and attachToRoot false because the AlertDialog
        // provides the parent through setView; the annotation silences lint's warning about the
        // null parent.
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_app_not_licensed,
                null, false);
        HtmlTextView moreInfoView = dialogView.findViewById(R.id.more_info);
        // Only when the API level is exactly 23 does each nested list item start with the bullet
        // operator character and a space; on every other level the spacer is empty and the item
        // text starts directly.
        String spacer = Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                ? "\u2219 " : "";
        // The markup is an ordered list of five steps, the fourth and fifth each holding a nested
        // unordered list. It is built by concatenation so the spacer can be inserted before every
        // nested item, and typographic quotes and apostrophes are written as numeric entities.
        String moreInfo =
                "<p>\n" + "  <ol>\n"
                        + "    <li>From <i>All Apps</i> go to <i>Settings</i> > <i>Date & time</i> > Make sure <i>Auto-date &amp; time</i> is correct </li>\n"
                        + "    <li>Check you have an internet connection on your device</li>\n"
                        + "    <li>From <i>All Apps</i> go to <i>Settings</i> > <i>Apps</i> > <i>Google Play Store</i>, select <b>&#8220;Clear Data&#8221;</b> then try reopening the app</li>\n"
                        + "    <li>Check that you are signed in with the same account you used to buy the app in the Play store originally\n"
                        + "      <ul>\n" + "        <li>" + spacer
                        + "Open up the <i>Play Store</i> app on your device</li>\n"
                        + "        <li>" + spacer
                        + "Click on the <b>three bar/hamburger</b> icon (top left)</li>\n"
                        + "        <li>" + spacer
                        + "If the Google account isn&#8217;t the same one you bought the app with, click on the <b>drop down arrow</b> by the name and select the one which you used to buy the app</li>\n"
                        + "        <li>" + spacer
                        + "Restart the device and open the app again</li>\n" + "      </ul>\n"
                        + "    </li>\n"
                        + "    <li>If steps 1-4 do not resolve the problem and you have more than one Play store account linked to your device, try removing accounts you are not using from the device and restarting it:\n"
                        + "      <ul>\n" + "        <li>" + spacer
                        + "Go to <i>All Apps</i> and open <i>Settings</i></li>\n"
                        + "        <li>" + spacer
                        + "Scroll down to <i>Accounts</i></li>\n"
                        + "        <li>" + spacer
                        + "Check that there&#8217;s only <i>one</i> Google account</li>\n"
                        + "        <li>" + spacer
                        + "If there are multiple Google accounts, remove them from the device by selecting them then pressing the 3 dots icon and clicking &#8220;Remove account&#8221;. <b><i>Don&#8217;t remove the account which you used to purchase the app</i></b></li>\n"
                        + "        <li>" + spacer
                        + "Restart the device and open the app again</li>\n" + "      </ul>\n"
                        + "    </li>\n" + "  </ol>\n"
                        + "  <br />This is a Google Play issue and is regrettably beyond our control.\n"
                        + "</p>";
        moreInfoView.setHtml(moreInfo);
        // The title is resolved through the fragment's getString, and the button labels through
        // the activity's; both read the same application resources.
        alertDialog.setTitle(getString(R.string.unlicensed_dialog_title))
                .setView(dialogView)
                .setPositiveButton(
                        activity.getString(R.string.unlicenced_dialog_button_buy),
                        new OpenStoreOnClickListener(activity))
                .setNegativeButton(
                        activity.getString(R.string.unlicenced_dialog_button_exit),
                        new DismissOnClickListener(activity));

        // Only the dialog is built here; showing and dismissing it are left to the DialogFragment.
        return alertDialog.create();
    }

    /**
     * Finishes the host activity.
     */
    public static class DismissOnClickListener implements
            DialogInterface.OnClickListener {

        /**
         * The dialog keeps this listener alive, so the weak reference stops it from holding the
         * activity; the raw type is why onClick has to cast the result of get.
         */
        public final WeakReference activityRef;

        public DismissOnClickListener(final FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(final DialogInterface dialog,
                            final int which) {
            // get returns null once the activity has been garbage collected, and the click is then
            // ignored.
            Activity activity = (FragmentActivity) activityRef.get();

            if (activity == null) {
                return;
            }
            // just finish the Activity
            activity.finish();
        }
    }

    /**
     * Open the Google Play market for this application.
     * <p/>
     * Calls {@link android.app.Activity#finish()} after the Google Play intent is started.
     */
    public class OpenStoreOnClickListener implements
            DialogInterface.OnClickListener {

        /**
         * This is an inner class, not a static one, so besides the weakly held activity it also
         * holds the enclosing fragment, whose startActivity is used below.
         */
        public final WeakReference activityRef;

        public OpenStoreOnClickListener(final FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(final DialogInterface dialog,
                            final int which) {
            Activity activity = (FragmentActivity) activityRef.get();

            if (activity == null) {
                return;
            }

            final String packageName = activity.getApplication()
                    .getPackageName();
            // launch market intent
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName));
            // The intent is started through the fragment. If no app can handle the VIEW intent,
            // startActivity throws ActivityNotFoundException and the finish call below is not
            // reached.
            startActivity(marketIntent);

            // finish host Activity
            activity.finish();
        }
    }
}
