/*
 * Switches a caption's text colour between a fixed green, a fixed red and the neutral colour it
 * was first given, with the neutral one read once at construction.
 */
package uk.co.dalsanor.learn2.cabot.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A caption line above a dialog's content, tinted by its verdict: good (green), bad (red) or
 * neutral (the default text colour).
 */
public class CaptionView extends AppCompatTextView {

    private static final int COLOUR_GOOD = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int COLOUR_BAD = Color.rgb(0xC6, 0x28, 0x28);

    private final int mNeutralColour;

    public CaptionView(Context context) {
        this(context, null);
    }

    public CaptionView(Context context, AttributeSet attrs) {
        // Passes the theme's text view style attribute, so captions made in code or from XML pick
        // up the theme's text appearance.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super() has applied the XML attributes and the style, so setNeutral restores
        // that colour even after setGood or setBad has replaced it.
        mNeutralColour = getCurrentTextColor();
    }

    public void setGood() {
        setTextColor(COLOUR_GOOD);
    }

    public void setBad() {
        setTextColor(COLOUR_BAD);
    }

    public void setNeutral() {
        setTextColor(mNeutralColour);
    }
}
