/*
 * Shows either the questions the user answered incorrectly or the ones they have seen least,
 * chosen by an intent extra, and lets the user start a practice session on the first N of them.
 * The mode is fixed once in onCreate. Each onStart then reloads the list on an IO thread and wires
 * the list, seek bar, plus/minus buttons and start button to the result on the main thread. onStop
 * cancels that load. The seek bar's progress is zero-based, so selectionCountOffset is added
 * whenever it is turned into a question count.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.learn2.databinding.ActivityQuestionListBinding
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions

/**
 * Values for the keySelectionType extra; onCreate treats a missing or unknown value as
 * typeIncorrect.
 */
const val typeIncorrect = "incorrect"
const val typeLeastSeen = "leastSeen"
const val keySelectionType = "selection_type"
/**
 * Progress 0 on the count bar stands for one question, so count = progress + 1 and the bar's max
 * is size - 1.
 */
const val selectionCountOffset = 1

/**
 * Builds an intent that opens the activity in incorrect-questions mode; leastSeenQuestions below
 * does the same for least-seen mode.
 */
@Suppress("unused")
fun incorrectQuestions(context: Context) = Intent(context, QuestionListActivity::class.java).apply {
    putExtra(keySelectionType, typeIncorrect)
}

@Suppress("unused")
fun leastSeenQuestions(context: Context) = Intent(context, QuestionListActivity::class.java).apply {
    putExtra(keySelectionType, typeLeastSeen)
}

class QuestionListActivity : AppCompatActivity() {

