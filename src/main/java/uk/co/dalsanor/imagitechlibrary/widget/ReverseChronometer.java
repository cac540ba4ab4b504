package uk.co.dalsanor.imagitechlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.CountDownTimer;
import uk.co.dalsanor.imagitechlibrary.ICountDownTimer;
import uk.co.dalsanor.imagitechlibrary.R;

/**
 * Class which counts down to its expiry.
 */
@SuppressWarnings("FieldCanBeLocal")
@RemoteViews.RemoteView
public class ReverseChronometer extends TextView {

    public static final int TICK_WHAT = 2;

    public ICountDownTimer mCountDownTimer;

    public boolean mStarted;
    public boolean mRunning;
    public boolean mLogged;
    @Nullable
    public String mFormat;
    @Nullable
    public Formatter mFormatter;
    @Nullable
    public Locale mFormatterLocale;
    @Nullable
    public Object[] mFormatterArgs = new Object[1];
    @Nullable
    public StringBuilder mFormatBuilder;
    @NonNull
    public StringBuilder mRecycle = new StringBuilder(8);

    public boolean mVisible;
    @Nullable
    public OnChronometerTickListener mOnChronometerTickListener;

    /**
     * Repeats itself every 1000 ms while mRunning is set. updateRunning removes pending TICK_WHAT
     * messages when stopping, which ends the loop.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            // A tick that arrives after stopping does nothing and is not rescheduled.
            if (mRunning) {
                updateText();
                dispatchChronometerTick();
                Message next = Message.obtain(this, TICK_WHAT);
                sendMessageDelayed(next, 1000);
            }
        }
    };

    public ReverseChronometer(Context context) {
        this(context, null, 0);
    }

    public ReverseChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReverseChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.ReverseChronometer, defStyle, 0);

        // The format attribute may be absent. A null format makes the view show the plain elapsed
        // text.
        setFormat(a.getString(R.styleable.ReverseChronometer_reverseChromometerFormat));



        // The TypedArray must be recycled once read.
        a.recycle();
    }

    /**
     * Set the countdown timer to be used
     *
     * @param mCountDownTimer new countdown timer to use
     */
    public void setCountDownTimer(final CountDownTimer mCountDownTimer) {
        // A timer must be set before start, stop, updateText, getElapsedTime or toString, since
        // they use it without a null check. Listeners are notified before the text is refreshed.
        this.mCountDownTimer = mCountDownTimer;
        dispatchChronometerTick();
        updateText();
    }

    /**
     * Current countdown timer implementation being used
     */
    public ICountDownTimer getCountDownTimer() {
        return this.mCountDownTimer;
    }

    /**
     * Set's the time format string to be used when displaying the time
     *
     * @param format the format string, nullable
     */
    public void setFormat(@Nullable String format) {
        mFormat = format;
        // The builder is created once, sized from the first non-null format. Later formats reuse
        // it.
        if (format != null && mFormatBuilder == null) {
            mFormatBuilder = new StringBuilder(format.length() * 2);
        }
    }

    /**
     * Returns the format string being used or null if none
     */
    public String getFormat() {
        return mFormat;
    }

    /**
     * Gets the elapsed time
     */
    public long getElapsedTime() {
        return mCountDownTimer.getElapsedTimeMilli();
    }

    /**
     * Registers a callback to be invoked when the elapsed time is updated.
     */
    public void setOnChronometerTickListener(@Nullable OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    /**
     * Gets the callback to be invoked when the elapsed time is updated.
     *
     * @return the callback to be invoked when the elapsed time is updated.
     */
    public OnChronometerTickListener getOnChronometerTickListener() {
        return mOnChronometerTickListener;
    }

    /**
     * Starts the countdown.
     */
    public void start() {
        mStarted = true;
        this.mCountDownTimer.start();
        updateRunning();
    }

    /**
     * Stops the countdown.
     */
    public void stop() {
        mStarted = false;
        this.mCountDownTimer.stop();
        updateRunning();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        updateRunning();
    }

    @Override public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        updateRunning();
    }

