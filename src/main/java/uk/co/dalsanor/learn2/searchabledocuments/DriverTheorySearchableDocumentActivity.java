/*
 * Document viewer screen that adds usage tracking, screen navigation handling, help and insets
 * handling to the base searchable document activity, and supplies DriverTheoryWebFragment as its
 * web content. The ScreenNavigationManagerImpl is created in onCreate, started in onStart,
 * released in onStop and saved with the instance state. The usage tracker and data sender are
 * fetched in onStart and used in onStop and onUserInteraction, so those calls depend on onStart
 * having run. Back and up use the default handling while there is web history or a fragment back
 * stack, and otherwise ask the navigation manager first.
 */
package uk.co.dalsanor.learn2.searchabledocuments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.learn2.DeviceUtils;
import uk.co.dalsanor.learn2.HelpDialogFragment;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.ScreenNavigationManagerImpl;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;
import uk.co.dalsanor.searchabledocuments.SearchableDocumentActivity;

public class DriverTheorySearchableDocumentActivity extends SearchableDocumentActivity {

    public UsageTracker usageTracker;
    public ScreenNavigationManagerImpl screenNavigationManager;
    public final InsetsHelper insetsHelper = new InsetsHelper(this);
    public RemoteDataSender remoteDataSender;

    /**
     * Builds an intent aimed at this subclass and hands it to the base class's overload with the
     * title, description, help title and starting URL.
     */
    public static Intent searchableDocument(Context context, @StringRes int title,
                                            @StringRes int description, @StringRes int helpTitle,
                                            String startingUrl) {
        Intent intent = new Intent(context, DriverTheorySearchableDocumentActivity.class);
        searchableDocument(intent, title, description, helpTitle, startingUrl);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The insets helper is prepared before super.onCreate, and the root insets are applied
        // after it.
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);
        insetsHelper.applyInsetsToRootOnly();
        screenNavigationManager = new ScreenNavigationManagerImpl(this);
        // Navigation state is restored only on re-creation; a fresh start has no saved bundle.
        if (savedInstanceState != null) {
            screenNavigationManager.restoreState(savedInstanceState);
        }
        if ( getIntent().getBooleanExtra("search_enabled", false)) {
            DeviceUtils.lockToPortraitIfSmall(this);
        }
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if ( VariantUtils.isAllInOne() ) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dark_blue));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.dark_blue));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MyApplicationBase application = (MyApplicationBase) getApplication();
        usageTracker = application.getUsageTracker();
        remoteDataSender = application.onlineUserComponent.remoteDataSender();
        // When the document qualifies for per-page tracking, the general open is skipped and the
        // web client opens usage per Highway Code page instead.
        if (!isIndividualUsageTrackingEnabled(this, getStartingUrl())) {
            usageTracker.open();
        }
        screenNavigationManager.start(this);
    }
    public static boolean isIndividualUsageTrackingEnabled(@NonNull Context context,
                                                           String startingUrl) {
        // True only for all-in-one builds whose starting URL contains the doc_reference_base
        // string; a null URL gives false.
        return VariantUtils.isAllInOne()
                && startingUrl != null
                && startingUrl.contains(context.getString(R.string.doc_reference_base));
    }

    @Override
    public void onStop() {
        super.onStop();
        // usageTracker and remoteDataSender are only assigned in onStart, so this relies on
        // onStart having run.
        usageTracker.close(this);
        screenNavigationManager.release();
        remoteDataSender.sendDataAsync();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        screenNavigationManager.saveState(outState);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        usageTracker.onUserInteraction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_help) {
            DialogFragment help = HelpDialogFragment.newInstance(R.string.help_title, R.string.help_content_searchable_document);
            help.show(getSupportFragmentManager(), "dialog_help");
            TelemetryHelperKt.logHelpScreenEvent(this);
            return true;
        } else if (itemId == android.R.id.home ) {
            // Up behaves like back while there is somewhere to go back to; otherwise the default
            // up handling applies.
            if (canGoBack()) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // intercept default behaviour for up arrow and back button
        if (canGoBack()) {
            super.onBackPressed();
        } else if (!screenNavigationManager.performLeaveInfo()) {
            super.onBackPressed();
        }
    }

    public final boolean canGoBack(){
        // True if the web view has history or the fragment back stack holds at least one entry.
        return canWebGoBack() || getSupportFragmentManager().getBackStackEntryCount()>0;
    }

    @Override
    public Fragment createWebFragment(String startingUrl, int anchorId, boolean catchTouchEvents) {
        // catchTouchEvents becomes the fragment's isFromSearch flag, stored as show_button_bar.
        return DriverTheoryWebFragment.newInstance(startingUrl, anchorId, catchTouchEvents);
    }

}
