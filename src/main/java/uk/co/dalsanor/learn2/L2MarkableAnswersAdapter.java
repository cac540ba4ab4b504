/*
 * Styles answer rows on a question screen according to whether the question is marked, whether a
 * row is the chosen answer, whether it is correct and whether voiceover playback is active. Each
 * of the three styling callbacks first sets text colour and fade through applyTextColorAndFade.
 * The two marked callbacks then pick a tick or cross drawable, and every callback sets the row
 * background. Each callback ends with onVoiceoverPlayback, which decides last whether the marked
 * symbol shows. Colours are fixed once in the constructor and shared by all rows.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.List;

import uk.co.dalsanor.mathete.view.AMarkableAnswersAdapter;

public class L2MarkableAnswersAdapter extends AMarkableAnswersAdapter {

    /**
     * Prepares the answer-letter indicator in getView and animates it in
     * setCurrentAccessibilityEventItem.
     */
    public final IndicatorAdapterHelper adapterHelper;

    /**
     * Opaque text colours for selected and non-selected rows, plus alpha-0 copies used as the end
     * of the voiceover fade.
     */
    @ColorInt
    public final int textColorSelectedFull;
    @ColorInt
    public final int textColorNonSelectedFull;
    @ColorInt
    public final int textColorSelectedTransparent;
    @ColorInt
    public final int textColorNonSelectedTransparent;

    public L2MarkableAnswersAdapter(Context context, int resource, List<Pair<String, String>> answers) {
        super(context, resource, answers);

        adapterHelper = new IndicatorAdapterHelper(this, R.id.ic_indicator_accessibility_question);

        textColorSelectedFull = ContextCompat.getColor(context, R.color.secondarySelectableText);
        // Only the light UI variant gives non-selected text the inverse colour; otherwise both
        // states share secondarySelectableText.
        if (VariantUtils.isLightUi()) {
            textColorNonSelectedFull = ContextCompat.getColor(context, R.color.secondarySelectableTextInverse);
        } else {
            textColorNonSelectedFull = ContextCompat.getColor(context, R.color.secondarySelectableText);
        }

        // Keeps red, green and blue and sets alpha to 0, so 0xFF336699 becomes 0x00336699 and the
        // fade ends in the same hue.
        textColorSelectedTransparent = Color.argb(0, Color.red(textColorSelectedFull), Color.green(textColorSelectedFull), Color.blue(textColorSelectedFull));
        textColorNonSelectedTransparent = Color.argb(0, Color.red(textColorNonSelectedFull), Color.green(textColorNonSelectedFull), Color.blue(textColorNonSelectedFull));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter builds the row first; the indicator is then prepared on that same view
        // for this position.
        View convertViewNonNull = super.getView(position, convertView, parent);
        // Update answer letter indicator
        adapterHelper.prepareView(convertViewNonNull, position);
        return convertViewNonNull;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Fades selectable_text out towards its end when isVoiceover is true and removes the fade
     * otherwise; isSelectedAnswer only picks the colour pair.
     */
    public final void applyTextColorAndFade(final View view, final boolean isSelectedAnswer, final boolean isVoiceover) {
        final TextView textFade = view.findViewById(R.id.selectable_text);

        if (isVoiceover) {
            // Dynamically apply a gradient shader on the text so that it fades to 0 alpha value on the end
            view.post(new Runnable() {
                @Override
                public void run() {
                    @ColorInt final int textColorFull;
                    @ColorInt final int textColorTransparent;
                    if (isSelectedAnswer) {
                        textColorFull = textColorSelectedFull;
                        textColorTransparent = textColorSelectedTransparent;
                    } else {
                        textColorFull = textColorNonSelectedFull;
                        textColorTransparent = textColorNonSelectedTransparent;
                    }

                    // Stops 0 and 0.7 are opaque and 1 is transparent, so on a 200px-wide view the
                    // text stays solid to about 140px along the axis to (width, text size) and
                    // fades after that; CLAMP keeps the end colours beyond the axis.
                    LinearGradient gradient = new LinearGradient(
                            0, 0, textFade.getMeasuredWidth(), textFade.getTextSize(),
                            new int[]{textColorFull, textColorFull, textColorTransparent},
                            new float[]{0, 0.7f, 1},
                            Shader.TileMode.CLAMP);

                    // The shader sits on the view's own Paint; invalidate redraws so the fade
                    // shows at once.
                    textFade.getPaint().setShader(gradient);
                    textFade.invalidate();
                }
            });

        } else {
            // Remove the shader that makes the text fade
            textFade.getPaint().setShader(null);
        }
    }

    @Override
    public void onMarkAnswerSelected(final View view, final boolean isCorrect, boolean isVoiceover) {
        applyTextColorAndFade(view, true, true);

        final ImageView markedSymbol = view.findViewById(R.id.marked_symbol);

        int imageResource;
        int backgroundResource;
        // The symbol is made visible below, but onVoiceoverPlayback runs last and hides it again
        // during voiceover.
        if (isCorrect) {
            imageResource = R.drawable.ic_marked_correct_selected;
            backgroundResource = R.drawable.row_answer_right_checked_selector;
        } else {
            imageResource = R.drawable.ic_marked_wrong_selected;
            backgroundResource = R.drawable.row_answer_wrong_checked_selector;
        }

        markedSymbol.setImageResource(imageResource);
        View container = view.findViewById(R.id.answer_container);
        container.setBackgroundResource(backgroundResource);
        markedSymbol.setVisibility(View.VISIBLE);

        onVoiceoverPlayback(view, isVoiceover);
    }

    @Override
    public void onMarkAnswerNotSelected(final View answerRow, final boolean isCorrect, boolean isVoiceover) {
        applyTextColorAndFade(answerRow, false, isVoiceover);

        final ImageView markedSymbol = answerRow.findViewById(R.id.marked_symbol);
        int imageResource;
        int backgroundResource;
        if (isCorrect) {
            // In book mode a correct but unchosen answer looks the same as a correct chosen one;
            // otherwise unchosen rows share the neutral background and differ only by symbol.
            if (bookMode) {
                // Book Mode: Show all correct answers
                imageResource = R.drawable.ic_marked_correct_selected;
                backgroundResource = R.drawable.row_answer_right_checked_selector;
            } else {
                // Show unselected green tick
                imageResource = R.drawable.ic_marked_correct_unselected;
                backgroundResource = R.drawable.row_answer_checked_selector;
            }
        } else {
            imageResource = R.drawable.ic_marked_wrong_unselected;
            backgroundResource = R.drawable.row_answer_checked_selector;
        }

        // Visibility is left to onVoiceoverPlayback, which changes it only after the question has
        // been marked.
        markedSymbol.setImageResource(imageResource);
        View container = answerRow.findViewById(R.id.answer_container);
        container.setBackgroundResource(backgroundResource);

        onVoiceoverPlayback(answerRow, isVoiceover);
    }

    @Override
    public void onAnswerNotMarked(final View answerRow, boolean isSelectedAnswer, boolean isVoiceover) {
        // The fade also applies once the question is marked, even with voiceover off.
        applyTextColorAndFade(answerRow, isSelectedAnswer, isVoiceover || isMarked());

        View markedSymbol = answerRow.findViewById(R.id.marked_symbol);

        markedSymbol.setVisibility(View.VISIBLE);
        View container = answerRow.findViewById(R.id.answer_container);

        container.setBackgroundResource(R.drawable.row_answer_checked_selector);

        onVoiceoverPlayback(answerRow, isVoiceover);
    }

    /**
     * Before the first marking this leaves visibility untouched; afterwards INVISIBLE hides the
     * symbol during voiceover while keeping its space in the row, and rows without marked_symbol
     * are skipped.
     */
    public void onVoiceoverPlayback(View answerRow, boolean isVoiceover) {
        if (!isMarked()) {
            // Do not show the marked symbols until the question is marked for the first time
            return;
        }
        ImageView markedSymbol = answerRow.findViewById(R.id.marked_symbol);
        if (markedSymbol != null) {
            if (isVoiceover) {
                markedSymbol.setVisibility(View.INVISIBLE);
            }
            else {
                markedSymbol.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCurrentAccessibilityEventItem(int position, boolean refresh) {
        // The base class handles the new item first, then the indicator at that position is
        // animated.
        super.setCurrentAccessibilityEventItem(position, refresh);
        adapterHelper.animate(position);
    }
}
