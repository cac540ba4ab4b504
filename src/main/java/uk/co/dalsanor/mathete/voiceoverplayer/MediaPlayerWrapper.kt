/*
 * Gives one set of playback calls over either an audio player or a video view. Each call goes to
 * the audio player when it is present and falls back to the video view otherwise, so when both are
 * supplied the video view is never called. Construction throws UnsupportedOperationException when
 * neither is given.
 */
package uk.co.dalsanor.mathete.voiceoverplayer

import android.net.Uri

import com.devbrackets.android.exomedia.AudioPlayer
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView

import timber.log.Timber

/**
 * Wraps the ExoMedia's [VideoView] or [AudioPlayer] so that we'll have access to
 * them via a common interface. We must always supply
 * either [audioPlayer] or [videoView] or both.
 */
class MediaPlayerWrapper(private val audioPlayer: AudioPlayer?,
                         private val videoView: VideoView?) {

    init {
        checkInit()
    }

    fun setMedia(uri: Uri) {
        // The elvis fallback runs only when audioPlayer is null, because a call on a present
        // player yields Unit, not null; checkInit guarantees the videoView for the !!.
        audioPlayer?.setMedia(uri) ?: videoView!!.setMedia(uri)
    }

    val isPlaying
        get() = audioPlayer?.isPlaying ?: videoView!!.isPlaying

    /**
     * Does a final check to see if we're in a good shape.
     */
    fun checkInit() {
        if (audioPlayer == null && videoView == null) {
            throw UnsupportedOperationException("Either audioPlayer or videoView needs to be specified")
        }
    }

    fun setOnPreparedListener(onPreparedListener: OnPreparedListener) {
        audioPlayer?.setOnPreparedListener(onPreparedListener)
                ?: videoView!!.setOnPreparedListener(onPreparedListener)
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        audioPlayer?.setOnCompletionListener(listener)
                ?: videoView!!.setOnCompletionListener(listener)
    }

    fun setOnErrorListener(onErrorListener: OnErrorListener) {
        audioPlayer?.setOnErrorListener(onErrorListener)
                ?: videoView!!.setOnErrorListener(onErrorListener)
    }

    fun reset() {
        audioPlayer?.reset() ?: videoView!!.reset()
    }

    fun start() {
        audioPlayer?.start() ?: videoView!!.start()
    }

    fun pause() {
        audioPlayer?.pause() ?: videoView!!.pause()
    }

    fun release() {
        // Nothing is released for the video view here; the code only logs when the view is not set
        // to release itself on detach from its window.
        audioPlayer?.release() ?: videoView?.let {
            if (!it.releaseOnDetachFromWindow) {
                Timber.wtf("video view release called but video view is set to false, so needs manually releasing")
            }
        }
    }
}
