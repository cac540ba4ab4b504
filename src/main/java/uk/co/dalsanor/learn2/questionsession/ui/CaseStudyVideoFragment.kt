/*
 * Plays a case-study video in a fragment built on VideoLifecycleFragment, using custom ExoMedia
 * controls that add a close button and a top fade overlay. newInstance stores the video URL,
 * thumbnail URI and a start flag as arguments. onViewCreated then loads the thumbnail with Picasso
 * and hooks playback completion up to the listener. One listener, set through setListener,
 * receives onVideoClose from three places: playback completion, closeVideo and the controls' close
 * button. The fade overlay is hidden while media loads and shown again when loading ends or the
 * player reports onPrepared.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.devbrackets.android.exomedia.core.state.PlaybackState
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.ui.widget.controls.DefaultVideoControls
import com.devbrackets.android.exomedia.ui.widget.controls.VideoControls
import com.squareup.picasso.Picasso
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.VideoLifecycleFragment

class CaseStudyVideoFragment : VideoLifecycleFragment() {
    private var caseStudyVideoControls: CaseStudyVideoControls? = null

    private var listener: OnFragmentInteractionListener? = null

    override fun getControls(): VideoControls {
        // Each call builds a fresh controls instance and replaces the stored one, so only the
        // most recent controls get finishLoading calls. The listener is copied here, so
        // setListener must run before the controls are requested to reach the close button.
        val activity = requireActivity()
        caseStudyVideoControls = CaseStudyVideoControls(activity)
        caseStudyVideoControls!!.listener = listener
        return caseStudyVideoControls!!
    }

    override fun isStartWhenReady(): Boolean {
        // Auto-start depends on the orientation at the moment of the call: true only in landscape,
        // false in portrait or any other orientation.
        return requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_question_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reaching the end of the video is handled like pressing close, so the host gets
        // onVideoClose in both cases; with no listener set, nothing happens.
        videoView.setOnCompletionListener(object : OnCompletionListener {
            override fun onCompletion() {
                listener?.onVideoClose()
            }
        })
        val thumb = requireArguments().getString(ARG_THUMB_URI)
        // A null or empty thumbnail skips the Picasso request and leaves the preview image as the
        // layout defines it.
        if (!thumb.isNullOrEmpty()) {
            Picasso.get().load(thumb).into(videoView.previewImageView)
        }
    }

    fun setListener(listener: OnFragmentInteractionListener) {
        this.listener = listener
    }

    /**
     * Lets the host fire the same close callback as the button; does nothing if setListener was
     * never called.
     */
    fun closeVideo() {
        listener?.onVideoClose()
    }

    override fun onPrepared() {
        super.onPrepared()
        // Safe-call because onPrepared can arrive before getControls has created any controls;
        // only the latest controls instance is updated.
        caseStudyVideoControls?.finishLoading()
    }

    companion object {
        @JvmStatic
        fun newInstance(videoUri: String?, thumbUri: String): CaseStudyVideoFragment {
            val fragment = CaseStudyVideoFragment()
            val args = Bundle().apply {
                // videoUri may be null and is stored as null; start_when_ready is always false
                // here.
                putString("video_url", videoUri)
                putString(ARG_THUMB_URI, thumbUri)
                putBoolean("start_when_ready", false)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Shared key: newInstance writes the thumbnail under it and onViewCreated reads it back.
         */
        const val ARG_THUMB_URI = "thumb_uri"
    }

    @StabilityInferred(parameters = 0)
    class CaseStudyVideoControls : VideoLifecycleFragment.MyVideoControls {
        lateinit var topVideoFade: View
        lateinit var btnClose: View
        /**
         * Set true in onLoadStarted and false in onLoadEnded; this class never reads it.
         */
        var isLoading: Boolean = false
        var listener: OnFragmentInteractionListener? = null

        /**
         * The layout resource used by the controls.
         */
        override var layoutResource: Int = R.layout.case_study_video_controls

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int,
        ) : super(context, attrs, defStyleAttr, defStyleRes)

        constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
        ) : super(context, attrs, defStyleAttr)

        constructor(
            context: Context,
            attrs: AttributeSet?,
        ) : super(context, attrs)

        constructor(context: Context) : super(context)

        override fun retrieveViews() {
            super.retrieveViews()

            // The non-null assertions make this throw at once if the layout lacks either view.
            // retrieveViews must run before applyFadeVisibility, since reading topVideoFade before
            // it is set throws.
            topVideoFade = findViewById(R.id.top_video_fade)!!
            btnClose = findViewById(R.id.button_close)!!

            btnClose.setOnClickListener { listener?.onVideoClose() }
        }

        /**
         * initialLoading is ignored, so every load start hides the fade the same way.
         */
        fun showLoading(initialLoading: Boolean) {
            applyFadeVisibility(false)
        }

        fun finishLoading() {
            applyFadeVisibility(true)
        }

        override fun onPlaybackStateChange(playbackState: PlaybackState) {
            super.onPlaybackStateChange(playbackState)
        }

        override fun onLoadStarted(state: DefaultVideoControls.LoadState) {
            super.onLoadStarted(state)
            isLoading = true
            showLoading(true)
        }

        override fun onLoadEnded(state: DefaultVideoControls.LoadState?) {
            super.onLoadEnded(state)
            isLoading = false
            finishLoading()
        }

        fun applyFadeVisibility(isVisible: Boolean) {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            topVideoFade.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    interface OnFragmentInteractionListener {
        fun onVideoClose()
    }
}