    /**
     * Update the text view as necessary
     */
    public final synchronized void updateText() {
        // Remaining time is truncated to whole seconds and floored at zero, so an overrun shows
        // 00:00. For example, 61500 ms gives 61 s, shown as "01:01". mRecycle is reused to avoid
        // allocating on every tick.
        String text = DateUtils.formatElapsedTime(mRecycle, Math.max(0, this.mCountDownTimer.getTimeRemaining() / 1000));
        if (mFormat != null) {
            Locale loc = Locale.getDefault();
            // The Formatter writes into mFormatBuilder. It is rebuilt only when the default locale
            // changes.
            if (mFormatter == null || !loc.equals(mFormatterLocale)) {
                mFormatterLocale = loc;
                mFormatter = new Formatter(mFormatBuilder, loc);
            }
            // Formatter appends, so the previous tick's text must be cleared first.
            mFormatBuilder.setLength(0);
            mFormatterArgs[0] = text;

            try {
                mFormatter.format(mFormat, mFormatterArgs);
                text = mFormatBuilder.toString();
            } catch (IllegalFormatException e) {
                if (!mLogged) {
                    Timber.w("Illegal format string: " + mFormat);
                    mLogged = true;
                }
            }
        }
        setText(text);
    }

    /**
     * Get's the time in the formatted string
     * @param millis time in milliseconds
     * @return formatted string of the time value passed in
     */
    @Nullable
    public String getFormattedTime(long millis){
        // Truncates to whole seconds, so 1999 ms shows as "00:01". Shares mFormatBuilder and
        // mRecycle with updateText.
        String text = DateUtils.formatElapsedTime(mRecycle, millis / 1000);
        if (mFormat != null) {
            Locale loc = Locale.getDefault();
            if (mFormatter == null || !loc.equals(mFormatterLocale)) {
                mFormatterLocale = loc;
                mFormatter = new Formatter(mFormatBuilder, loc);
            }
            mFormatBuilder.setLength(0);
            mFormatterArgs[0] = text;

            try {
                mFormatter.format(mFormat, mFormatterArgs);
                text = mFormatBuilder.toString();
            } catch (IllegalFormatException e) {
                if (!mLogged) {
                    Timber.w("Illegal format string: " + mFormat);
                    mLogged = true;
                }
            }
        }
        return text;
    }

    /**
     * Ticking runs only while both visible and started. Acting only on a change keeps repeated
     * calls from posting duplicate tick loops. Hiding or detaching also stops the countdown timer
     * itself, and becoming visible again restarts it.
     */
    public final void updateRunning() {
        boolean running = mVisible && mStarted;
        if (running != mRunning) {
            if (running) {
                this.mCountDownTimer.start();
                updateText();
                dispatchChronometerTick();
                Message msg = mHandler.obtainMessage(TICK_WHAT);
                mHandler.sendMessageDelayed(msg, 1000);
            } else {
                this.mCountDownTimer.stop();
                mHandler.removeMessages(TICK_WHAT);
            }
            mRunning = running;
        }
    }

    /**
     * Perform a tick callback if set
     */
    public void dispatchChronometerTick() {
        if (mOnChronometerTickListener != null) {
            mOnChronometerTickListener.onChronometerTick(this);
        }
    }

    @Override
    public String toString() {
        // Requires a timer to be set, like updateText.
        return "ReverseChronometer{" +
                "text: " + DateUtils.formatElapsedTime(Math.max(0, this.mCountDownTimer.getTimeRemaining() / 1000)) +
                ", mStarted=" + mStarted +
                ", mRunning=" + mRunning +
                '}' + ' ' + super.toString();
    }

    /**
     * Callback which you'll want to add to get the timer updates
     */
    public interface OnChronometerTickListener {
        /**
         * Notification that the time has changed
         *
         * @param chronometer Chronometer which has been updated
         */
        void onChronometerTick(final ReverseChronometer chronometer);
    }

}
