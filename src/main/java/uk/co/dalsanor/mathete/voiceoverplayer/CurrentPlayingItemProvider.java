/*
 * Declares one method that returns an int code for the current item.
 */
package uk.co.dalsanor.mathete.voiceoverplayer;

public interface CurrentPlayingItemProvider {
    int getCurrentCode();
}
