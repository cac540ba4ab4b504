/*
 * Hosts the paged help screens. On first creation it adds a PagingHelpVideoFragment to the
 * container, choosing the in-test variant that carries the help text when the launching intent
 * marks a test session. The intent extras written by inTestSession are read back by
 * isInTestSession and getHelpText.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.learn2.R;

public class HelpVideoActivity extends AppCompatActivity {

    public static final String ARG_IN_TEST_SESSION = "in_test_session";
    public static final String ARG_HELP_CONTENT = "help_content";
    public final InsetsHelper insetsHelper = new InsetsHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; root insets are applied only after the
        // layout is set.
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_video);
        insetsHelper.applyInsetsToRootOnly();

        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            PagingHelpVideoFragment fragment = isInTestSession()
                                ? PagingHelpVideoFragment.newInTestInstance(getHelpText())
                                : new PagingHelpVideoFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @NonNull
    public String getHelpText() {
        String s = getIntent().getStringExtra(ARG_HELP_CONTENT);

        // A missing extra, for example when the activity is started without the inTestSession
        // intent, falls back to the main help string resource.
        if (s!= null) {
            return s;
        }

        return getString(R.string.help_content_main);
    }

    public boolean isInTestSession() {
        return getIntent().getBooleanExtra(ARG_IN_TEST_SESSION, false);
    }

    public static Intent inTestSession(Context context, String helpContent) {
        Intent intent = new Intent(context, HelpVideoActivity.class);
        intent.putExtra(ARG_IN_TEST_SESSION, true);
        intent.putExtra(ARG_HELP_CONTENT, helpContent);
        return intent;
    }
}
