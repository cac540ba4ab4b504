/*
 * A Parcelable record of one hazard clip's outcome, read through abstract accessors that a
 * subclass implements, with create as the static entry taking all five values.
 */
package uk.co.dalsanor.learn2.hp;

import android.os.Parcelable;

public abstract class HazardResult implements Parcelable {
    public abstract int hazardIndex();
    public abstract int videoIndex();
    public abstract int score();
    public abstract boolean cheat();
    public abstract int clipSeenCount();

    public static HazardResult create(int hazardIndex, int videoIndex, int score, boolean cheat, int clipSeenCount) {
        throw new UnsupportedOperationException("stub");
    }
}
