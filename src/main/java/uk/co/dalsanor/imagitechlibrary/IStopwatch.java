package uk.co.dalsanor.imagitechlibrary;

/**
 * A stopwatch that accumulates elapsed time across start and stop pairs.
 */
public interface IStopwatch
{
    void start();

    void stop();

    /** The current clock reading in milliseconds. */
    long getNow();

    long getElapsedTimeMilli();

    boolean isRunning();

    void setRunning(boolean running);
}
