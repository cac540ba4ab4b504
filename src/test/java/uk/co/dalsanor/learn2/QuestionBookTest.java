/*
 * Checks QuestionBookActivity's category list under Robolectric. Each row must be enabled exactly
 * when its category has questions, and the first enabled row must start a session for that
 * category. An accelerometer shake must then offer a dialog whose positive button clears the saved
 * book pages. A saved page for "Alertness" is stored first so that the reset has something to
 * clear.
 */
package uk.co.dalsanor.learn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import uk.co.dalsanor.learn2.progress.StoredSessions;
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.mathete.bookpositionpersister.BookPositionPersister;

@RunWith(RobolectricTestRunner.class)
public class QuestionBookTest {

    @Test
    public void categoryGridOpensBookAndShakeResetsSavedPages() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        // The persister reads and writes the same core user preferences that the activity's reset
        // clears, so pages.get below sees the result.
        BookPositionPersister pages = new BookPositionPersister(CoreUserPreferences.getPreferences(app));
        pages.put("Alertness", 7);

        // The accelerometer is added to the shadow SensorManager after start and before resume.
        // The shake sent later reaches only listeners registered with that manager.
        ActivityController<QuestionBookActivity> controller = Robolectric.buildActivity(QuestionBookActivity.class).create().start();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        QuestionBookActivity activity = controller.resume().visible().get();
        RecyclerView list = activity.findViewById(R.id.list);
        QuestionBookListAdapter adapter = (QuestionBookListAdapter) list.getAdapter();
        StoredSessions.until(() -> adapter.getItemCount() > 1);
        assertTrue(adapter.getItemCount() > 1);
        int enabled = -1;
        // Each position is scrolled into view and idled so its holder is bound; unbound rows give
        // a null holder. enabled keeps the first enabled index and stays -1 if every category is
        // empty, and get(-1) then throws.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            list.scrollToPosition(i);
            StoredSessions.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertEquals(adapter.getCurrentList().get(i).getTotal() > 0, holder.itemView.isEnabled());
            if (enabled < 0 && holder.itemView.isEnabled()) enabled = i;
        }
        CategoryProgress category = adapter.getCurrentList().get(enabled);
        list.scrollToPosition(enabled);
        StoredSessions.idle();
        list.findViewHolderForAdapterPosition(enabled).itemView.performClick();
        StoredSessions.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        SessionStrategy strategy = next.getParcelableExtra("strategy");
        // The session's "categories" argument must start with the tapped category's name.
        assertEquals(category.getName(), strategy.mSelectionStrategy.getArguments().getStringArray("categories")[0]);

        // a shake offers to reset the saved book pages
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {30f, 0f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        StoredSessions.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reset_saved_book_pages");
        // The dialog's own R.id.button_positive is pressed, not the platform dialog button.
        // Afterwards the saved page must read 0 and the dialog must be gone.
        dialog.getDialog().findViewById(R.id.button_positive).performClick();
        StoredSessions.idle();
        assertEquals(0, pages.get("Alertness"));
        assertFalse(dialog.isAdded());
    }
}
