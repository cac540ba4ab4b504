/*
 * Shows the rating screen and decides when it should appear. showRating returns true on the first
 * completed session and then every third one (4, 7, 10, ...), unless the user opted out or the
 * count was already recorded. Opening the activity records the current count, so the same count
 * does not trigger the screen again.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.mathete.database.SessionsTable;

public class RatingActivity extends AppCompatActivity {

  public final InsetsHelper insetsHelper = new InsetsHelper(this);
  public static final long SHOW_RATING_EVERY_SESSION_COUNT = 3;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    insetsHelper.preCreateActivity();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rating);
    insetsHelper.applyInsetsToRootOnly();

    ActionBar actionBar = getSupportActionBar();
    if(actionBar!=null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Only on first creation; after recreation the fragment manager restores the fragment, and the
    // count is not recorded again.
    if (savedInstanceState == null) {
      long completedSessions = SessionsTable.getTotalSessions(((MyApplicationBase) getApplication()).userDatabaseHelper());
      UserPreferences.setLastSessionShownRating(this, (int)completedSessions);
      getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, new RatingStarFragment())
        .commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation pops one fragment step first and finishes the activity only when the back
    // stack is empty.
    if(item.getItemId() == android.R.id.home) {
      FragmentManager fm = getSupportFragmentManager();
      if(fm.getBackStackEntryCount()>0) {
        fm.popBackStack();
      } else {
        this.finish();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static boolean showRating(Context context) {
    if(UserPreferences.getNeverShowRating(context)) {
      return false;
    }
    try {
      long totalSessions = SessionsTable.getTotalSessions(((MyApplicationBase) context.getApplicationContext()).userDatabaseHelper());
      // The first session always shows, even if that count was already recorded.
      if(totalSessions==1) {
        return true;
      }
      // For example, at 7 sessions 7 % 3 == 1, so the screen shows unless 7 is the recorded count;
      // at 8 sessions it does not show.
      return totalSessions % SHOW_RATING_EVERY_SESSION_COUNT == 1 && totalSessions != UserPreferences.getLastSessionShownRating(context);
    } catch(Exception e) {
      Timber.e(e, "Couldn't check whether to show rating screen");
      return false;
    }
  }
}
