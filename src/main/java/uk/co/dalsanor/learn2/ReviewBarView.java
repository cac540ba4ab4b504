/*
 * A horizontally scrolling strip of numbered ReviewBarButtons, one per question, driven by a
 * QuestionWizardModel. bind builds the buttons between two spacer views and registers this view as
 * the model's listener. Model callbacks post updateUi, which sets each button's enabled, visible,
 * flagged, marked and current state from the full and current page sequences.
 * setSelectedPageInFullSequence records the current question and centres its button. onLayout
 * sizes the spacers so even the first and last buttons can be centred. Button clicks are reported
 * by index to the Callbacks given to bind, and unbind removes the listener.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage;
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public class ReviewBarView extends LinearLayout implements ModelCallbacks<TestSessionPage>, View.OnClickListener {

    /**
     * mCurrentQuestion uses -1 to mean no question is selected.
     */
    public static final int NO_QUESTION = -1;

    /**
     * One start spacer and one end spacer. bind expects a complete bar to hold question count + 2
     * children.
     */
    public static final int SPACER_COUNT = 2;
    /**
     * Half the scroll view's width, set in onLayout and used to centre a button; it is 0 before
     * the first such layout.
     */
    public int mHalfScrollWidth;

    public interface Callbacks extends SwitchSequenceCallbacks {
        void onReviewBarGoToQuestion(int position);
    }

    public HorizontalScrollView mScrollView;
    public LinearLayout mContainer;

    public View mSpacerStart;
    public View mSpacerEnd;

    /**
     * Index into mButtonList, or -1 for none. It starts at 0 to match the first button being
     * created as current.
     */
    public int mCurrentQuestion;

    /**
     * Buttons in question order, null until bind runs. Button i is container child i+1 because the
     * start spacer sits at index 0.
     */
    public List<ReviewBarButton> mButtonList;

    /**
     * The AQuestionPage entries of the full sequence, in order. updateUi reads one for each index
     * below getQuestionCount, so the two counts are expected to match.
     */
    public ArrayList<AQuestionPage<?>> mQuestionPages = new ArrayList<>();

    public QuestionWizardModel mModel;
    public List<TestSessionPage> mFullPageSequence;
    /**
     * Buttons whose page is absent from this sequence are hidden. It is refreshed in
     * onPageTreeChanged.
     */
    public ArrayList<TestSessionPage> mCurrentPageSequence;

    public Callbacks mOnGoToQuestionCallbacks;

    public ReviewBarView(Context context) {
        super(context);
        init();
    }

    public ReviewBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this view and keeps its scroll view and inner button row.
     */
    private void init() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.review_bar_view, this);

        mScrollView = findViewById(R.id.review_bar_root);
        mContainer = findViewById(R.id.review_bar);
        mContainer.setBaselineAligned(false);
    }

    /**
     * Runs after bind has created spacers and the layout changed. Each spacer is half the scroll
     * width minus half of the nearest button, so a full scroll to an edge centres the end button.
     * Example: 400px width and a 40px first button give a 180px start spacer.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Use anything but the first and last views to calculate desired spacer width
        if (changed && mSpacerStart != null && mSpacerEnd != null) {
            View spacerTest = mContainer.getChildAt(1);
            View spacerTestEnd = mContainer.getChildAt(mContainer.getChildCount() - 2);

            mHalfScrollWidth = mScrollView.getWidth() / 2;
            int spacerLeftWidth = mHalfScrollWidth - (spacerTest.getWidth() / 2);
            int spacerRightWidth = mHalfScrollWidth - (spacerTestEnd.getWidth() / 2);

            final int height = mScrollView.getHeight();
            ViewGroup.LayoutParams startLp = mSpacerStart.getLayoutParams();
            ViewGroup.LayoutParams endLp = mSpacerEnd.getLayoutParams();

            startLp.width = spacerLeftWidth;
            startLp.height = height;
            endLp.width = spacerRightWidth;
            endLp.height = height;
            mSpacerStart.setLayoutParams(startLp);
            mSpacerEnd.setLayoutParams(endLp);

            // Re run last scrolling
            scrollToQuestionInternal();
        }
    }

    /**
     * Rebuilds the buttons only when the child count is not question count + 2; for example, 10
     * questions need 12 children. It always registers the listener and re-scrolls.
     */
    public void bind(QuestionWizardModel model, Callbacks goToQuestionCallbacks) {

        mModel = model;
        mOnGoToQuestionCallbacks = goToQuestionCallbacks;
        model.registerListener(this);

        int questionCount = model.getQuestionCount();

        if ( mContainer != null && mContainer.getChildCount() != questionCount + SPACER_COUNT) {
            mContainer.removeAllViews();
            // Collect the question pages, one per button.
            final Context context = getContext();

            mQuestionPages.clear();
            for (TestSessionPage p : mModel.getFullPageSequence()) {
                if (p instanceof AQuestionPage)
                    mQuestionPages.add((AQuestionPage<?>) p);
            }

            mButtonList = new ArrayList<>(questionCount);

            // Create colour list
            ColorStateList colorStateList = null;
            // The text colour depends on the variant: an inverse selector for all-in-one, white
            // without circles, and dark grey on circles.
            if ( VariantUtils.isAllInOne() ) {
                colorStateList = ContextCompat.getColorStateList(context,
                        R.color.review_bar_text_color_inverse_selector);
            } else if ( !ReviewBarButton.BACKGROUND_CIRCLES_ENABLED ) {
                colorStateList = ColorStateList.valueOf(Color.WHITE);
            } else {
                colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.dark_grey));
            }

            for (int i = 0; i < questionCount; i++) {
                final ReviewBarButton button = new ReviewBarButton(context);
                button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                // Labels are 1-based, and Locale.US keeps the digits ASCII.
                button.setText(String.format(Locale.US, "%d", i + 1));

                if ( colorStateList != null ){
                    button.setTextColor(colorStateList);
                }

                TypedValue value = new TypedValue();
                getContext().getTheme().resolveAttribute(R.style.QuestionText, value, true);
                // Outside all-in-one and without circles, the setCurrent call below replaces this
                // with the button's own small or large pixel size.
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

                button.setOnClickListener(this);

                // Enabled in view mode, or up to and including the last viewed question.
                button.setEnabled((model.isInViewMode() || (i <= model.getLastViewedQuestion())));

                button.setCurrent(i==0);

                if ( colorStateList != null ){
                    button.setTextColor(colorStateList);
                }

                // All-in-one uses its own flag icon, which repositions itself once the button has
                // a size.
                if ( VariantUtils.isAllInOne() ) {
                    button.setFlaggedIcon(R.drawable.ic_review_bar_flagged);
                }

                mButtonList.add(button);
                mContainer.addView(button);
            }

            // The spacers start at zero size; onLayout gives them their real size after
            // requestLayout.
            mSpacerStart = new View(context);
            mSpacerEnd = new View(context);

            mContainer.addView(mSpacerStart, 0);
            mContainer.addView(mSpacerEnd);

            mSpacerStart.getLayoutParams().width = 0;
            mSpacerStart.getLayoutParams().height = 0;
            mSpacerEnd.getLayoutParams().width = 0;
            mSpacerEnd.getLayoutParams().height = 0;

            requestLayout();
        }

        // Ensure the button bar is currently scrolled to the currently active question
        scrollToQuestionInternal();
    }

    public void unbind() { if(mModel != null) mModel.unregisterListener(this); }

    // -------------------   ModelCallbacks API --------------------

    @Override
    public void onPageDataChanged(TestSessionPage page) {
        // Queued with post so the update runs on the view's UI thread after this callback returns.
        post(this::updateUi);
    }

    @Override
    public void onPageTreeChanged() {
        post(() -> {
            // The current sequence is refreshed before updateUi, so visibility and enablement use
            // the new sequence.
            mCurrentPageSequence = mModel.getCurrentPageSequence();  // This changes when a past session is going to be reviewed... so update the ui
            updateUi();
        });
    }

    /**
     * The visibility of the buttons-representing-the-questions is determined by whether or not
     * they are in the model's current page sequence.
     * We can force it to recheck this by looping through the Questions and calling this.
     * Call this in response to the page list changing.
     */
    public void updateUi(){
        // For each question: enablement comes from the page's position in the full sequence,
        // visibility from the current sequence, and the marked badge or colour is shown outside
        // view mode or when reviewing past results. setCurrent runs last so circle paint sees the
        // new enabled state.
        mFullPageSequence = Collections.unmodifiableList(mModel.getFullPageSequence());

        final boolean isInViewMode = mModel.isInViewMode();
        final boolean isReviewingPastResults = mModel.isReviewingPastResults();

        final int questionCount = mModel.getQuestionCount();
        for(int i= 0; i < questionCount; i++){
            AQuestionPage<?> page = mQuestionPages.get(i);
            ReviewBarButton buttonView = mButtonList.get(i);

            boolean currentSequenceHasPage = currentSequenceHasPage(page);

            boolean enabled = isQuestionEnabledFromPage(mFullPageSequence.indexOf(page));
            buttonView.setEnabled( enabled );

            buttonView.setVisibility( currentSequenceHasPage ? View.VISIBLE : View.GONE);

            // Update Flagged state, if the page is flagged
            boolean flagged = page instanceof NormalQuestionPage && ((NormalQuestionPage) page).isFlagged();
            buttonView.setFlagged(flagged);

            // If this question is marked and not in view mode (or reviewing past results) then
            // show it as marked.
            if ( (!isInViewMode || isReviewingPastResults) && page.isMarked()){
                buttonView.setMarked( currentSequenceHasPage, page.isCorrect() );
            }

            buttonView.setCurrent(i == mCurrentQuestion);
        }
    }

    /**
     * Here i is an index into the full page sequence, not a question index. Outside view mode, a
     * page is enabled only if it is in the current sequence and its question index is at most the
     * last viewed, e.g. questions 0 to 3 when the last viewed is 3.
     */
    public final boolean isQuestionEnabledFromPage(int i) {
        // Enable buttons up to the last one viewed, so that they can go back.
        if ( mFullPageSequence == null )
            mFullPageSequence = mModel.getFullPageSequence();

        if(mModel.isInViewMode()) return true;

        int lastViewedQuestion = mModel.getLastViewedQuestion();

        TestSessionPage p = mFullPageSequence.get(i);
        int questionIndex = mModel.getQuestionIndex(p);
        boolean currentSequenceHasPage = currentSequenceHasPage(p);

        return currentSequenceHasPage && (questionIndex <= lastViewedQuestion);
    }

    public final boolean currentSequenceHasPage(TestSessionPage p) {
        // Before any current sequence is loaded, every page counts as absent.
        return mCurrentPageSequence != null ? mCurrentPageSequence.contains(p) : false;
    }

    /**
     * Here i indexes the full page sequence. If that page is an enabled question, its index is
     * clamped into the button range and the button is centred. Example: a button at left 500 and
     * width 40, with half width 200, gives scroll x 500-200+20 = 320.
     */
    public void setSelectedPageInFullSequence(final int i) {
        if (mButtonList == null)
            return;

        // Just set a flag indicating the current question and whether it can be navigated to
        if ( mFullPageSequence == null )
            mFullPageSequence = mModel.getFullPageSequence();

        if ( mCurrentPageSequence == null )
            mCurrentPageSequence = mModel.getCurrentPageSequence();

        TestSessionPage testSessionPage = mFullPageSequence.get(i);
        if ( isQuestionEnabledFromPage(i) && testSessionPage instanceof AQuestionPage ) {
            mCurrentQuestion = Math.min(Math.max(mModel.getQuestionIndex(testSessionPage), 0), mButtonList.size() -1);

            final Button buttonView = mButtonList.get(mCurrentQuestion);
            final int buttonView_Left = buttonView.getLeft();

            // If view is laid out
            if ( buttonView.getWidth() > 0 ) {

                final int desiredScrollx = buttonView_Left - mHalfScrollWidth + (buttonView.getWidth() / 2);

                if ( AnimationUtils.areAnimationsEnabled(getContext()) ) {
                    mScrollView.smoothScrollTo(desiredScrollx,0);
                } else {
                    mScrollView.scrollTo(desiredScrollx, 0);
                }

            }

            // Update button enablement, once scroll has/should have finished
            updateUi();
        } else {
            // Just put the current on no selected
            if ( mCurrentQuestion > -1 ) {
                mCurrentQuestion = -1;
                updateUi();
            }
        }
    }

    /** Scrolls back to the question that was last set by {@link #setSelectedPageInFullSequence(int)}*/
    public final void scrollToQuestionInternal() {
        if (mButtonList == null)
            return;

        int currentQuestion = Math.min(Math.max(mCurrentQuestion, 0), mButtonList.size() -1);

        if ( currentQuestion < 0 )
            return;

        final Button buttonView = mButtonList.get(currentQuestion);

        final int buttonView_Left = buttonView.getLeft();

        // If view is laid out
        if ( mScrollView.getWidth() > 0 ) {
            int desiredScrollX = buttonView_Left - mHalfScrollWidth + (buttonView.getWidth() / 2);

            mScrollView.scrollTo(desiredScrollX, 0);
        }
    }



    // ---- Go to Question button clicks ----

    @Override
    public void onClick(View v) {
        // Reports the button's position in mButtonList, which matches its question index. The
        // callbacks come from bind.
        if(v instanceof ReviewBarButton){
            int index = mButtonList.indexOf(v);

            mOnGoToQuestionCallbacks.onReviewBarGoToQuestion(index);
        }
    }

    /**
     * A {@link Parcelable} implementation that should be used by inner
     * instances of {@link ReviewBarView} to store attributes during freeze/thaw operations.
     */
    public static class SavedState extends View.BaseSavedState {

        /**
         * The only state this view persists is the selected question index.
         */
        public int currentQuestion;

        /**
         * Constructor called from {@link ReviewBarView#onSaveInstanceState()}
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        public SavedState(Parcel in) {
            super(in);
            currentQuestion = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentQuestion);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        /*
         * Store the current question alongside the framework's own view state.
         */
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the index is saved; button states are rebuilt from the model through updateUi.
        savedState.currentQuestion = mCurrentQuestion;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        /*
         * The framework restores its own view state. All we need to do is
         * restore the current question.
         */
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restores the index and asks for layout; onLayout re-scrolls only when spacers exist and
        // the layout changed.
        mCurrentQuestion = savedState.currentQuestion;

        requestLayout();
    }

    /**
     * Wraps scrollToQuestionInternal so it can be posted; as an inner class it acts on its
     * enclosing view.
     */
    public class ScrollToQuestionInternalRunnable implements Runnable{

        @Override
        public void run() {
            scrollToQuestionInternal();
        }
    }
}
