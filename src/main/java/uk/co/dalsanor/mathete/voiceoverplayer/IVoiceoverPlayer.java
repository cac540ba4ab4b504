/*
 * Declares a generic player contract: play and pause controls, lifecycle hooks, reset, and
 * playback of one given item or of several items derived from data.
 */
package uk.co.dalsanor.mathete.voiceoverplayer;

public interface IVoiceoverPlayer<Data, Extra, What> {

    void pause();

    void play();

    boolean isPlaying();

    @Deprecated
    void onStop();

    void onResume();

    void onPause();

    void reset();

    void playSingleItemOnly(What code, Data data, Extra extra);

    void playMultipleItems(Data data, Extra extra);

}
