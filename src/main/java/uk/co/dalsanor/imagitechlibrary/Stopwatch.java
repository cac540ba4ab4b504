/*
 * Measures running time across repeated start and stop calls using SystemClock.elapsedRealtime.
 * mElapsedTime holds the total of finished intervals, and mBase holds the clock reading at the
 * latest start. getElapsedTimeMilli adds the open interval while the stopwatch is running. The
 * three fields are written to and read from a Parcel in the same order.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

public class Stopwatch implements Parcelable, IStopwatch
{
    public long mElapsedTime;
    public long mBase;
    public boolean mRunning;

    public Stopwatch()
    {
    }

    @Override
    public void start()
    {
        // Starting while already running does nothing, so the interval in progress keeps its
        // original base.
        if (!isRunning())
        {
            this.mBase = getNow();
            setRunning(true);
        }
    }

    @Override
    public void stop()
    {
        if (isRunning())
        {
            long now = getNow();
            long deltaComponent = now - mBase;
            mElapsedTime += deltaComponent;
            setRunning(false);
        }
    }

    @Override
    public long getNow()
    {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getElapsedTimeMilli()
    {
        long deltaComponent = 0;
        if (mRunning)
        {
            // Example: start at 1000 and stop at 1500 stores 500; a second start at 2000, queried
            // at 2300, reports 800.
            deltaComponent = getNow() - mBase;
        }
        return mElapsedTime + deltaComponent;
    }

    public long stopAndGetElapsedTime()
    {
        stop();
        return mElapsedTime;
    }

    @Override
    public boolean isRunning()
    {
        return mRunning;
    }

    @Override
    public void setRunning(boolean running)
    {
        this.mRunning = running;
    }

    @Override
    public String toString()
    {
        return "Stopwatch{" +
                "mElapsedTime=" + mElapsedTime +
                ", mBase=" + mBase +
                ", mRunning=" + mRunning +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(this.mElapsedTime);
        parcel.writeLong(this.mBase);
        parcel.writeByte(this.mRunning ? (byte)1 : (byte)0);
    }

    public Stopwatch(Parcel in)
    {
        this.mElapsedTime = in.readLong();
        this.mBase = in.readLong();
        // Any nonzero byte counts as running, matching the 1 or 0 written in writeToParcel.
        this.mRunning = in.readByte() != 0;
    }

    public static final Creator<Stopwatch> CREATOR = new Creator<Stopwatch>()
    {
        public Stopwatch createFromParcel(Parcel source)
        {
            return new Stopwatch(source);
        }

        public Stopwatch[] newArray(int size)
        {
            return new Stopwatch[size];
        }
    };
}