    private val insetsHelper = InsetsHelper(this)
    /**
     * Built on first access in onCreate; NONE skips locking because views are touched only on the
     * main thread.
     */
    private val binding: ActivityQuestionListBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityQuestionListBinding.inflate(layoutInflater) }
    lateinit var selectionType: QuestionListSelectionType
    lateinit var currentUserProgressHelper: CurrentUserProgressHelperImpl
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        insetsHelper.applyTopInsetToRootAndPropagate()

        // No extras, or any value other than typeLeastSeen, selects INCORRECT.
        selectionType = when (intent.extras?.getString(keySelectionType)) {
            typeLeastSeen -> QuestionListSelectionType.LEAST_SEEN
            else -> QuestionListSelectionType.INCORRECT
        }

        when (selectionType) {
            QuestionListSelectionType.LEAST_SEEN -> setTitle(R.string.title_activity_least_seen)
            QuestionListSelectionType.INCORRECT -> setTitle(R.string.title_activity_incorrect_only)
        }

        binding.list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))

        currentUserProgressHelper = CurrentUserProgressHelperImpl(applicationContext)
    }

    override fun onStart() {
        super.onStart()

        // The chosen method reference is handed to Single.fromCallable, so the database query runs
        // inside the subscription, not here.
        val loadWhichSet = when (selectionType) {
            QuestionListSelectionType.LEAST_SEEN -> {
                ::getLeastSeenQuestions
            }
            else -> {
                ::getIncorrectQuestions
            }
        }

        // The query runs on the IO scheduler and results are delivered on the main thread. The
        // spinner is shown when subscribe is called in onStart and hidden on success or failure.
        subscription = Single.fromCallable(loadWhichSet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { binding.questionListLoading.visibility = View.VISIBLE }
                .subscribe({ questionList ->
                    binding.questionListLoading.visibility = View.GONE

                    // onStart runs again after a session returns, so a list that has become empty
                    // must also clear the old adapter and disable the controls.
                    if (questionList.isNullOrEmpty()) {
                        binding.empty.visibility = View.VISIBLE
                        binding.barQuestionCount.isEnabled = false
                        binding.buttonStart.isEnabled = false
                        binding.countOutput.text = null
                        binding.list.adapter = null
                    } else {

                        val sessionStrategyType = when (selectionType) {
                            QuestionListSelectionType.LEAST_SEEN -> SessionStrategyType.LEAST_SEEN
                            QuestionListSelectionType.INCORRECT -> SessionStrategyType.PROBLEM
                        }
                        val adapter: QuestionListAdapterBase<*> = NormalQuestionListAdapter(sessionStrategyType)
                        adapter.setResults(questionList)
                        binding.list.adapter = adapter

                        // Captured for the listeners below; with 10 questions the bar's max
                        // becomes 9 and progress 9 reads "10 out of 10 selected".
                        val maxAllowed = questionList.size

                        binding.barQuestionCount.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                                updateCountUi(progress, maxAllowed)
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                            }

                            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            }

                        })
                        binding.barQuestionCount.max = maxAllowed - selectionCountOffset
                        // The listener fires only on changes, so the label is set once explicitly
                        // for the current progress.
                        updateCountUi(binding.barQuestionCount.progress, maxAllowed)

                        // SeekBar clamps progress to 0..max, so pressing minus at 0 or plus at max
                        // leaves the count unchanged.
                        binding.buttonNumberMinus.setOnClickListener {
                            binding.barQuestionCount.progress = binding.barQuestionCount.progress - 1
                        }
                        binding.buttonNumberPlus.setOnClickListener {
                            binding.barQuestionCount.progress = binding.barQuestionCount.progress + 1
                        }

                        binding.buttonStart.setOnClickListener {
                            // Takes the first N questions in the provider's order; progress 4
                            // gives subList(0, 5), that is indices 0 to 4.
                            val countToTake = binding.barQuestionCount.progress + selectionCountOffset
                            val selectedQuestions = questionList.subList(0, countToTake)
                            val selectedQuestionIds = selectedQuestions.map { theoryQuestion -> theoryQuestion.uniqueID }

                            val sessionTitle: String
                            val sessionStrategyType: SessionStrategyType
                            // Same mode-to-strategy mapping as for the adapter above, plus a
                            // matching session title.
                            when (selectionType) {
                                QuestionListSelectionType.LEAST_SEEN -> {
                                    sessionTitle = getString(R.string.title_question_session_unseen)
                                    sessionStrategyType = SessionStrategyType.LEAST_SEEN
                                }
                                else -> {
                                    sessionTitle = getString(R.string.title_question_session_incorrect)
                                    sessionStrategyType = SessionStrategyType.PROBLEM
                                }
                            }

                            val intentSession = QuestionSessions.practiceByQuestionIds(this, ArrayList(selectedQuestionIds), sessionTitle, sessionStrategyType)
                            // When the session finishes, onStart runs again and reloads the list,
                            // so answers from the session are reflected.
                            startActivityForResult(intentSession, 110)
                        }
                    }
                }, { throwable ->
                    // Failure is logged and the loading indicator is hidden.
                    binding.questionListLoading.visibility = View.GONE
                    Timber.e(throwable, "Unable to load all questions")
                })
    }

    /**
     * Stops delivery of a pending load so its callback doesn't update views while the activity is
     * stopped.
     */
    override fun onStop() {
        subscription?.unsubscribe()
        subscription = null
        super.onStop()
    }

    /**
     * Shows progress plus the offset against the total; a zero total gives an empty label.
     * Locale.US keeps the digits ASCII.
     */
    fun updateCountUi(progress: Int, totalQuestionCount: Int) {
        binding.countOutput.text = when {
            totalQuestionCount > 0 -> String.format(Locale.US, "%d out of %d selected", progress + selectionCountOffset, totalQuestionCount)
            else -> ""
        }
    }

    /**
     * Runs on the IO thread through fromCallable; the cast requires the application class to
     * extend MyApplicationBase.
     */
    @WorkerThread
    fun getIncorrectQuestions(): List<TheoryQuestion> {
        val mainDatasetProvider = (application as MyApplicationBase).datasetComponent.datasetProvider()
        return mainDatasetProvider.findAllIncorrectQuestions()
    }

    @WorkerThread
    fun getLeastSeenQuestions(): List<TheoryQuestion> {
        val mainDatasetProvider = (application as MyApplicationBase).datasetComponent.datasetProvider()
        return mainDatasetProvider.findAllLeastSeenQuestions()
    }

}
