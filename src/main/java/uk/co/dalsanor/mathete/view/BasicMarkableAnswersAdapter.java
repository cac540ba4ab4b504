package uk.co.dalsanor.mathete.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import uk.co.dalsanor.mathete.R;

/**
 * Manages the overlay images, symbols and backgrounds which must be displayed when answers are marked.
 */
@Deprecated
public class BasicMarkableAnswersAdapter extends AnswersAdapter {
    /**
     * Indexed by answer position. It must cover every row while marking, or getView throws.
     */
    public boolean[] mCorrectAnswerArrays;

    public BasicMarkableAnswersAdapter(Context context, int rowResource, List<Pair<String, String>> answerTextList) {
        super(context, rowResource, answerTextList);
    }

    /**
     * Manages the overlay images, symbols and backgrounds which must be displayed when answers are marked.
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
        // Looked up on each call because rows are recycled. The row layout must contain
        // marked_symbol.
        ImageView overlaySymbol = view.findViewById(R.id.marked_symbol);
        boolean mMarkingActive = mMarked;
        if (mMarkingActive && mCorrectAnswerArrays != null) {
            boolean correctThisAnswer = mCorrectAnswerArrays[i];
            // The background marks each answer right or wrong, whether or not the user chose it.
            if (correctThisAnswer) {
                view.setBackgroundResource(R.drawable.overlay_mark_right);
            } else {
                view.setBackgroundResource(R.drawable.overlay_mark_wrong);
            }
            if (mSelectedAnswers != null) {
                // Only chosen answers get a tick or cross. Unchosen rows hide the symbol.
                if (mSelectedAnswers[i]) {
                    if (correctThisAnswer) {
                        overlaySymbol.setImageResource(R.drawable.ic_marked_correct);
                        overlaySymbol.setVisibility(View.VISIBLE);
                    } else {
                        overlaySymbol.setImageResource(R.drawable.ic_marked_wrong);
                        overlaySymbol.setVisibility(View.VISIBLE);
                    }

                } else {
                    overlaySymbol.setVisibility(View.GONE);
                }
            } else {
                overlaySymbol.setVisibility(View.GONE);
            }
        } else { // not marking
            overlaySymbol.setVisibility(View.GONE);
        }

        return view;
    }

    public boolean[] getCorrectAnswerArrays() {
        return mCorrectAnswerArrays;
    }

    /**
     * Does not redraw. Call notifyDataSetChanged to apply it.
     */
    public void setCorrectAnswerArrays(boolean[] correctAnswerArrays) {
        this.mCorrectAnswerArrays = correctAnswerArrays;
    }

}
