/*
 * Shows a text-based question page within a question session and keeps its answer list, header,
 * flag indicator, hint button and results button in step with the page state. Most handlers wait
 * on the page or adapter observable through a one-shot observer that removes itself on its first
 * value and then acts, so clicks, results and lifecycle steps run once a page is available. The
 * fragment registers as a model listener in onResume and unregisters in onPause and onDetach, and
 * page-data and page-tree callbacks from the model lead back to updateUi. Subclasses supply the
 * hint and explanation dialogs, the rule for offering a hint, and the external question ID.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.Html
import android.util.Pair
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.AbstractWizardModel
import com.example.android.wizardpager.wizard.model.ModelCallbacks
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.SimpleOnSwipeTouchListener
import uk.co.dalsanor.learn2.L2MarkableAnswersAdapter
import uk.co.dalsanor.learn2.MyApplication
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantInfo
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.questionsession.ui.DriverTheoryQuestionFragment
import uk.co.dalsanor.learn2.questionsession.ui.PracticeMarkingDialog
import uk.co.dalsanor.learn2.questionsession.ui.QuestionDialogFragment
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity
import uk.co.dalsanor.learn2.utils.combineTupleSkipNullNotNull
import uk.co.dalsanor.mathete.model.ModelProvider
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.util.AssetUtils
import uk.co.dalsanor.mathete.view.AMarkableAnswersAdapter

/**
 * Fragment for a text based question.
 */
