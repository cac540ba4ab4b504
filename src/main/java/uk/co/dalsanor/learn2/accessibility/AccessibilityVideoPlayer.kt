package uk.co.dalsanor.learn2.accessibility

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.UiThread
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter

/**
 * Plays one question part's video at a time and reports the part code now playing through
 * onCurrentItemChanged, or codeNoQuestionPartPlaying when none is.
 */
class AccessibilityVideoPlayer(val videoView: VideoView, val mediaUrlGetter: MediaUrlGetter<TheoryQuestion, Void?, Int>, val onCurrentItemChanged: (id: Int) -> Unit): IAccessibilityVideoPlayer<TheoryQuestion> {

    // TODO: might not even need this if we put the video in the options area
    /**
     * The question part code of a completed asynchronous "load video to play" task
     */
    private var tempCurrentQuestionPartCode = AtomicInteger(codeNoQuestionPartPlaying)

    private val handler = Handler(Looper.getMainLooper())
    private val showVideoTask = Runnable { showVideoImmediately() }
    private val hideVideoTask = Runnable { hideVideoImmediately() }

    override fun setupVideo() {
        videoView.videoControls = null
    }

    /**
     * getAndSet clears the stored code, so a later prepare without a new playVideo reports no part
     * instead of the old one.
     */
    private val onPreparedListener: () -> Unit = {
        onCurrentItemChanged(tempCurrentQuestionPartCode.getAndSet(codeNoQuestionPartPlaying))
        videoView.start()
        showVideo()
    }

    override fun onStart() {
        videoView.setOnPreparedListener(onPreparedListener)

        videoView.setOnCompletionListener(object : OnCompletionListener {
            override fun onCompletion() {
                hideVideo()
                onCurrentItemChanged(codeNoQuestionPartPlaying)
            }
        })
        videoView.setOnErrorListener(object : OnErrorListener {
            // Returning true marks every error as handled, but only IO errors hide the view and
            // reset the current item.
            override fun onError(error: Exception?): Boolean {
                if (error is IOException) {
                    hideVideo()
                    onCurrentItemChanged(codeNoQuestionPartPlaying)
                }
                return true
            }
        })
    }

    override fun playVideo(question: TheoryQuestion, questionPartCode: Int) {
        val url = mediaUrlGetter.get(question, null, questionPartCode)
        tempCurrentQuestionPartCode.set(questionPartCode)

        // Runs on the view's thread. INVISIBLE instead of GONE lets the view lay out while the
        // media prepares, yet keeps it hidden until onPreparedListener shows it.
        videoView.post {
            // If it was previously GONE it should now be INVISIBLE (thus still not
            // visible, but some background stuff will be started up).
            if (videoView.visibility == View.GONE) {
                videoView.visibility = View.INVISIBLE
            }
            videoView.setMedia(Uri.parse(url!!))
        }
    }

    /**
     * This should be best called by the same thread as the one in which this [AccessibilityVideoPlayer] was created
     */
    override fun showVideo() {
        // Cancels any queued delayed hide so that a hide meant for the previous video cannot hide
        // this one.
        cancelHideVideo()
        handler.post(showVideoTask)
    }

    @UiThread
    private fun showVideoImmediately() {
        videoView.visibility = View.VISIBLE
    }

    // TODO: test video that's stopped because a click is made. Can test when clicking on the non-answer half of a half-and-half when question is answered correctly. Actually let's do this, but for other videos too, probably only on question changes.
    override fun hideVideo() {
        // Waits hideVideoDelay (2000 ms) so the user can start another part before the view
        // disappears. showVideo cancels it.
        handler.postDelayed(hideVideoTask, hideVideoDelay)
    }

    /**
     * This should be best called by the UI thread
     */
    @UiThread
    private fun hideVideoImmediately() {
        // If playback restarted during the delay the view stays visible, but the listener is still
        // told nothing is playing.
        if (!videoView.isPlaying) {
            videoView.visibility = View.GONE
        }
        onCurrentItemChanged(codeNoQuestionPartPlaying)
    }

    override fun stopVideo() {
        videoView.stop()
        hideVideo()
    }

    private fun cancelHideVideo() {
        handler.removeCallbacks(hideVideoTask)
    }

    override fun release() {
        // Pending show and hide tasks are dropped first, so none can run after release.
        handler.removeCallbacksAndMessages(null)
        hideVideoImmediately()
    }
}

const val codeNoQuestionPartPlaying = -1
const val hideVideoDelay: Long = 2000
