package uk.co.dalsanor.mathete.view;

import android.content.Context;
import android.util.Pair;

import java.util.List;

/**
 * Manages answers and whether they have been marked.
 */

public class AnswersAdapter extends TextMediaAdapter {
    /**
     * Only stored here. The setters do not redraw, so callers must notify the adapter afterwards.
     */
    public boolean mMarked;
    /**
     * Indexed by answer position. The subclasses shown treat null as nothing selected.
     */
    public boolean[] mSelectedAnswers;

    /**
     * Default constructor, which takes a context to inflate rows.
     * @param context Activity to which adapter will be attached
     * @param rowResource row resource layout to use, with an items matching the layout
     */
    public AnswersAdapter(Context context, int rowResource) {
        super(context, rowResource);
    }

    /**
     * Constructor which takes text and media for displaying on one answer
     * @param context Activity to which adapter will be attached
     * @param rowResource row resource layout to use, with an items matching the layout
     * @param answerTextList (text answer item, media file reference) pair for this adapter
     */
    public AnswersAdapter(Context context, int rowResource, List<Pair<String, String>> answerTextList) {
        super(context, rowResource, answerTextList);
    }

    public boolean isMarked() {
        return mMarked;
    }

    public void setMarked(boolean marked) {
        this.mMarked = marked;
    }

    public void setSelectedAnswers(boolean[] selectedAnswers) {
        this.mSelectedAnswers = selectedAnswers;
    }

}
