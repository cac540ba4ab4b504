/*
 * Shows a test's overall score and its per-category scores, either as a percentage on an animated
 * dial or as correct/total text, above a list of category scores. The hosting activity must supply
 * the model, which onAttach checks. Once the model is available, the fragment registers for page
 * changes, refreshes through onPageTreeChanged and then starts or restores the dial. updateUi
 * computes the dial's target level and refills the category list that the adapter reads. The
 * started flag lets onResume and the model callback avoid replaying the animation, but updateUi
 * always animates again.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.android.wizardpager.wizard.model.AbstractWizardModel;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.PageList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import uk.co.dalsanor.learn2.DialView;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.questionsession.ui.L2CategoryScoreAdapter;
import uk.co.dalsanor.mathete.app.DalsanorListFragment;
import uk.co.dalsanor.mathete.model.CategoryScore;
import uk.co.dalsanor.mathete.model.ModelProvider;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.mathete.model.TestSessionPage;
import uk.co.dalsanor.mathete.view.CategoryScoreBaseAdapter;

/**
 * Test results overview
 */
public abstract class ResultsOverviewFragment extends DalsanorListFragment implements ModelCallbacks<TestSessionPage> {

    /**
     * Null when the layout has no dial; the plain score text views are then used instead.
     */
    @Nullable
    public DialView mDialView;
    /**
     * Set from the hosting context in onAttach and cleared once the listener has been removed on
     * detach.
     */
    public ModelProvider<AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>>> modelProvider;
    public TextView mScoreView;
    public TextView mScoreSecondaryView;
    /**
     * Backing list shared with the adapter; updateUi replaces its contents in place so the adapter
     * sees the new scores.
     */
    public List<CategoryScore> mCategoryScoreList = new ArrayList<>();
    public CategoryScoreBaseAdapter<?> mResultsAdapter;
    /**
     * True once animateDial has actually started an animator, so the model callback and onResume
     * can skip replaying it.
     */
    public boolean mDialHasStartedAnimation;
    public Drawable mProgressDrawable;
    /**
     * Drawable level range the dial animates over, from 0 to 10000, where 10000 means 100 percent;
     * both are set by updateUi.
     */
    public int mStartLevel;
    public int mEndLevel;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {

        // The dial and the score text views are alternatives; a layout may provide either, and the
        // missing ones stay null.
        mDialView = view.findViewById( R.id.results_overall_progress);
        mScoreView = view.findViewById( R.id.results_overall_score );
        mScoreSecondaryView = view.findViewById( R.id.results_overall_score_secondary);

        super.onViewCreated(view, savedInstanceState);

        // listen for page/model changes
        modelProvider.onModel((AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>> model) -> {
            // Listening lets onPageTreeChanged refresh the results on later model changes, and the
            // call right after loads the current state.
            model.registerListener(this);
            onPageTreeChanged();

            if ( mDialView != null ) {
                if (!mDialHasStartedAnimation) {
                    animateDial();
                } else {
                    // A dial that has already animated, for example when the view is created
                    // again, jumps straight to the end level instead of replaying.
                    mDialView.getDrawable().setLevel(mEndLevel);
                }
            }

            return null;
        });

        // listview adapter
        mResultsAdapter = new L2CategoryScoreAdapter( requireContext(), R.layout.list_item_category_score, R.id.category_score, mCategoryScoreList );
        setListAdapter( mResultsAdapter );

        // must be done after instantiation of mDialView above
        if ( mDialView != null ) {
            // The dial's drawable must be a LayerDrawable with an android.R.id.progress layer. If
            // the model callback above runs before this line, animateDial finds no drawable and
            // leaves the started flag false, so onResume starts the animation later.
            mProgressDrawable = ((LayerDrawable) mDialView.getDrawable()).findDrawableByLayerId(
                    android.R.id.progress );
        }
    }

    @Override
    public void onAttach( @NonNull Context context ) {
        super.onAttach(context);
        // The context itself must implement ModelProvider; a failed cast is rethrown with a
        // message naming the required interface.
        try {
            @SuppressWarnings("unchecked")
            ModelProvider<AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>>> provider
                    = (ModelProvider<AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>>>) context;
            modelProvider = provider;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement " + ModelProvider.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering goes through the model callback, so the provider reference is cleared only
        // after the listener has been removed.
        modelProvider.onModel((AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>> model) -> {
            model.unregisterListener(this);
            modelProvider = null;
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDialHasStartedAnimation && mDialView != null) {
            // start dial animation when view becomes visible
            animateDial();
        }
    }

    /**
     * Refreshes the overall score and the category list from a session; does nothing while the
     * fragment is not added to an activity.
     */
    public void updateUi( @NonNull Collection<CategoryScore> categoryScoreCollection, Session sessionBest ) {
        if ( !isAdded() ) {
            return;
        }

        int totalItems = sessionBest.getTotalQuestions();
        int totalCorrectItems = sessionBest.getCorrectQuestions();
        int totalPercentage = (int) ( 100F * totalCorrectItems / totalItems );
        mStartLevel = 0;
        // Example: 7 correct of 10 gives 70 percent and an end level of 7000; 2 of 3 gives 66.67,
        // which is truncated to 66, giving level 6600.
        mEndLevel = (int) ( totalPercentage / 100F * 10000F );

        // With a dial, the localized percentage goes into the dial; otherwise the raw counts are
        // shown, for example 7 and " / 10".
        if ( mDialView != null ) {
            Context context = getActivity();
            if (context != null) {
                String scoreText = context.getString(R.string.percentage, totalPercentage);
                mDialView.setText(scoreText);
            }
        } else if ( mScoreView != null ) {
            mScoreView.setText( String.format( Locale.US, "%d", totalCorrectItems ));
            mScoreSecondaryView.setText( String.format( Locale.US, " / %d", totalItems ));
        }

        // animate dial
        animateDial();

        // Clearing and refilling the same list instance, rather than replacing it, keeps the
        // adapter pointed at the current data.
        mCategoryScoreList.clear();
        mCategoryScoreList.addAll( categoryScoreCollection );
        CategoryScoreBaseAdapter<?> adapter = mResultsAdapter;
        if ( adapter != null ) {
            Timber.d( "updating results list" );
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Animates the progress layer's level from mStartLevel to mEndLevel over two seconds; without
     * a progress layer it returns early and leaves the started flag unchanged.
     */
    public void animateDial() {
        if (mProgressDrawable == null) {
            return;
        }
        ValueAnimator transition = ValueAnimator.ofInt(mStartLevel, mEndLevel);
        transition.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgressDrawable.setLevel((Integer) animation.getAnimatedValue());
            }
        });
        transition.setDuration(2000L);
        transition.start();
        mDialHasStartedAnimation = true;
    }
}
