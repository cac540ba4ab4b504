/*
 * Factory functions that wrap a single player and leave the other null; JvmName exposes them to
 * Java as static methods of MediaPlayerWrapperKt.
 */
@file:JvmName("MediaPlayerWrapperKt")

package uk.co.dalsanor.mathete.voiceoverplayer

import com.devbrackets.android.exomedia.AudioPlayer
import com.devbrackets.android.exomedia.ui.widget.VideoView

fun wrapAudioPlayer(audioPlayer: AudioPlayer) = MediaPlayerWrapper(
        audioPlayer = audioPlayer,
        videoView = null
)

fun wrapVideoView(videoView: VideoView) = MediaPlayerWrapper(
        audioPlayer = null,
        videoView = videoView
)
