package uk.co.dalsanor.mathete.app

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.example.android.wizardpager.wizard.model.AbstractWizardModel
import com.example.android.wizardpager.wizard.model.Page
import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks
import com.squareup.picasso.Picasso
import uk.co.dalsanor.mathete.R
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.AQuestionSelector
import uk.co.dalsanor.mathete.model.MVQuestion
import uk.co.dalsanor.mathete.model.ModelProvider
import uk.co.dalsanor.mathete.question.IQuestion
import uk.co.dalsanor.mathete.util.AssetUtils
import uk.co.dalsanor.mathete.view.AMarkableAnswersAdapter

abstract class AQuestionFragment<Q : MVQuestion, BasePage : Page<BasePage>, QuestionPage : AQuestionPage<*>>
    (val questionPageClass:Class<out QuestionPage>)
    : DalsanorListFragment() {

    lateinit var mModelProvider: ModelProvider<out AbstractWizardModel<BasePage, *>>
    var mPageCallbacks: PageFragmentCallbacks<BasePage>? = null
    var mKey: String? = null

    // Choice data
    private val _page = MutableLiveData<QuestionPage>()
    /**
     * A page equal to the last one delivered is not passed on again, so posting it from both
     * onCreate and onStart does not repeat the update for an unchanged value.
     */
    val page:LiveData<QuestionPage> = _page.distinctUntilChanged()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        mKey = args.getString(ARG_KEY)

        mModelProvider.onModel {
            val page = findPage(it)
            // postValue may be called from any thread; the value reaches observers later on the
            // main thread.
            _page.postValue(page)
        }

    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)

        // The host activity must implement both PageFragmentCallbacks and ModelProvider. Otherwise
        // attaching throws ClassCastException.
        if (activity !is PageFragmentCallbacks<*>) {
            throw ClassCastException("Activity must implement PageFragmentCallbacks")
        }

        mPageCallbacks = activity as PageFragmentCallbacks<BasePage>

        if (activity !is ModelProvider<*>) {
            throw ClassCastException("Activity must implement ModelProvider")
        }
        // We know we've been passed an AbstractWizardModel class as
        // the ModelProvider.  So we are safe in casting here.
        @Suppress("UNCHECKED_CAST")
        mModelProvider = activity as ModelProvider<out AbstractWizardModel<BasePage, *>>

    }

    override fun onDetach() {
        super.onDetach()
        // Only the callbacks are cleared here; mModelProvider keeps its reference.
        mPageCallbacks = null
    }

    lateinit var mTv_title: TextView
    lateinit var mTv_instructions: TextView
    lateinit var mImage: ImageView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTv_title = view.findViewById(android.R.id.title)!!
        mTv_instructions = view.findViewById(R.id.question_instructions)!!

        mImage = view.findViewById(R.id.questionImage)!!
    }

    /**
     * Called when the question image is clicked.
     */
    abstract fun onClickQuestionImage(uri: String)


    open fun getImageFilenameForQuestion(question: Q) : String? {
        // Default: the question's media filename:
        return question.getQuestionMedia();
    }

    open fun getImageUriSafely(filename:String?) : String {
        // Default: beware of invalid filenames:
        return AssetUtils.getImageAssetUriSafely(filename, activity);
    }

    private val mChoices: MutableList<String> = ArrayList()
    private val _adapter = MutableLiveData<AMarkableAnswersAdapter>()

    /**
     * Provides a concrete subclass of ACorrectOrIncorrectAdapter, tailored to your needs.
     * @return a selectable adapter for your question.
     */
    abstract fun provideAdapter(activity:FragmentActivity, layout:Int, choices:List<Pair<String, String>>): AMarkableAnswersAdapter

    /**
     * Called when the user selects too many answers on this particular question.
     */
    abstract fun onTooManyAnswersSelected()
    var adapter : LiveData<AMarkableAnswersAdapter> = _adapter
    private var pageObserver: Observer<QuestionPage>? = null
    override fun onStart() {
        super.onStart()

        mModelProvider.onModel {
            val page = findPage(it)
            _page.postValue(page)
        }

        pageObserver?.let { page.removeObserver(it) }
        pageObserver = Observer<QuestionPage> { page ->

            val question = page.question as Q

            mChoices.clear()
            // With no answers the list stays empty.
            if (question.answerCount > 0) {
                // Populate choices from a sorted array of answers:
                mChoices.addAll(question.orderedAnswerList)
            }

            // (ui) Instructions:
            mTv_title.text = question.question

            val correctAnswerCount = question.correctAnswerCount
            // correctAnswerCount both picks the plural form and fills in the number.
            mTv_instructions.text = resources.getQuantityString(R.plurals.question_instructions, correctAnswerCount, correctAnswerCount)

            val activity = requireActivity()

            if (mImage != null) {

                val filename = getImageFilenameForQuestion(question)
                if (!TextUtils.isEmpty(filename)) {
                    mImage.visibility = View.VISIBLE
                    val uri = getImageUriSafely(filename)
                    Picasso.get().load(uri).into(mImage)
                    mImage.setOnClickListener { onClickQuestionImage(uri) }
                } else {
                    mImage.visibility = View.GONE
                }

            }

            val choiceMode = getChoiceMode(question)
            // This will let the list support scrolling:
            ViewCompat.setNestedScrollingEnabled(listView, true)

            listView.choiceMode = choiceMode


            val mAdapter = provideAdapter(activity, R.layout.row_answer, mChoices.map { Pair<String, String>(it, null) })

            mAdapter.apply {

                // A page that is already marked shows its answers disabled.
                val marked: Boolean = page.isMarked
                setEnabled(!marked)
                setMarked(marked)

                setCorrectAnswerArrays(AQuestionSelector.getRandomisedCorrectAnswersArray(question))

                val data = page.data
                val selectedAnswers = data.getBooleanArray("selected_answers")
                if (selectedAnswers != null) {
                    setSelectedAnswers(selectedAnswers)
                }
            }
            listView.adapter = mAdapter
            _adapter.value = mAdapter

            // This fragment handles clicks on the answers.
            listView.setOnItemClickListener(this)


            // Workaround for the "checked item set after ListView created" problem.
            listView.post(Runnable {
                val checkedQuestions = page.data.getBooleanArray("selected_answers")
                if (checkedQuestions != null) {
                    val headerCount = listView.headerViewsCount
                    for (i in checkedQuestions.indices) {
                        if (checkedQuestions[i]) {
                            // This adds headerCount back, the inverse of the subtraction in
                            // onItemClick, so stored answer i maps to list position i +
                            // headerCount.
                            listView.setItemChecked(i + headerCount, true)
                        }
                    }
                }
            })

            // Calling invalidateOptionsMenu ensures onPrepareOptionsMenu will be called,
            // and the menu items will adapt to the specific question.
            activity.invalidateOptionsMenu()
        }.also { page.observe(viewLifecycleOwner, it) }
    }

    /**
     * Called in [onCreate] and [onStart] to find this fragment's specific page in a model.
     * @param model a WizardModel containing this fragment's page
     * @return this fragment's specific page.
     */
    abstract fun findPage(model:AbstractWizardModel<BasePage, *>):QuestionPage

    /**
     * The empty override ignores any state handed in before the fragment is added. The selection
     * is restored from the page data instead.
     */
    override fun setInitialSavedState(state: Fragment.SavedState?) {
        /// Prevent default handling of state (appears to break "checked" and "selected").
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // Called when a topic (QuestionFragment) answer is selected/deselected.

        _page.observe(viewLifecycleOwner , object : Observer<QuestionPage>{
            // The observer removes itself on its first value, so each click reads the current page
            // once. LiveData delivers an already-set value straight away.
            override fun onChanged(page: QuestionPage) {
                _page.removeObserver(this)
                // On selecting an answer choice, mark selection in the associated page's data:

                val lv = adapterView as ListView
                val sparseBooleanArray = lv.checkedItemPositions
                val question = page.question!!
                val correctAnswerCount = question.correctAnswerCount

                val selectedAnswers = ArrayList<Int>()
                val headerCount = lv.headerViewsCount

                for (i in 0 until sparseBooleanArray.size()) {
                    if (sparseBooleanArray.valueAt(i)) {
                        // keyAt is a list position that includes header rows. Subtracting
                        // headerCount gives the answer index, so with one header, checked position
                        // 3 is answer 2.
                        selectedAnswers.add(sparseBooleanArray.keyAt(i) - headerCount)
                    }
                }

                // Negation test of number of answers required to allow continue:
                if (selectedAnswers.size > correctAnswerCount) {
                    // If more answers are checked than the question has correct answers, the
                    // clicked row is unchecked again and the page data is left as it was. For
                    // example, with 2 correct answers a third check gives 3 > 2 and is undone.
                    if (lv.isItemChecked(position)) {
                        lv.setItemChecked(position, false)
                        onTooManyAnswersSelected()
                    }
                    // Fail-safe, do not update the page's data:
                    return
                }


                val selectedArray = convertAnswersBooleanArrayToList(selectedAnswers)

                // The current adapter, if one has been set, shows the new selection.
                adapter.value?.setSelectedAnswers(selectedArray)


                // The "selected_answers" key here is the same key read in onStart, so the saved
                // selection is restored when the list is rebuilt.
                page.data.putBooleanArray("selected_answers", selectedArray)
                page.notifyDataChanged()

            }
        })
    }

    companion object {

        const val ARG_KEY = "key"

        @JvmStatic
        fun getChoiceMode(question: IQuestion): Int {

            val correctAnswerCount = question.correctAnswerCount
            val choiceMode: Int

            // Exactly one correct answer gives single choice; zero or several give multiple
            // choice.
            choiceMode = if (correctAnswerCount == 1) {
                // CHOICE_MODE_SINGLE, a radiobutton style suitable for single-answer questions
                ListView.CHOICE_MODE_SINGLE
            } else {
                ListView.CHOICE_MODE_MULTIPLE
            }
            return choiceMode
        }

        /**
         * Only answer indices 0 to 5 are kept; any other index is dropped. A null list gives six
         * false flags. For example, [0, 2] becomes [true, false, true, false, false, false].
         */
        fun convertAnswersBooleanArrayToList(selectedAnswers: ArrayList<Int>?) : BooleanArray{
            // One flag per answer position, set where that answer is selected.
            val toList = BooleanArray(6)
            if (selectedAnswers != null) {
                for (i in 0 until 6) {
                    toList[i] = selectedAnswers.contains(i)
                }
            }
            return toList
        }

    }

}
