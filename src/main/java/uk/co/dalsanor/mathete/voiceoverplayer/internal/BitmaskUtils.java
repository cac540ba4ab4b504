/*
 * Bitmask tests: hasCode needs every bit of flag set in src, while hasPartialCode needs a positive
 * overlap.
 */
package uk.co.dalsanor.mathete.voiceoverplayer.internal;

public abstract class BitmaskUtils
{

    public static boolean hasCode(int src, int flag) {
        return (src & flag) == flag;
    }

    public static boolean hasPartialCode(int src, int flag) {
        return (src & flag) > 0;
    }
}
