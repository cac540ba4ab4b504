/*
 * Shows one web fragment for a URL passed in the launching intent and reports the visit to the
 * app's usage tracker. onCreate reads the url, type and key extras and adds the fragment on first
 * creation. onStart opens a tracker session, tagged with type and key when both are present, and
 * starts screen navigation; onStop closes both. Back first lets the web fragment step back through
 * its own history, then, like Up in the all-in-one variant, hands over to the navigation manager's
 * leave-session flow.
 */
package uk.co.dalsanor.learn2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.searchabledocuments.DriverTheoryWebFragment;

/**
 * Wrapper activity for a fragment that contains a webview.
 */
public class DocumentActivity extends AppCompatActivity {

    public static final int REQUEST_FROM_QUESTION = 1;
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_TYPE = "type";
    public final InsetsHelper insetsHelper = new InsetsHelper(this);
    public String key, type;

    public UsageTracker usageTracker;
    public ScreenNavigationManager screenNavigationManager;

    /**
     * Builders for intents that open this activity with the extras onCreate reads.
     */
    public static class Intents {
        /**
         * Build an intent to view the given URL
         *
         * @param ctx Context to use for starting the activity
         * @param url URL to load
         * @return The constructed intent
         */
        public static Intent showUrls(Context ctx, String url) {
            Intent intent = new Intent(ctx, DocumentActivity.class);
            intent.putExtra(EXTRA_URL, url);
            return intent;
        }

        /**
         * Adds the usage type and progress key; onStart uses them only when both are non-empty.
         */
        public static Intent showUrls(Context ctx, String url, String type, String key) {
            Intent intent = DocumentActivity.Intents.showUrls(ctx, url);
            intent.putExtra(EXTRA_TYPE, type);
            return intent.putExtra(EXTRA_KEY, key);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The inset helper brackets view creation: one call before super.onCreate and another once
        // the layout is set.
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document);

        insetsHelper.applyTopInsetToRootAndPropagate();

        // The application must be a MyApplicationBase; it supplies the shared tracker and a
        // navigation manager bound to this activity.
        final MyApplicationBase otherApplication = (MyApplicationBase) getApplication();
        usageTracker = otherApplication.getUsageTracker();
        screenNavigationManager = otherApplication.createScreenNavigationManager(this);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }



        Intent intent = getIntent();
        // Without extras no fragment is added, and type and key stay null, so onStart falls back
        // to the plain open().
        if (intent != null) {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                String url = intentExtras.getString(EXTRA_URL);

                key = intentExtras.getString(EXTRA_KEY);
                type = intentExtras.getString(EXTRA_TYPE);

                // On recreation the fragment manager restores the existing fragment, so adding it
                // again would stack a second copy.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, DriverTheoryWebFragment.newInstance(url, 0))
                            .commit();
                }
            }
        }

        if(VariantUtils.isAllInOne()){
            if(getActionBar() != null){
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setDisplayShowHomeEnabled(true);
            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        if ((!TextUtils.isEmpty(type)) && (!TextUtils.isEmpty(key))) {
            usageTracker.openWithActivity(type, key);
        } else {
            usageTracker.open();
        }
        screenNavigationManager.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart: each start opens a tracker session and a navigation manager that
        // stop closes again.
        usageTracker.close(this);
        screenNavigationManager.release();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        usageTracker.onUserInteraction();
    }

    @Override
    public void onBackPressed() {
        final Fragment displayedFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (displayedFragment instanceof WebFragment) {
            final WebFragment webFragment = (WebFragment) displayedFragment;
            // goBack reports whether the web content had history to step back through.
            if (webFragment.goBack()) {
                // When true, we handled it
                return;
            }
        }

        // Here, we've not gone back within the fragment, so use the apps back button session
        // leaving procedure
        onLeaveSession();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                // Null when the activity was not started for a result, which leads to the default
                // handling below.
                ComponentName cn = getCallingActivity();
                if(VariantUtils.isAllInOne()){
                    onLeaveSession();
                    return true;
                }
                // Only finish the activity (and go back to home) if the calling class isn't
                // MainActivity, otherwise, we should go to MainActivity
                if (cn != null && !MainActivity.class.getName().equals(cn.getClassName())) {
                    finish();
                } else {
                    return super.onOptionsItemSelected(item);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared exit path for Back and, in the all-in-one variant, for Up.
     */
    public final void onLeaveSession() {
        screenNavigationManager.performLeaveInfo();
    }
}
