package uk.co.dalsanor.mathete.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import uk.co.dalsanor.mathete.R;

/**
 * Manages the overlay images, symbols and backgrounds which must be displayed when answers are marked.
 * Compared to its parent, this adapter can tell which answer needs to be 'spoken' at the moment.
 */

public abstract class AMarkableAnswersAdapter extends AnswersAdapter {
    /**
     * Indexed by answer position. While marking, it must be at least as long as the row count, or
     * getView throws.
     */
    public boolean[] mCorrectAnswerArrays;
    /**
     * -1 means no row is currently being spoken.
     */
    public int currentAccessibilityIndex = -1;
    /**
     * Changing this through setBookMode redraws every row.
     */
    public boolean bookMode = false;

    public AMarkableAnswersAdapter(Context context, int rowResource, List<Pair<String, String>> answerTextList) {
        super(context, rowResource, answerTextList);
    }

    /**
     * Manages the overlay images, symbols and backgrounds which must be displayed when answers are marked.
     * Implementation-specific graphics, depending on if the user's answer is marked correct or not, and compared
     * to the correct answer, are handled by abstract methods below.
     *
     * @param i index of the answer being displayed by this View
     * @param view the view to which backgrounds must be applied
     * @param group the viewgroup whose existing renderings must be examined and overwritten
     * @return the View altered with backgrounds and symbols to indicate the true answer, and the user's answer,
     * and whether those answers matched properly.  If the answer overlay mechanism isn't turned on, these overlays
     * will be hidden instead.
     */
    @Override
    public View getView(int i, View view, ViewGroup group) {
        view = super.getView(i, view, group);
        boolean mMarkingActive = mMarked;
        // True only when a non-negative index matches this row.
        boolean isCurrentItem = currentAccessibilityIndex >= 0 && currentAccessibilityIndex == i;
        // A null selection array counts as nothing selected.
        boolean userSelection = mSelectedAnswers != null && mSelectedAnswers[i];
        // Overlays need both the marked flag and the correct-answer array. If either is missing,
        // the row is drawn as unmarked.
        if (mMarkingActive && mCorrectAnswerArrays != null) {
            boolean correctItem = mCorrectAnswerArrays[i];
            // Each of the four combinations of selected and correct is handled by the subclass.
            if (userSelection) {
                onMarkAnswerSelected(view, correctItem, isCurrentItem);
            } else {
                onMarkAnswerNotSelected(view, correctItem, isCurrentItem);
            }
        } else { // not marking
            onAnswerNotMarked(view, userSelection, isCurrentItem);
        }

        return view;
    }

    /**
     * When the answer is not being marked at this time, this function prepares the overlay
     * so the result image is not visible.
     * @param convertView view of a cell in the ListView
     * @param userSelection whether the user picked this item as part of their answer
     * @param isCurrentAccessibilitySpeechItem whether the GUI is using this item to speak the question
     */
    public void onAnswerNotMarked(View convertView, boolean userSelection, boolean isCurrentAccessibilitySpeechItem) {
        // Hidden on every unmarked render because a recycled row may still show a symbol from an
        // earlier marked state.
        convertView.findViewById(R.id.marked_symbol).setVisibility(View.GONE);
    }

    /**
     * When the answer is being marked, this function applies different overlay and result
     * icons to the View of each displayed cell,
     * @param convertView view of a cell in the ListView
     * @param correctItem whether the expected answer included this item
     * @param currentAccessibilitySpeechItem whether the GUI is using this item to speak the question
     */
    public abstract void onMarkAnswerSelected(View convertView, boolean correctItem, boolean currentAccessibilitySpeechItem);

    /**
     * When the answer is being marked, this function applies different overlay and result
     * icons to the View of each displayed cell,
     * @param convertView view of a cell in the ListView
     * @param correctItem whether the expected answer included this item
     * @param currentAccessibilitySpeechItem whether the GUI is using this item to speak the question
     */
    public abstract void onMarkAnswerNotSelected(View convertView, boolean correctItem, boolean currentAccessibilitySpeechItem);

    /**
     * Does not redraw. Call notifyDataSetChanged to apply it.
     */
    public void setCorrectAnswerArrays(boolean[] correctAnswerArrays) {
        this.mCorrectAnswerArrays = correctAnswerArrays;
    }

    /**
     * Disabling, or passing a negative position, resets the index to -1.
     */
    public void setCurrentAccessibilityEventItem(int position, boolean enabled) {
        if (enabled && position >= 0) {
            this.currentAccessibilityIndex = position;
        } else {
            this.currentAccessibilityIndex = -1;
        }
    }

    public boolean isBookMode() {
        return bookMode;
    }

    public void setBookMode(boolean bookMode) {
        this.bookMode = bookMode;
        // Redraws so every visible row picks up the new mode.
        notifyDataSetChanged();
    }

}