abstract class NormalQuestionFragment<QuestionPage : NormalQuestionPage<*>>(
    questionPageClazz: Class<out QuestionPage>
) :
	AAccessibilityQuestionFragment<TheoryQuestion, TestSessionPage, QuestionPage>(questionPageClazz),
	AbsListView.OnScrollListener,
	ModelCallbacks<TestSessionPage> {

	/**
	 * Both accessors are synchronized on the fragment, so a write from one thread is seen by a
	 * read on another.
	 */
	@get:Synchronized
	@set:Synchronized
	var isDontUpdateUi: Boolean = false

	/**
	 * Set in onPrepareHeaderView, either as a list header or as a view in the layout, and passed
	 * to QuestionShakeHelper in onResume, so it must be set before the fragment resumes.
	 */
	private lateinit var mHeaderView: ViewGroup
	/**
	 * Whether the device is a large screen in landscape orientation.
	 */
	private var mIsLargeLandscape: Boolean = false

	private var mTv_questionId: TextView? = null
	private var mQuestionFlagIndicator: ImageView? = null
	private var mBtn_results: TextView? = null
	lateinit var mBtn_hintAndExplanation: TextView

	/**
	 * Created in onResume once the page is available; onNotEnoughAnswersSelected fails with a null
	 * error if it is called before that.
	 */
	private var questionShakeHelper: QuestionShakeHelper? = null
	/**
	 * The view lifecycle owner that onStart last registered observers for, so that each view
	 * registers them only once.
	 */
	private var startObserversOwner: LifecycleOwner? = null
	/**
	 * Views given swipe listeners through registerSwipeView; updateUi clears their touch listeners
	 * once the page is marked.
	 */
	private val swipeViews: ArrayList<View> = ArrayList()
	val buttonHintAndExplanation: TextView
		get()= this.mBtn_hintAndExplanation

	/**
	 * The question container from the inflated layout; it is set in onViewCreated.
	 */
	lateinit var questionView: View

	/**
	 * The large-landscape flag is computed early here and computed again before the header is
	 * built and before the shake helper is made, so it follows the current configuration.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		computeIsLargeLandscape()
		lifecycle.addObserver(object : LifecycleEventObserver {
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				Timber.d("fragment onStateChanged for ${hashCode()}: $event")
				val observer = this
				// Each fragment lifecycle event is logged together with the question ID, once the
				// page has a value.
				page.observe(this@NormalQuestionFragment, object : Observer<Any?> {
					override fun onChanged(t: Any?) {
						page.removeObserver(this)
						val page = t as NormalQuestionPage<*>
						Timber.d("fragment onStateChanged for ${observer.hashCode()}: $event for ${page.question?.uniqueID}")
					}
				})
			}
		})
	}

	/**
	 * Large landscape means a smallest width of at least 600dp and any orientation other than
	 * portrait. For example, a 720dp tablet held sideways gives true, while a 360dp phone gives
	 * false in either orientation.
	 */
	fun computeIsLargeLandscape() {
		val configuration = this.resources.configuration
		mIsLargeLandscape =
				(configuration.smallestScreenWidthDp >= 600
						&& configuration.orientation != Configuration.ORIENTATION_PORTRAIT)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(R.layout.fragment_normal_question, container, false)
		onPrepareHeaderView(rootView)
		return rootView
	}

	/**
	 * In portrait, or on small screens, the header scrolls with the answers as the first list row;
	 * in large landscape it is a fixed view in the layout.
	 */
	fun onPrepareHeaderView(rootView: View) {
		computeIsLargeLandscape()
		if (!mIsLargeLandscape) {
			mHeaderView = LayoutInflater.from(activity)
					.inflate(headerLayout, null, false) as ViewGroup
			val list = rootView.findViewById<View>(R.id.list) as ListView
			// The header is added as a row that cannot be selected, which moves every answer down
			// by headerViewsCount positions in the list.
			list.addHeaderView(mHeaderView, null, false)
		} else {
			mHeaderView = rootView.findViewById<ViewGroup>(R.id.question_header)!!
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		questionView = view.findViewById(R.id.question_container)!!
		mQuestionFlagIndicator = view.findViewById(R.id.question_flag_indicator)
		// Some variants show the flag as a 24dp triangle in the top-left corner; the dp size is
		// converted to pixels for the current screen density.
		if (VariantUtils.isFlagIndicatorCornerInQuestionPage()) {
			val shapeDrawable = ShapeDrawable(TopLeftTriangleShape())
			shapeDrawable.paint.color = resources.getColor(R.color.flag_indicator)
			shapeDrawable.intrinsicWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				24.0f, resources.displayMetrics
			).toInt()
			shapeDrawable.intrinsicHeight = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				24.0f, resources.displayMetrics
			).toInt()
			mQuestionFlagIndicator?.setImageDrawable(shapeDrawable)
		}
		mTv_questionId = view.findViewById(R.id.question_id_label)

		mBtn_results = view.findViewById(R.id.button_results)
		// The results button only does something when the host is a QuestionSessionActivity.
		mBtn_results?.setOnClickListener {
			val activity: FragmentActivity? = this.activity
			if (activity is QuestionSessionActivity) {
				activity.jumpToResults()
			}
		}

		mBtn_hintAndExplanation = view.findViewById(R.id.button_hint)!!
		// The button shows a hint while the page is unmarked and the subclass allows hints;
		// otherwise, including once the page is marked, it shows the explanation.
		mBtn_hintAndExplanation.setOnClickListener {
			page.observe(viewLifecycleOwner, object : Observer<Any?> {
				override fun onChanged(t: Any?) {
					page.removeObserver(this)
					val page = t as NormalQuestionPage<*>
					if (!page.isMarked && shouldShowHintButton()) {
						showHintDialog()
					} else {
						showExplanationDialog()
					}
				}
			})
		}
	}

	abstract fun shouldShowHintButton(): Boolean

	abstract fun showHintDialog(): HintDialogFragment?

	abstract fun showExplanationDialog(): PracticeMarkingDialog

	/**
	 * When a result with request code 1 and result code 1 comes back, the answers selected before
	 * are restored from the page data into the adapter and the list check states.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)

		page.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>
				if (requestCode == 1 && resultCode == 1) {
					// Restore the selected answers stored in the page data
					val booleans = page.data.getBooleanArray("selected_answers")
					if (booleans != null) {
						adapter.observe(viewLifecycleOwner, object : Observer<Any?> {
							override fun onChanged(t: Any?) {
								adapter.removeObserver(this)
								val adapter = t as AMarkableAnswersAdapter
								adapter.setSelectedAnswers(booleans)

								// Answer i sits at list position i plus the header count; with one
								// header, answer 0 is at position 1.
								val headerViewsCount = listView.headerViewsCount
								for (i in booleans.indices) {
									listView.setItemChecked(i + headerViewsCount, booleans[i])
								}
								adapter.notifyDataSetChanged()
							}
						})
					}

					// Runs even when no stored selection exists, so listeners are notified of the
					// page state in either case.
					page.notifyDataChanged()
				}
			}
		})
	}

	/**
	 * Once the page is marked, a click cannot change the answers: the check states are set back to
	 * the stored selection, or all cleared when none is stored, and the click never reaches the
	 * base handler.
	 */
	override fun onItemClick(adapterView: AdapterView<*>, v: View, position: Int, id: Long) {
		page.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>
				if (page.isMarked) {
					// If already marked, reset UI back to page state.
					val booleans = page.data.getBooleanArray("selected_answers")
					if (booleans != null && booleans.isNotEmpty()) {
						val headerViewsCount = listView.headerViewsCount
						for (i in booleans.indices) {
							listView.setItemChecked(i + headerViewsCount, booleans[i])
						}
					} else {
						val headerViewsCount = listView.headerViewsCount
						val answerCount = page.question!!.answerCount
						for (i in 0 until answerCount) {
							listView.setItemChecked(i + headerViewsCount, false)
						}
					}
				} else {
					super@NormalQuestionFragment.onItemClick(adapterView, v, position, id)
				}
			}
		})
	}

	/**
	 * onStart can run several times for one view, for example after onStop, so the guard keeps the
	 * observers below from being added again; a new view brings a new owner and a fresh
	 * registration.
	 */
	override fun onStart() {
		super.onStart()

		if (startObserversOwner === viewLifecycleOwner) return
		startObserversOwner = viewLifecycleOwner

		// Logs each view lifecycle event together with the question ID.
		viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				Timber.d("view onStateChanged for ${hashCode()}: $event")
				val observer = this
				page.observe(viewLifecycleOwner, object : Observer<Any?> {
					override fun onChanged(t: Any?) {
						page.removeObserver(this)
						val page = t as NormalQuestionPage<*>
						Timber.d("view onStateChanged for ${observer.hashCode()}: $event for ${page.question?.uniqueID}")
					}
				})
			}
		})

		page.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>

				// Register mark UI callback if applicable
				if (page is PracticeQuestionPage) {
					// Mark requests take effect only in the practice fragments: a marked page
					// ignores them, a page without enough answers shakes the question, and a ready
					// page is marked.
					page.onActionMarkUiEvent?.observe(this@NormalQuestionFragment.viewLifecycleOwner) {
						val fragment = this@NormalQuestionFragment
						val isPracticeFragment =
							fragment is PracticeNormalQuestionFragment || fragment is PracticeTextCaseStudyQuestionFragment ||
								fragment is PracticeVideoCaseStudyQuestionFragment

						if (isPracticeFragment) {
							val isMarked = page.isMarked
							val isReadyToMark = page.isReadyToMark()
							if (isMarked) {
								Timber.w("onPostMarked called, but already marked. Ignoring request.")
							} else if (!isReadyToMark) {
								(fragment as DriverTheoryQuestionFragment<*>).onNotEnoughAnswersSelected()
							} else {
								(fragment as DriverTheoryQuestionFragment<*>).onPerformMark()
							}
						}
					}
				}

				// Register voiceover callbacks
				page.onAccessibilityPlaybackEvent.observe(this@NormalQuestionFragment.viewLifecycleOwner) {
					// The current voiceover item follows the playback index, and a reset sets it
					// to -1.
					_currentVoiceoverItem.value = it
				}
				page.onAccessibilityResetEvent.observe(this@NormalQuestionFragment.viewLifecycleOwner) {
					_currentVoiceoverItem.value = -1
				}
			}
		})
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onResume() {
		super.onResume()

		// Book mode is copied from the session activity on every resume; the host must be a
		// QuestionSessionActivity or the cast fails.
		adapter.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				adapter.removeObserver(this)
				val adapter = t as AMarkableAnswersAdapter

				val activity = requireActivity() as QuestionSessionActivity
				adapter.isBookMode = activity.isBookMode
			}
		})

		// This registration is undone in onPause and onDetach, so page callbacks arrive only while
		// the fragment is resumed.
		mModelProvider.onModel {
			it.registerListener(this)
		}

		page.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>

				computeIsLargeLandscape()

				// A new helper is made on each resume with the current header, list and
				// large-landscape flag.
				questionShakeHelper = QuestionShakeHelper(
					requireActivity(), mHeaderView, listView, mTv_title, mTv_instructions,
					mIsLargeLandscape
				)

				updateUi()

				// Double tap on the question bar or image toggles the flag
				val onTouchListener: View.OnTouchListener = object : View.OnTouchListener {
					// A double tap on the question bar or the image toggles the flag, updates the
					// page and shows a toast with the new state.
					private val mDetector = GestureDetector(requireActivity(), object : GestureDetector.SimpleOnGestureListener() {
							override fun onDoubleTap(e: MotionEvent): Boolean {
								// Ignore when the session is marked, unless flags persist per question
								mModelProvider.onModel {
									// A marked session keeps its flags fixed, unless the page
									// keeps its flag for each question.
									if ((it as QuestionWizardModel).isSessionMarked && !page.isFlagPersistedPerQuestion) {
										return@onModel
									}
									page.isFlagged = !page.isFlagged
									page.onActionFlag()
									page.notifyDataChanged()
									Toast.makeText(
										this@NormalQuestionFragment.requireActivity(),
										if (page.isFlagged) getString(R.string.toast_flagged_question) else getString(R.string.toast_unflagged_question),
										Toast.LENGTH_SHORT
									).show()
								}
								return true
							}
						})

					// Returns what the gesture detector reports, so other touches on the bar and
					// image are not consumed by this listener unless the detector handles them.
					override fun onTouch(v: View, event: MotionEvent): Boolean {
						return mDetector.onTouchEvent(event)
					}
				}

				mQuestionBar.setOnTouchListener(onTouchListener)
				mImage.setOnTouchListener(onTouchListener)
			}
		})
	}

	override fun onPause() {
		super.onPause()

		mModelProvider.onModel {
			it.unregisterListener(this)
		}
	}

	/**
	 * The host context must act as the model provider; otherwise attaching fails with a message
	 * that names the required interface.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			mModelProvider = context as ModelProvider<out AbstractWizardModel<TestSessionPage, *>>
		} catch (e: ClassCastException) {
			throw ClassCastException(context.toString() + " must implement " + ModelProvider::class.java.name)
		}
	}

	override fun onDetach() {
		super.onDetach()
		mModelProvider.onModel {
			it.unregisterListener(this)
		}
	}

	/**
	 * Once destroyed, the fragment is handed to the application's reference watcher so that it can
	 * be reported if it is still held.
	 */
	override fun onDestroy() {
		super.onDestroy()

		// Watch this fragment for leaks once destroyed
		val refWatcher = MyApplicationBase.getRefWatcher(
			requireContext().applicationContext as MyApplication
		)
		refWatcher.watch(this)
	}

	/**
	 * Shakes the question to show that more answers are needed; it requires onResume to have
	 * created the helper first.
	 */
	fun onNotEnoughAnswersSelected() {
		questionShakeHelper!!.shakeQuestion()
	}

	/**
	 * Asks the question session activity to mark the current question.
	 */
	fun requestMark() {
		// Throws if the fragment is not attached or the host is not a QuestionSessionActivity.
		val activity = activity as QuestionSessionActivity?
		activity!!.markCurrentQuestionUi()
	}

	/**
	 * Marks the page and then refreshes the UI, which disables the answers and removes the swipe
	 * listeners.
	 */
	open fun onPerformMark() {
		page.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>

				page.onActionMark()
				updateUi()
			}
		})
	}

	/**
	 * Set to true by setHintMarkedByUser and never reset here; being atomic, it can be read safely
	 * from any thread.
	 */
	var markedHintByUser: AtomicBoolean = AtomicBoolean(false)

	internal fun setHintMarkedByUser() {
		markedHintByUser.set(true)
	}

	/**
	 * The image only moves while the top of the list is in view, that is, while the first visible
	 * item is position 0.
	 */
	override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
		// Shift the image at half the normal speed, to give a parallax effect
		if (isShowingImage()) {
			if (visibleItemCount != 0 && firstVisibleItem == 0) {
				onScrollWithImage()
			}
		}
	}

	/**
	 * Moving the image by half of the first row's offset gives a parallax effect. For example,
	 * when the row top is at -100px the image moves down 50px, so it appears to scroll up at half
	 * speed.
	 */
	open fun onScrollWithImage() {
		val child_0 = listView.getChildAt(0)
		mImage.translationY = -child_0.top / 2.0f
	}

	/**
	 * Checks if the question image is shown.
	 *
	 * @return Whether or not the question image is visible
	 */
	fun isShowingImage(): Boolean {
		return mImage.visibility != View.GONE
	}

	/*
	 * This function is called to update the UI with the correct user answers.
	 * Call it any time when the answers or question data changes.
	 */
	open fun updateUi() {
		Timber.d("updateUi called")

		// Waits for the combined page and adapter value and uses the first one only.
		val data = combineTupleSkipNullNotNull(page, adapter)
		data.observe(viewLifecycleOwner,
			object : Observer<Any?> {
				override fun onChanged(t: Any?) {
					data.removeObserver(this)
					val (pageValue, adapterValue) = t as kotlin.Pair<*, *>
					val page = pageValue as NormalQuestionPage<*>
					val adapter = adapterValue as AMarkableAnswersAdapter

					// If we're not added to the parent activity or if we don't have question data then don't
					// continue
					if (!this@NormalQuestionFragment.isAdded) {
						// Nothing is updated when the fragment is detached or the question has no
						// answers.
						return
					} else if (page.question!!.answerCount <= 0) {
						return
					}

					// A marked page disables the answer adapter and removes all touch listeners
					// from the registered swipe views, along with the intercept listener of any
					// OverlayFrameLayout.
					val marked = page.isMarked
					adapter.setEnabled(!marked)
					adapter.isMarked = marked
					if (marked) {
						for (`object` in swipeViews) {
							val view = `object` as View
							view.setOnTouchListener(null)
							if (view is OverlayFrameLayout) {
								view.setShouldInterceptListener(null)
							}
						}
					}

					adapter.notifyDataSetChanged()
					// The external ID is shown only when the page data has show_question_id set to
					// true.
					if (page.data.getBoolean("show_question_id", false)) {
						// Show the question's external ID
						if (mTv_questionId != null) {
							mTv_questionId!!.text = getExternalId(page as QuestionPage)
						} else {
							Timber.w("Question ID requested but view not available.")
						}
					}

					// Only shows the "Show Results" button once the session has been marked
					mBtn_results?.let { resultsButton ->
						resultsButton.post {
							// The results button is posted to its own view and changes visibility
							// only once the model is available. It is visible only for a marked
							// session.
							mModelProvider.onModel {
								if ((it as QuestionWizardModel).isSessionMarked) {
									Timber.d("updateUi(): show results button")
									resultsButton.visibility = View.VISIBLE
								} else {
									Timber.d("updateUi(): hide results button")
									resultsButton.visibility = View.GONE
								}
							}
						}
					}

					val flagVisibility = if (page.isFlagged) View.VISIBLE else View.GONE
					mQuestionFlagIndicator?.visibility = flagVisibility
				}
			}
		)
	}

	/**
	 * Returns the text shown in the question ID label.
	 */
	abstract fun getExternalId(page: QuestionPage): String

	override fun onTooManyAnswersSelected() {
		Toast.makeText(
			getActivity(),
			"Sorry, can't select more answers. Deselect one first.",
			Toast.LENGTH_LONG
		).show()
	}

	override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
		// Don't need this one
	}

	/**
	 * Every answer list uses the L2MarkableAnswersAdapter.
	 */
	override fun provideAdapter(
		activity: FragmentActivity, layout: Int,
		adapterData: List<Pair<String, String>>
	): AMarkableAnswersAdapter {
		return L2MarkableAnswersAdapter(activity, layout, adapterData)
	}

	/**
	 * The layout inflated as the list header when the screen is not large landscape; subclasses
	 * can override it.
	 */
	@get:LayoutRes
	open val headerLayout: Int
		get() = R.layout.header_normal_question

	/**
	 * Adds a swipe listener to a view. The touch listener is removed once this question is
	 * marked.
	 */
	fun registerSwipeView(view: View, listener: SimpleOnSwipeTouchListener?) {
		// The view is kept so that updateUi can remove its listener once the page is marked.
		view.setOnTouchListener(listener)
		swipeViews.add(view)
	}

	override fun onClickQuestionImage(media: String) {
		// Show a dialog with the question image
		page.observe(viewLifecycleOwner, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>

				// The all-in-one variant opens the dialog with the image alone; other variants
				// open the full question dialog.
				val dialog = if (VariantUtils.isAllInOne()) QuestionDialogFragment.newInstanceOnlyImage(this@NormalQuestionFragment, page.getKey()) else
					QuestionDialogFragment.newInstance(this@NormalQuestionFragment, page.getKey())
				dialog.show(parentFragmentManager, "image_answerable")
			}
		})
	}

	override fun getImageUriSafely(filename: String?): String {
		val ctx = requireContext()
		return if (VariantInfo.FEATURE_COMBINED_TEST_TYPE && !VariantUtils.isTodttCam()) {
			val dataset = UserPreferences.getSelectedDataset(ctx)
			when {
				"adi" == dataset -> {
					"file:///android_asset/images/adi/" + AssetUtils.getImageAssetFilenameSafely(
						filename,
						ctx
					)
				}
				"lgvpcv" == dataset -> {
					"file:///android_asset/images/lgvpcv/" + AssetUtils.getImageAssetFilenameSafely(
						filename,
						ctx
					)
				}
				"cpc" == dataset -> {
					"file:///android_asset/images/cpc/" + AssetUtils.getImageAssetFilenameSafely(
						filename,
						ctx
					)
				}
				else -> {
					"file:///android_asset/images/cam/" + AssetUtils.getImageAssetFilenameSafely(
						filename,
						ctx
					)
				}
			}
		} else if (VariantUtils.isCpc(ctx)) "file:///android_asset/images/cpc/" + AssetUtils.getImageAssetFilenameSafely(
			filename,
			ctx
		) else if (VariantUtils.isUkLgvpcv()) "file:///android_asset/images/lgvpcv/" + AssetUtils.getImageAssetFilenameSafely(
			filename,
			ctx
		) else super.getImageUriSafely(filename)
	}

	/**
	 * The model reports changes for every page, so the UI updates only when the changed page
	 * equals this fragment's page. This observer uses the fragment as owner, so it can run while
	 * no view exists.
	 */
	override fun onPageDataChanged(page: TestSessionPage?) {
		this.page.observe(this, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				this@NormalQuestionFragment.page.removeObserver(this)
				if ((t as NormalQuestionPage<*>) == page) {
					updateUi()
				}
			}
		})
	}

	/**
	 * A tree change is handled as a data change of this fragment's own page, which compares equal
	 * to itself and so always leads to updateUi.
	 */
	override fun onPageTreeChanged() {
		this.page.observe(this, object : Observer<Any?> {
			override fun onChanged(t: Any?) {
				page.removeObserver(this)
				val page = t as NormalQuestionPage<*>
				onPageDataChanged(page)
			}
		})
	}

	/**
	 * Image getter that loads drawables from the app resources by name.
	 */
	class ResourcesImageGetter(private val activity: FragmentActivity) : Html.ImageGetter {
		/**
		 * Supplies drawables for image tags in HTML text by looking up drawable resources by name.
		 */
		private val resources: Resources
		private val mTextSize: Int

		init {
			resources = activity.resources

			// Obtain the text size of the medium text appearance
			val typedValue = TypedValue()
			activity.theme.resolveAttribute(
					android.R.attr.textAppearanceMedium,
					typedValue,
					true /* resolve references */
				)
			val textSizeAttr = intArrayOf(android.R.attr.textSize)
			val typedArray = activity.obtainStyledAttributes(typedValue.data, textSizeAttr)
			// The pixel text size of the medium text appearance, or -1 when the style has no text
			// size.
			mTextSize = typedArray.getDimensionPixelSize(0, -1)
			typedArray.recycle()
		}

		override fun getDrawable(s: String?): Drawable? {
			val drawable: Drawable?
			if (s != null) {
				// A name with no matching drawable gives id 0, and the lookup then throws instead
				// of returning null.
				val id = resources.getIdentifier(s, "drawable", activity.packageName)
				Timber.d("$s: ${Integer.toHexString(id)}")
				drawable = ResourcesCompat.getDrawable(resources, id, null)!!
				// The drawable is half its intrinsic size, plus 4dp of padding on each side of its
				// width. For example, a 96x64 image at a density of 2 gets bounds of 64x32: 48 +
				// 16 wide and 32 high.
				val iw = drawable.intrinsicWidth
				val ih = drawable.intrinsicHeight
				val hPadding =
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()

				// Half the intrinsic size, plus horizontal padding
				drawable.setBounds(0, 0, iw / 2 + (hPadding * 2), ih / 2)
				// Bitmaps are centred, so the padding is split evenly on both sides of the image.
				if (drawable is BitmapDrawable) {
					drawable.gravity = Gravity.CENTER
				}
			} else {
				drawable = null
			}
			return drawable
		}
	}
}
