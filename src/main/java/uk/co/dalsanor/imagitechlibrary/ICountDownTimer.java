package uk.co.dalsanor.imagitechlibrary;

/**
 * A stopwatch that counts down from a start time.
 */
public interface ICountDownTimer extends IStopwatch
{
    /** Milliseconds left: the countdown start minus the elapsed time. */
    long getTimeRemaining();

    long getCountdownStart();
}
