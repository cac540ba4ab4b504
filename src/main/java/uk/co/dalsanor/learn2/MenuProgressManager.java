/*
 * Tracks which learn videos have been watched, using boolean flags in shared preferences keyed by
 * each item's progress key, plus the index of the last learn item marked seen. getLearnItems
 * builds the menu items with their seen state, and setSeen records progress.
 * getNextLearnVideoFromItems picks the first unwatched video or, once all are watched, the next
 * video after the last recorded position. getNextLearnVideo caches that choice until a refresh is
 * asked for.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.dalsanor.learn2.menu.IVideoMenuItem;
import uk.co.dalsanor.learn2.menu.VideoMenuItem;

public class MenuProgressManager {

	public static final String PREF_LAST_LEARN_POSITION = "last_learn_item";
    public static final int PREF_LAST_LEARN_POSITION_DEF = -1;

    public final Context context;

    /**
     * Cached result of getNextLearnVideo; it stays null until the first call.
     */
    public CpcMenuModel.Learn nextLearnVideo;

    public MenuProgressManager(Context context) {
        this.context = context;
    }

    public VideoMenuItem<CpcMenuModel.Learn> [] getLearnItems(Context context) {
        CpcMenuModel.Learn [] values = CpcMenuModel.Learn.values();
        List<VideoMenuItem<CpcMenuModel.Learn>> items = new ArrayList<>();
        SharedPreferences preferences = CoreUserPreferences.getPreferences(context);
        
        for (CpcMenuModel.Learn value : values) {
            int name = value.getNameRes();
            // Values with a zero or negative name resource are left out, so the returned array can
            // be shorter than the enum.
            if (name > 0) {
                // The seen flag is true only for video values whose progress has been recorded.
                VideoMenuItem<CpcMenuModel.Learn> item = new VideoMenuItem<>(context.getString(name), value.getIconRes(), value, value.isVideo() && MenuModel.isSeen(preferences, value));
                items.add(item);
            }          
        }
        
        @SuppressWarnings("unchecked")
        final VideoMenuItem<CpcMenuModel.Learn> [] result = new VideoMenuItem[items.size()];
        return items.toArray(result);
    }

    public void setSeen(IProgressItem item) {

        SharedPreferences preferences = CoreUserPreferences.getPreferences(context);
        preferences.edit().putBoolean(item.getProgressKey(), true).apply();
        // The position is stored only for CpcMenuModel.Learn items; it is the item's index in
        // values().
        if (item instanceof CpcMenuModel.Learn) {
            preferences.edit().putInt(PREF_LAST_LEARN_POSITION, Arrays.asList(CpcMenuModel.Learn.values()).indexOf(item)).apply();
        }
    }

    @Nullable
    public <E extends Enum<?> & IVideoMenuItem & IProgressItem> E getNextLearnVideoFromItems(E [] values) {
        int i;
        boolean has_next = false;
        SharedPreferences preferences = CoreUserPreferences.getPreferences(context);

        for (i = 0; i < values.length; i++) {
            E value = values[i];
            if (value.isVideo() && !preferences.getBoolean(value.getProgressKey(), false)) {
                has_next = true;
                break;
            }
        }

        // Example: with four values where only indices 1 and 3 are videos, both seen, and stored
        // position 1, the loop tries 2 (not a video) and then 3, returning values[3]. With the
        // default of -1 it starts checking at index 0.
        if (!has_next) {
            // Get the next video after the one last seen
            i = preferences.getInt(PREF_LAST_LEARN_POSITION, PREF_LAST_LEARN_POSITION_DEF);
            do {
                i = (i + 1) % values.length;
            } while (!values[i].isVideo());
        }

        return values[i];
    }

    /**
     * Get the next video that has not been seen yet, or if they have
     * all been seen, then get the next one after the one that was most recently
     * seen.
     *
     * @param refresh Whether to get a new item or not.
     * @return The next item to watch.
     */
	public CpcMenuModel.Learn getNextLearnVideo(boolean refresh) {

        // The enum is only scanned again when nothing is cached or refresh is true; otherwise the
        // earlier choice is returned even if progress has changed since.
        if (nextLearnVideo == null || refresh) {
            CpcMenuModel.Learn[] values = CpcMenuModel.Learn.values();
            nextLearnVideo = getNextLearnVideoFromItems(values);
        }
        return nextLearnVideo;
    }
}
