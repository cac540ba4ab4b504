/*
 * A base fragment for a case-study question that shows a video thumbnail and, on request, plays
 * the video in an embedded CaseStudyVideoFragment placed in question_container. When the page
 * LiveData first emits in onStart, it builds the video and thumbnail names, binds the tap
 * listeners and loads the thumbnail, and exam pages also get a trigger that calls back into
 * playVideo. To play, it first checks connectivity and the metered-data preferences, then looks up
 * the media server URL off the main thread and adds the player, reporting play and close to the
 * hosting QuestionSessionActivity. Every page observer removes itself on its first value, so each
 * one is a one-shot read of the current page. onStop clears pending lookups and detaches the exam
 * trigger.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.squareup.picasso.Picasso
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.connectivity.ConnectivityProvider
import uk.co.dalsanor.learn2.connectivity.MeteredDialogFragment
import uk.co.dalsanor.learn2.connectivity.OfflineDialogFragment
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.questionsession.ui.CaseStudyVideoFragment
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity
import uk.co.dalsanor.mediaserver.CoreMediaApiService
import uk.co.dalsanor.mediaserver.MediaApiService
import uk.co.dalsanor.mediaserver.WebSessionManager

abstract class VideoCaseStudyQuestionFragment<QuestionPage : NormalQuestionPage<*>>(questionPageClass: Class<QuestionPage>) :
    CaseStudyQuestionFragment<QuestionPage>(questionPageClass) {
    /**
     * Set to true at the start of every playVideo call, even when a connectivity dialog then stops
     * playback.
     */
    var videoRequested = false
    lateinit var caseStudyContentContainer: View
    lateinit var videoThumb: ImageView
    lateinit var btnPlay: View
    lateinit var videoFilename: String
    lateinit var thumbFilename: String

    /**
     * Holds the media-server lookup subscriptions; clear() in onStop unsubscribes them but keeps
     * the container usable after a restart.
     */
    var subscriptions = CompositeSubscription()

    @get:LayoutRes
    override val headerLayout: Int = R.layout.header_video_case_study_question

    /**
     * The return inside apply leaves the whole function, so a null or empty question image falls
     * back to the case study's imageFileName; otherwise the question's own name is returned.
     */
    override fun getImageFilenameForQuestion(question: TheoryQuestion): String? {
        return super.getImageFilenameForQuestion(question).apply {
            if (TextUtils.isEmpty(this)) {
                return (question as CaseStudyQuestion).caseStudy.imageFileName
            }
        }
    }

    /**
     * Replaces the parent's scroll hook with no action.
     */
    override fun onScrollWithImage() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_case_study_question, container, false)
            .also {
                // The header is prepared on the inflated root before it is returned, so it is
                // ready before onViewCreated runs.
                onPrepareHeaderView(it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup uses !!, so a layout missing one of these ids fails here rather than later
        // in a listener.
        btnPlay = view.findViewById(R.id.button_play)!!
        caseStudyContentContainer = view.findViewById(R.id.case_study_container)!!
        videoThumb = view.findViewById(R.id.video_thumb)!!
    }

    override fun onStart() {
        super.onStart()
        // Observing with viewLifecycleOwner delivers the current page once the view is started;
        // playVideo() depends on this observer having set videoFilename and thumbFilename first.
        page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(questionPage: QuestionPage) {
                page.removeObserver(this)

                (questionPage!!.question as CaseStudyQuestion).caseStudy.videoFileName?.let { videoFileName ->
                    this@VideoCaseStudyQuestionFragment.videoFilename = videoFileName

                    val videoFileNamePrefix =
                        videoFileName.substring(0, videoFileName.lastIndexOf("."))

                    thumbFilename = "file:///android_asset/video_thumbs/"
                        .plus(videoFileNamePrefix)
                        .plus("_Thumb.jpg")

                    btnPlay.setOnClickListener { playVideo(videoFileName, thumbFilename) }
                    caseStudyContentContainer.setOnClickListener { playVideo(videoFileName, thumbFilename) }

                    Picasso.get()
                        .load(thumbFilename)
                        .into(videoThumb)
                }
            }
        })
        // Registers a second one-shot observer on the same page, which installs the exam video
        // trigger.
        attachToQuestionPage()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, tells the activity whether the player child is showing, so the
        // activity's play or close state matches the restored view.
        page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(questionPage: QuestionPage) {
                page.removeObserver(this)

                // Hidden fragments, such as other pages in a pager, do not report.
                if (isVisible) {
                    if (childFragmentManager.findFragmentById(R.id.question_container) is CaseStudyVideoFragment) {
                        (requireActivity() as QuestionSessionActivity).onPlayVideo(questionPage!!)
                    } else {
                        (requireActivity() as QuestionSessionActivity).onCloseVideo(questionPage!!)
                    }
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Cancels any media-server lookup still in flight, so its callback cannot add a player
        // after the fragment has stopped.
        subscriptions.clear()

        // observeForever is used because a viewLifecycleOwner observer is inactive once the view
        // drops below STARTED and would get no value until the next start; this one gets the
        // current value at once and removes itself.
        page.observeForever(object : Observer<QuestionPage> {
            override fun onChanged(questionPage: QuestionPage) {
                page.removeObserver(this)
                (questionPage as? ExamQuestionPage<*>)?.setVideoTrigger(null)
            }
        })
    }

    @Deprecated("Use addFragmentAttachedListener instead")
    @Suppress("DEPRECATION")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Only the video child gets a close listener. It removes whatever is in question_container
        // with commitNow, so the container is empty synchronously before the activity is told the
        // video closed.
        if (fragment is CaseStudyVideoFragment) {
            fragment.setListener(object : CaseStudyVideoFragment.OnFragmentInteractionListener {
                override fun onVideoClose() {
                    childFragmentManager.findFragmentById(R.id.question_container)?.let {
                        childFragmentManager.beginTransaction()
                            .remove(it)
                            .commitNow()
                    }

                    page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
                        override fun onChanged(questionPage: QuestionPage) {
                            page.removeObserver(this)
                            (requireActivity() as QuestionSessionActivity).onCloseVideo(questionPage!!)
                        }
                    })
                }
            })
        }
    }

    /**
     * Only ExamQuestionPage pages get the trigger, which lets the page start playback through
     * playVideo().
     */
    fun attachToQuestionPage() {
        page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(questionPage: QuestionPage) {
                page.removeObserver(this)

                if (questionPage is ExamQuestionPage<*>) {
                    questionPage.setVideoTrigger(object : VideoCallbacks {
                        override fun playVideo() {
                            this@VideoCaseStudyQuestionFragment.playVideo()
                        }
                    })
                }
            }
        })
    }

    /**
     * Replays the names stored by the onStart observer.
     */
    fun playVideo() {
        playVideo(videoFilename, thumbFilename)
    }

    open fun playVideo(filename: String, thumb: String) {
        videoRequested = true

        // The context is checked as a ConnectivityProvider. If it is not one, both dialogs are
        // skipped and playback goes straight to the server lookup.
        with(requireContext()) {
            (this as? ConnectivityProvider)?.let {
                // When offline, it shows the offline dialog and stops; nothing is requested.
                if (!it.hasInternetConnection) {
                    OfflineDialogFragment
                        .newInstance(R.string.dialog_message_menu_offline)
                        .show(childFragmentManager, "offline")
                    return
                } else if (it.hasMobileConnection && shouldShowMeteredDialog()) {
                    MeteredDialogFragment
                        .newInstance(requireContext().applicationContext, R.string.dialog_metered_network_stream_videos)
                        .show(childFragmentManager, "metered")
                    return
                }
            }


            // Builds the media API stack, with a WebSessionManager over a CoreMediaApiService
            // using the online component's base URL, then runs the lookup on the resulting
            // MediaApiService.
            CoreMediaApiService(
                applicationContext,
                (applicationContext as MyApplicationBase).onlineUserComponent.baseUrl()
            ).let { service ->
                WebSessionManager(
                    applicationContext,
                    service,
                    getString(uk.co.dalsanor.poppy.R.string.app_name),
                    "1.70.4.2"
                ).let {
                    MediaApiService(service, it)
                }
            }.run {
                // mediaServer is read on the IO scheduler and the result is handled on the main
                // thread, where fragment transactions are allowed.
                Single
                    .fromCallable { mediaServer }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe({ mediaUrl ->

                        val videoFileNamePrefix =
                            filename.substring(0, filename.lastIndexOf("."))

                        // For example, a server value "<server>" and the file "intro.mp4" give
                        // "<server>/Videos/Theory/VideoCaseStudies/intro.mp4".
                        val video = mediaUrl
                            .plus("/Videos/Theory/VideoCaseStudies/")
                            .plus(videoFileNamePrefix)
                            .plus(".mp4")

                        // The player is added only when the container is empty, so repeated taps
                        // do not stack players.
                        if (childFragmentManager.findFragmentById(R.id.question_container) == null) {
                            childFragmentManager.beginTransaction()
                                .add(R.id.question_container, CaseStudyVideoFragment.newInstance(video, thumb))
                                .commitNow()

                            page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
                                override fun onChanged(questionPage: QuestionPage) {
                                    page.removeObserver(this)

                                    with (questionPage!!) {
                                        // Resets the page's autoplay flag once a player has been
                                        // added, so it does not autoplay again.
                                        if (data.getBoolean("csVideoAutoplay")) {
                                            data.putBoolean("csVideoAutoplay", false)
                                        }
                                    }

                                    // The activity is told about playback only while this fragment
                                    // is resumed; onResume reports the state otherwise.
                                    if (isResumed) {
                                        (requireActivity() as QuestionSessionActivity).onPlayVideo(questionPage)
                                    }
                                }
                            })
                        }
                    }, { })
            }.also { subscriptions.add(it) }
        }
    }

    /**
     * Returns true only when both the allow-once and the always-allow preferences are false.
     */
    private fun shouldShowMeteredDialog(): Boolean {
        return !UserPreferences.getDataAllowOnceMeteredConnection(requireContext()) &&
            !UserPreferences.getDataAlwaysAllowMeteredConnection(requireContext())
    }

    /**
     * Implemented in attachToQuestionPage and handed to exam pages so they can call playVideo().
     */
    interface VideoCallbacks {
        fun playVideo()
    }
}
