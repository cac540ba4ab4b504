package uk.co.dalsanor.imagitechlibrary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stopwatch that counts down from a given start time.
 */
public class CountDownTimer extends Stopwatch implements ICountDownTimer {

    /**
     * Rebuilds timers through the Parcel constructor, which must read fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CountDownTimer> CREATOR = new Parcelable.Creator<CountDownTimer>() {
        @Override
        public CountDownTimer createFromParcel(Parcel in) {
            return new CountDownTimer(in);
        }

        @Override
        public CountDownTimer[] newArray(int size) {
            return new CountDownTimer[size];
        }
    };

    public long mCountdownStart;

    /**
     * @param countdownStart countdown time in milliseconds
     */
    public CountDownTimer(long countdownStart) {
        // Any value is accepted, including zero or negative.
        setCountdownStart(countdownStart);
    }

    public long getCountdownStart() {
        return mCountdownStart;
    }

    public void setCountdownStart(long countdownStart) {
        this.mCountdownStart = countdownStart;
    }


    public long getTimeRemaining() {
        // Not clamped: once the elapsed time passes the start the result is negative. A start of
        // 60000 with 65000 elapsed gives -5000.
        return mCountdownStart - getElapsedTimeMilli();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stopwatch's fields go first and mCountdownStart last; the Parcel constructor reads them
        // in this same order.
        super.writeToParcel(dest, flags);
        dest.writeLong(mCountdownStart);
    }

    /**
     * Restores the timer from a parcel.
     *
     * @param in   Parcel containing the stored timer
     */
    public CountDownTimer(Parcel in) {
        super(in);
        mCountdownStart = in.readLong();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
