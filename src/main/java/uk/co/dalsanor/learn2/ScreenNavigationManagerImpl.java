/*
 * Default navigation manager. Leaving a session always returns true, with the activity finished
 * here, finished by the rating flow, or already gone. Marking is always allowed, and there is no
 * state to save or restore.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class ScreenNavigationManagerImpl extends ScreenNavigationManagerBase {
    public ScreenNavigationManagerImpl(Activity act) {
        super(act);
    }

    @Override
    public boolean performLeaveSession() {
        boolean handled = super.performLeaveSession();

        // When the base did not open the rating screen, the activity is finished here, so every
        // path through this method reports the leave as handled.
        if (!handled) {
            Activity act = wr_act.get();
            if (act == null) {
                return true;
            }
            act.finish();
        }

        return true;
    }

    @Override
    public boolean isReadyToMark() {
        return true;
    }

    @Override
    public void saveState(@NonNull Bundle outState) {
        // nop
    }

    @Override
    public void restoreState(@NonNull Bundle icicle) {
        // nop
    }
}
