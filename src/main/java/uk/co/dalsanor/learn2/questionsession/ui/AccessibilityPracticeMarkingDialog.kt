/*
 * Adds an accessibility layer to the practice marking dialog: the verdict becomes the dialog
 * title, and a button or a long press on the message asks the hosting QuestionSessionActivity to
 * play the explanation as audio or as sign-language video. Views and helpers are created lazily
 * from the inflated view, so they can only be touched once the dialog view exists. A caller
 * reports playback start and end through onAccessibilityPlayExplanation, which fades the message
 * text and animates an indicator. The video player follows the fragment lifecycle: it is set up
 * when the view is prepared, started in onStart, stopped in onPause and released in onStop.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.DialogFragment
import com.devbrackets.android.exomedia.ui.widget.VideoView
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.SingleIndicatorAnimatorHelper
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.accessibility.AccessibilityVideoPlayer
import uk.co.dalsanor.learn2.accessibility.getAccessibilityIndicatorIcon
import uk.co.dalsanor.learn2.dismissSafely
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData

/**
 * Same as [PracticeMarkingDialog] but shows the verdict at the top and includes play button.
 *
 */
class AccessibilityPracticeMarkingDialog : PracticeMarkingDialog() {

    /**
     * Resolved through requireView, so reading it before the view exists throws. The !! fails if
     * the layout lacks R.id.button_audio.
     */
    val buttonAccessibility: View by lazy {
        requireView().findViewById<View>(R.id.button_audio)!!
    }
    /**
     * Animates the accessibility indicator together with its parent view. It is started and
     * reversed in onAccessibilityPlayExplanation.
     */
    val voiceoverIndicatorAnimatorHelper: SingleIndicatorAnimatorHelper by lazy {
        SingleIndicatorAnimatorHelper(
            accessibilityIndicator,
            accessibilityIndicator.parent as View
        )
    }
    val messageView: TextView by lazy { requireView().findViewById<TextView>(R.id.dialog_message)!! }
    val accessibilityIndicator: ImageView by lazy {
        requireView().findViewById<ImageView>(
            R.id.ic_indicator_accessibility_explanation
        )!!
    }
    /**
     * The hosting activity must implement AccessibilityPlaybackListener<Int>, or this cast throws
     * on first access. The same getter serves both the availability check and video playback.
     */
    val mediaUrlGetter: MediaUrlGetter<TheoryQuestion, Void?, Int> by lazy {
        (requireActivity().application as MyApplicationBase)
            .createVoiceoverComponent(requireActivity() as AccessibilityPlaybackListener<Int>)
            .mediaUrlGetter()
    }
    /**
     * The layout may omit the video view. In that case the player below is null and every video
     * call is skipped through the safe calls.
     */
    val videoView: VideoView? by lazy { requireView().findViewById<VideoView>(R.id.video_view) }
    val accessibilityVideoPlayer: AccessibilityVideoPlayer? by lazy {
        videoView?.let {
            AccessibilityVideoPlayer(it, mediaUrlGetter) {
                /* no-op */
            }
        }
    }

    /**
     * Reads the "question" key written by newInstance. The !! throws if the dialog was created
     * without it.
     */
    val question: TheoryQuestion by lazy {
        BundleCompat.getParcelable(requireArguments(), "question", TheoryQuestion::class.java)!!
    }

    /**
     * Opaque copy of the message text colour, captured when playback starts.
     */
    var textColourFull = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The coloured alert theme is applied only for the isTodtt variant. Every other variant
        // keeps the base dialog's style.
        if (VariantUtils.isTodtt()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog_Alert_Coloured)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle(null)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        accessibilityVideoPlayer?.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Video is only ever played when sign-language videos are enabled, so stopping is limited
        // to that case. Release in onStop runs regardless.
        if (VariantUtils.isSignLanguageVideosEnabled(requireContext())) {
            accessibilityVideoPlayer?.stopVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        accessibilityVideoPlayer?.release()
    }

    override fun onPrepareDialogViewInternal(view: View) {
        super.onPrepareDialogViewInternal(view)

        val title = requireArguments().getString("verdict_text")
        view.findViewById<TextView>(R.id.dialog_title)!!.text = title
        // Starts hidden. onTabSelected decides whether to show it once media availability is
        // known.
        buttonAccessibility.visibility = View.GONE
        // Long-pressing the message text also plays the accessibility action.
        buttonAccessibility.setOnClickListener {
            playCurrentAccessibilityAction()
        }
        messageView.setOnLongClickListener {
            playCurrentAccessibilityAction()
            true
        }

        val buttonClose = view.findViewById<View>(R.id.button_close)
        buttonClose?.setOnClickListener { this.dismissSafely() }
        val resId = getAccessibilityIndicatorIcon(requireContext())
        accessibilityIndicator.setImageResource(resId)

        accessibilityVideoPlayer?.setupVideo()

        // Setting a listener here replaces the one set above; both call
        // playCurrentAccessibilityAction. The icon shows a sign-language symbol when videos are
        // enabled and an audio icon otherwise.
        if (buttonAccessibility is ImageButton) {
            val button = buttonAccessibility as ImageButton
            button.setOnClickListener {
                playCurrentAccessibilityAction()
            }
            if (VariantUtils.isSignLanguageVideosEnabled(requireContext())) {
                button.setImageResource(R.drawable.isl_larger_white)
            } else {
                button.setImageResource(R.drawable.ic_intest_audio)
            }
        } else {
            Timber.e("buttonAccessibility is not an ImageButton!")
        }
    }

