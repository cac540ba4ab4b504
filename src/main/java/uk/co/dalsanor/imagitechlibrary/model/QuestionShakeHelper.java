/*
 * Draws attention to the question by bringing its title into view and then shaking it sideways
 * together with the visible answer rows, after which the instructions text blinks. In the normal
 * layout the header is inside the ListView, and the list is scrolled so that the title reaches the
 * top. In the large landscape layout the header is a ScrollView, and an animator scrolls it
 * instead. The shake is posted after the scroll time so the two don't overlap.
 * getRelativeTopToAncestor gives the title offset that both scroll paths use.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class QuestionShakeHelper {

    public final ViewGroup headerView;
    public final View tv_title;
    public final ListView listView;
    public final TextView tv_instructions;
    public final boolean isLargeLandscape;

    /**
     * 32dp converted to pixels once: 64px on a screen with 2x density.
     */
    public final float scaledShakeX;

    public QuestionShakeHelper(Context context, @NonNull ViewGroup headerView, @NonNull ListView listView,
                               @NonNull View tv_title, @Nullable TextView tv_instructions, boolean isLargeLandscape) {
        this.headerView = headerView;
        this.listView = listView;
        this.tv_title = tv_title;
        this.tv_instructions = tv_instructions;
        this.isLargeLandscape = isLargeLandscape;

        scaledShakeX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
    }

    public void shakeQuestion() {
        int scrollDuration = 300;
        // The shake waits out the scroll. The delay drops to zero only in the large landscape case
        // when the header is not a ScrollView.
        int delayShake = scrollDuration;

        ViewGroup headerView = this.headerView;

        if (!isLargeLandscape) {
            // The header scrolls with the list only if it was added to it. Otherwise nothing
            // scrolls, but the shake still waits the full delay.
            if (headerView.getParent() instanceof ListView) {
                int topRelativeToListView = getRelativeTopToAncestor(tv_title, headerView);
                // A negative distance from the top pushes position 0, the header, above the list
                // edge, so the title lands at the top: a title 120px down the header gives -120.
                listView.smoothScrollToPositionFromTop(0, -topRelativeToListView, scrollDuration);
            }
        } else {
            // ObjectAnimator needs a Property to drive scrollY as an int, and this one wraps
            // getScrollY and setScrollY.
            Property<View, Integer> scrollYProperty = new Property<View, Integer>(Integer.class, "scrollY") {
                @Override
                public Integer get(View object) {
                    return object.getScrollY();
                }

                @Override
                public void set(View object, Integer value) {
                    object.setScrollY(value);
                }
            };

            ViewGroup scrollViewHeader = headerView;
            if (scrollViewHeader instanceof ScrollView) {
                int topRelativeToListView = getRelativeTopToAncestor(tv_title, scrollViewHeader);
                // Scrolls from the current offset to the title's offset using the animator's
                // default 300 ms, which matches the shake delay.
                ObjectAnimator.ofInt(scrollViewHeader, scrollYProperty, scrollViewHeader.getScrollY(), topRelativeToListView).start();
            } else
                delayShake = 0;
        }

        // The no-argument Handler uses the calling thread's looper, so shakeQuestion must be
        // called on a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Animator> animatorList = new ArrayList<>(2);
                float fromShake = 0;
                float toShake = scaledShakeX;
                float middleShake = -scaledShakeX;
                float endShake = 0;
                // Eight keyframes swing right, left, right, left, right, left and back to rest,
                // spread over the 600 ms set below.
                final float[] translateX = {fromShake, toShake, middleShake, toShake, middleShake, toShake, middleShake, endShake};

                AnimatorSet questionCellSet = new AnimatorSet();

                List<Animator> questionAnimList = new ArrayList<>();
                questionAnimList.add(ObjectAnimator.ofFloat(tv_title, View.TRANSLATION_X, translateX));

                int childCount = listView.getChildCount();
                // Skips children that are still header views. With one header and first visible
                // position 0, child 0 is the header, so rows start at child 1. Once the header has
                // scrolled off, rows start at 0.
                int first = Math.max(0, listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());

                for (int i = first; i < childCount; i++) {
                    View row = listView.getChildAt(i);
                    if (row != null) {
                        questionAnimList.add(ObjectAnimator.ofFloat(row, View.TRANSLATION_X, translateX));
                    }
                }

                questionCellSet.playTogether(questionAnimList);
                questionCellSet.setDuration(600L);
                animatorList.add(questionCellSet);

                TextView tv_instructs = tv_instructions;
                if (tv_instructs != null) {
                    // The fade to 30% and back plays three times, once plus two repeats. Because
                    // playSequentially chains the animators, it starts only after the shake ends.
                    ValueAnimator instructionsAnim = ObjectAnimator.ofFloat(tv_instructs, "alpha", 1, 0.3f, 1);
                    instructionsAnim.setRepeatCount(2);
                    animatorList.add(instructionsAnim);
                }

                AnimatorSet fullSet = new AnimatorSet();
                fullSet.playSequentially(animatorList);
                fullSet.start();
            }
        }, delayShake);
    }

    /**
     * Adds getTop() up the parent chain: a title at 20 inside a container at 100 gives 120. The
     * view must be a descendant of ancestor, or the walk reaches the root and the cast of its
     * parent fails.
     */
    public int getRelativeTopToAncestor(View view, ViewGroup ancestor) {
        final int parentTop;
        if (view.getParent() == ancestor) {
            parentTop = view.getTop();
        } else {
            int parentTopRelativeToAncestor = getRelativeTopToAncestor((View) view.getParent(), ancestor);
            parentTop = view.getTop() + parentTopRelativeToAncestor;
        }
        return parentTop;
    }
}
