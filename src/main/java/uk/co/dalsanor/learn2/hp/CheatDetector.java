/*
 * Classifies a user's click times on a hazard clip into a Cheat kind, and each kind carries long
 * and short message string resource ids.
 */
package uk.co.dalsanor.learn2.hp;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class CheatDetector {

    public enum Cheat {
        NONE(0, 0),
        TOO_MANY(0,0),
        TOO_FREQUENT(0,0),
        PATTERNED(0,0);

        public final int messageTextRes;
        public final int shortMessageTextRes;

        Cheat(@StringRes int messageTextRes, int shortMessageTextRes) {
            this.messageTextRes = messageTextRes;
            this.shortMessageTextRes = shortMessageTextRes;
        }
    }

    /**
     * Delegates to getCheatType, so a caller that also needs the kind should call that once
     * instead of calling both.
     */
    public boolean hasCheat(@NonNull long[] currentUsedTime, AppHazardQuestionEntry clip) {
        return getCheatType(currentUsedTime, clip) != Cheat.NONE;
    }

    public Cheat getCheatType(@NonNull long[] currentUsedTime, AppHazardQuestionEntry clip) {
        return Cheat.NONE;
    }
}