    /**
     * Does nothing when the fragment is detached and activity is null. A non-null activity of
     * another type makes the cast throw.
     */
    fun playCurrentAccessibilityAction() {
        (activity as QuestionSessionActivity?)?.playAccessibilityAction(
            currentVoiceoverCode,
            question
        )
    }

    /**
     * Chooses the external explanation unless the question has an extra explanation but no
     * official one, or the extra-explanation radio button is checked. For example, extra present
     * and official absent gives INTERNAL. Both present with another radio checked gives EXTERNAL.
     * A null radioGroup never matches the extra id, so only the first clause decides.
     */
    private val currentVoiceoverCode: Int
        get() =
            if ((!hasExtraExplanation() || hasOfficialExplanation())
                && radioGroup?.checkedRadioButtonId != R.id.radio_dialog_marking_extra
            ) QuestionVoiceoverData.PLAY_EXPLANATION_EXTERNAL
            else QuestionVoiceoverData.PLAY_EXPLANATION_INTERNAL

    /**
     * Stops any playback still running when the dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as QuestionSessionActivity?)?.stopAccessibilityAction()
    }

    /**
     * Optionally auto-plays, then checks on an IO thread whether media exists for the current
     * code. Any error becomes false. Back on the main thread, the button is shown only if the
     * media exists and the button is not INVISIBLE. INVISIBLE is the marker
     * onAccessibilityPlayExplanation sets while playback runs, so during playback the button
     * becomes GONE instead.
     */
    override fun onTabSelected() {
        super.onTabSelected()
        if (UserPreferences.isAutoAccessibilityActionEnabled(requireContext())) {
            playCurrentAccessibilityAction()
        }
        Single.fromCallable {
            mediaUrlGetter.exists(question, null, currentVoiceoverCode)
        }
            .onErrorReturn { false }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show: Boolean ->
                val hide = buttonAccessibility.visibility == View.INVISIBLE
                buttonAccessibility.visibility = if (show && !hide)
                    View.VISIBLE
                else View.GONE
            }, { throwable: Throwable? ->
                Timber.e(
                    throwable,
                    "Unable to determine if voiceover code: %s is available",
                    this.currentVoiceoverCode
                )
            })
    }

    /**
     * On start, the button is made INVISIBLE so it keeps its layout space and signals playback to
     * onTabSelected. On end, the gradient is cleared and the button is shown again.
     */
    fun onAccessibilityPlayExplanation(start: Boolean) {
        Timber.d("onVoiceoverQuestionPlayback() called with: start = [$start]")
        if (start) {
            buttonAccessibility.visibility = View.INVISIBLE
        } else {
            messageView.paint.shader = null
            messageView.invalidate()
            buttonAccessibility.visibility = View.VISIBLE
        }
        // Runs once just before the next draw, when the message view has been laid out and its
        // width and height are real.
        OneShotPreDrawListener.add(messageView, Runnable {
            if (start) {
                val currentColor = messageView.currentTextColor
                val red = Color.red(currentColor)
                val green = Color.green(currentColor)
                val blue = Color.blue(currentColor)
                // Alpha is forced to 255, so the gradient's opaque stops ignore any transparency
                // in the original text colour.
                textColourFull = Color.argb(255, red, green, blue)
                val textColorTransparent = Color.argb(0, red, green, blue)

                // Along the diagonal from top-left to bottom-right, text stays fully opaque for
                // the first 80% and then fades to transparent at the far corner. For a 400 by 100
                // view, the fade begins around (320, 80).
                val pointMarkers = floatArrayOf(0f, 0.8f, 1f)
                val colors = IntArray(pointMarkers.size)
                val x1 = 0f
                val y1 = 0f
                val x2 = messageView.width.toFloat()
                val y2 = messageView.height.toFloat()
                colors[0] = textColourFull
                colors[1] = textColourFull
                colors[2] = textColorTransparent
                val shader: Shader = LinearGradient(
                    x1, y1, x2, y2, colors, pointMarkers,
                    Shader.TileMode.CLAMP
                )
                messageView.paint.shader = shader
            }
            if (start) {
                voiceoverIndicatorAnimatorHelper.animateIn()
            } else {
                voiceoverIndicatorAnimatorHelper.animateOut()
            }
        })

        // Video plays only on start and only when sign-language videos are enabled. Audio playback
        // is left to the activity.
        if (start && VariantUtils.isSignLanguageVideosEnabled(requireContext())) {
            accessibilityVideoPlayer?.playVideo(question, currentVoiceoverCode)
        }
    }

    companion object {
        /**
         * "verdict_text" becomes the title in onPrepareDialogViewInternal, and "question" feeds
         * the lazy question property. A null title is stored as-is.
         */
        fun newInstance(
            imagePath: String?,
            title: String?,
            content: String?,
            explanationExtra: String?,
            question: TheoryQuestion
        ): AccessibilityPracticeMarkingDialog {
            val args = Bundle().apply {
                putString("verdict_text", title)
                putString("content", content)
                putString("explanation_extra", explanationExtra)
                putString("asset_url_links", imagePath)
                putParcelable("question", question)
            }
            return AccessibilityPracticeMarkingDialog().apply { arguments = args }
        }
    }
}
