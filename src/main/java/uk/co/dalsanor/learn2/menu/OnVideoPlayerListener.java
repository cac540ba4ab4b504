/*
 * Callback to play an enum video item that also tracks progress.
 */
package uk.co.dalsanor.learn2.menu;

import uk.co.dalsanor.learn2.IProgressItem;

public interface OnVideoPlayerListener {
    <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> void onPlayVideo(T item);
}
