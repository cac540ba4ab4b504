/*
 * A numbered button in the review bar that shows whether its question is current, flagged, and
 * marked correct or wrong. init sets up the background, circle paints, colours, text sizes, the
 * optional badges and the flag icon. The setters setCurrent, setFlagged and setMarked store state
 * and adjust underline, text size, text colour or circle paint. onDraw then paints a circle or
 * badge behind the text and the flag icon above it, at positions that invalidatePositions computes
 * from the view size and the measured text. The stored states go through SavedState, and restoring
 * replays the setters.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * The class that represents each button within the ReviewBar.
 */

public class ReviewBarButton extends AppCompatButton {

    /**
     * Both flags read the same variant check, so they always agree. When circles are on, the flag
     * is shown by underline and current is shown by circle paint. When circles are off, underline
     * means current and the flag is drawn as an icon.
     */
    public static final boolean BACKGROUND_CIRCLES_ENABLED = VariantUtils.isTodtt();
    public static final boolean FLAG_BY_UNDERLINE_ENABLED = VariantUtils.isTodtt();

    public int colourGreenEnabled;
    public int colourGreenDisabled;

    public int colourRed;

    /**
     * These booleans hold the values from the last setter calls. SavedState persists exactly
     * these.
     */
    public boolean current;
    public boolean flagged;
    public boolean marked;
    public boolean currentSequenceHasPage;
    public boolean correct;
    
    /**
     * Sizes are in pixels; zero means not yet set, and init fills them in.
     */
    public float textSizeSmall = 0f;
    public float textSizeLarge = 0f;

    /**
     * Vertical gap in pixels between the top of the text and the flag icon.
     */
    public int flagged_yDelta;

    public Drawable flaggedIcon;
    public int flaggedIcon_width;
    public int flaggedIcon_height;
    
    /**
     * Top-left translation for the flag icon, recomputed by invalidatePositions.
     */
    public int flaggedX;
    public int flaggedY;
    
    public int badgeX;
    public int badgeY;

    /**
     * Measured in onTextChanged with the paint's current size; used to place the flag just above
     * the text's right edge.
     */
    public int textHeight;
    public float textWidth;
    
    /**
     * Both badges are loaded only in the all-in-one variant. Only code guarded by that variant
     * check reads them.
     */
    @Nullable
    public Drawable badgeCorrect;
    @Nullable
    public Drawable badgeWrong;
    
    /**
     * Inset in pixels between the smaller side of the view and the circle.
     */
    public int circlePadding;
    public Paint currentCirclePaint;
    public Paint inactiveCirclePaint;
    public Paint disabledCirclePaint;

    /**
     * Points at one of the three paints above; setCurrent chooses it when circles are enabled.
     */
    public Paint circlePaint;

    public float centreX;
    public float centreY;

    public float circleRadius;

    public ReviewBarButton(Context context) {
        super(context);
        init(context);
    }

    public ReviewBarButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReviewBarButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resolves the theme's selectableItemBackground and uses the resulting drawable as the
     * background, replacing the default button background.
     */
    private void init(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(
                R.attr.selectableItemBackground,
                outValue, true);
        int[] attrs = {R.attr.selectableItemBackground};
        TypedArray ta = context.obtainStyledAttributes(outValue.data, attrs);
        Drawable mSelectableItemBackground = ta.getDrawable(0);
        ta.recycle();

        setBackground(mSelectableItemBackground);

        flagged_yDelta = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                2.0f, getResources().getDisplayMetrics());

        circlePadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                4.0f, getResources().getDisplayMetrics());

        currentCirclePaint = new Paint();
        currentCirclePaint.setColor(Color.WHITE);
        currentCirclePaint.setStyle(Paint.Style.FILL);

        inactiveCirclePaint = new Paint();
        inactiveCirclePaint.setColor(Color.argb(221,255,255,255));
        inactiveCirclePaint.setStyle(Paint.Style.FILL);

        disabledCirclePaint = new Paint();
        disabledCirclePaint.setColor(Color.argb(136,255,255,255));
        disabledCirclePaint.setStyle(Paint.Style.FILL);

        colourGreenEnabled = getResources().getColor(R.color.review_bar_green_enabled);
        colourGreenDisabled = getResources().getColor(R.color.review_bar_green_disabled);

        colourRed = getResources().getColor(R.color.graph_red);

        // The small size is the text size in effect at construction, and the large size adds 4sp.
        // For example, 14sp text at scaled density 2 gives 28px small and 28 + 8 = 36px large.
        if ( textSizeLarge <= 0f || textSizeSmall<= 0f ) {
            textSizeSmall = getTextSize();
            textSizeLarge = textSizeSmall + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    4f, getResources().getDisplayMetrics());
        }

        // In the all-in-one variant, correct and wrong badges are drawn as 32sp squares behind the
        // number.
        if ( VariantUtils.isAllInOne() ) {
            int iconSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    32f, getResources().getDisplayMetrics());

            Drawable correct = ContextCompat.getDrawable(context, R.drawable.review_marked_correct);
            correct.setBounds(0,0,iconSize,iconSize);
            badgeCorrect = correct;

            Drawable wrong = ContextCompat.getDrawable(context, R.drawable.review_marked_wrong);
            wrong.setBounds(0,0,iconSize,iconSize);
            badgeWrong = wrong;

        }

        setFlaggedIcon(R.drawable.ic_tiny_green_asterisk);

        flaggedIcon_width = flaggedIcon.getIntrinsicWidth();
        flaggedIcon_height = flaggedIcon.getIntrinsicHeight();
    }

    /**
     * The enabled state is read at call time, so setEnabled must come first for the circle paint
     * to be right. Without circles, the current button is underlined and, outside all-in-one, uses
     * the large text size.
     */
    public void setCurrent(boolean current){
        boolean isAllInOne = VariantUtils.isAllInOne();

        if ( BACKGROUND_CIRCLES_ENABLED ) {
            if (current) {
                circlePaint = currentCirclePaint;
            } else if (isEnabled()) {
                // Inactive but not disabled
                circlePaint = inactiveCirclePaint;
            } else {
                // Disabled
                circlePaint = disabledCirclePaint;
            }
        } else {
            if ( current ){
                enableUnderline();
                if ( !isAllInOne ) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                }
            } else {
                disableUnderline();
                if ( !isAllInOne ) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
                }
            }
            if ( !isAllInOne ) {
                // Remeasure the text at its new size and reposition the flag icon.
                onTextChanged(getText(), 0, getText().length(), getText().length());
            }
        }

        // The current state is stored whether or not circles are used
        this.current = current;
    }

    /**
     * Clears only the underline bit and keeps every other paint flag.
     */
    public final void disableUnderline(){
        setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }
    public final void enableUnderline(){
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * With flag-by-underline, the underline shows the flag. Otherwise onDraw draws the flag icon
     * when flagged is true, and invalidate triggers that redraw.
     */
    public void setFlagged(boolean flagged){
        this.flagged = flagged;
        if ( FLAG_BY_UNDERLINE_ENABLED ) {
            if (flagged) {
                enableUnderline();
            } else {
                disableUnderline();
            }
        }
        invalidate();
    }

    /**
     * Outside all-in-one, the result is shown by text colour: enabled green when correct and in
     * the current sequence, disabled green when correct but from another sequence, red when wrong.
     * In all-in-one, onDraw draws a badge instead.
     */
    public void setMarked(boolean currentSequenceHasPage, boolean correct){
        // Show whatever decorator is required for
        // this type of ui display: text colour or badge.
        marked = true;

        if ( !VariantUtils.isAllInOne() ) {
            if (correct) {
                if (currentSequenceHasPage) {
                    // Correct, in this question set
                    setTextColor(colourGreenEnabled);
                } else {
                    // Correct, but from a set without this question
                    setTextColor(colourGreenDisabled);
                }
            } else {
                // Marked wrong
                setTextColor(colourRed);
            }
        } else {
            invalidate();
        }

        marked = true;
        this.currentSequenceHasPage = currentSequenceHasPage;
        this.correct = correct;
    }

    /**
     * The drawing order is: circle or badge first, then the text through super, then the flag on
     * top. Each drawable has bounds at the origin, so save, translate and restore place it without
     * moving later drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if ( BACKGROUND_CIRCLES_ENABLED ) {
            canvas.drawCircle(centreX, centreY, circleRadius, circlePaint);
        } else {
            if (VariantUtils.isAllInOne()) {
                if (marked) {
                    canvas.save();
                    canvas.translate(badgeX, badgeY);
                    if (correct) {
                        badgeCorrect.draw(canvas);
                    } else {
                        badgeWrong.draw(canvas);
                    }
                    canvas.restore();
                }
            }
        }

        super.onDraw(canvas);

        // Draw this after text so it appears on top.
        if ( !FLAG_BY_UNDERLINE_ENABLED ) {
            if (flagged) {
                canvas.save();
                canvas.translate(flaggedX, flaggedY);
                flaggedIcon.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        invalidatePositions(w,h);
    }

    /**
     * Example: w=100, h=80 and padding 8 give centre (50,40) and radius (80-16)/2 = 32. With text
     * 20x30, a 24px icon and a 4px delta, the flag sits at x = 50+10-12 = 48 and y = 40-15-4-12 =
     * 9.
     */
    public final void invalidatePositions(int w, int h){
        this.centreX = w/2f;
        this.centreY = h/2f;

        this.circleRadius = (Math.min(w,h) - circlePadding*2f ) /2;

        if ( !VariantUtils.isAllInOne() ) {
            flaggedX = (int) (centreX + textWidth / 2f - flaggedIcon_width / 2f);
            flaggedY = (int) (centreY - textHeight / 2f - flagged_yDelta - flaggedIcon_height / 2f);
        } else {
            // In all-in-one, the flag is offset a third of the badge's intrinsic size up and right
            // from the centre, and the badge itself is centred.
            flaggedX = (int)(centreX + badgeCorrect.getIntrinsicWidth() / 3f - flaggedIcon_width / 2f);
            flaggedY = (int)(centreY - badgeCorrect.getIntrinsicHeight() / 3f - flaggedIcon_height / 2f);

            badgeX = (int)(centreX - badgeCorrect.getIntrinsicWidth()/2f);
            badgeY = (int)(centreY - badgeCorrect.getIntrinsicHeight()/2f);
        }
    }

    /**
     * Measures width with measureText and height with getTextBounds, both at the current paint
     * size. It repositions only once the view has a non-zero size.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Measure text width
        String str = text.toString();
        textWidth = getPaint().measureText(str);

        // Also measure the height of the text, for positioning the flagged icon..
        Rect bounds = new Rect();
        getPaint().getTextBounds(str,0,str.length(),bounds);
        textHeight = bounds.height();

        if ( getWidth() > 0 && getHeight() > 0 ) {
            invalidatePositions(getWidth(), getHeight());
        }
    }

    /**
     * A drawable with empty bounds gets a 12sp square, for example 24px at scaled density 2. The
     * intrinsic size stored afterwards is what invalidatePositions uses for placement.
     */
    public void setFlaggedIcon(@DrawableRes int iconResId) {

        flaggedIcon =  ContextCompat.getDrawable(getContext(), iconResId);

        if ( flaggedIcon.getBounds().isEmpty() ) {
            int widthDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    12f, getResources().getDisplayMetrics());
            flaggedIcon.setBounds(0,0,widthDP,widthDP);
        }

        flaggedIcon_width = flaggedIcon.getIntrinsicWidth();
        flaggedIcon_height = flaggedIcon.getIntrinsicHeight();

        if ( getWidth() > 0 && getHeight() > 0 ) {
            // Cause positions to be repositioned
            invalidatePositions(getWidth(), getHeight());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        /*
         * Store the flagged, marked and current states alongside the
         * framework's own view state.
         */
        Parcelable superState = super.onSaveInstanceState();
        // Bundles the five state booleans with the superclass state.
        SavedState savedState = new SavedState(superState);
        savedState.flagged = flagged;
        savedState.mCurrentSequenceHasPage = currentSequenceHasPage;
        savedState.mCorrect = correct;
        savedState.mMarked = marked;
        savedState.mCurrent = current;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        /*
         * The framework restores its own view state. All we need to do is
         * restore our flagged, marked and current states.
         */
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        // Unwraps the superclass state before reading the five booleans.
        SavedState savedstate = (SavedState) state;
        super.onRestoreInstanceState(savedstate.getSuperState());
        flagged = savedstate.flagged;
        currentSequenceHasPage = savedstate.mCurrentSequenceHasPage;
        correct = savedstate.mCorrect;
        marked = savedstate.mMarked;
        current = savedstate.mCurrent;

        // Replaying the setters re-applies underline, text size, circle paint and colour from the
        // restored fields. setMarked runs only when the button was marked.
        setCurrent(current);
        setFlagged(flagged);
        if (marked) {
            setMarked(currentSequenceHasPage, correct);
        }

        // The text size may have changed, so the view is measured again.
        requestLayout();
    }

    /**
     * A {@link Parcelable} implementation that should be used by inner
     * instances of {@link ReviewBarButton} to store attributes during freeze/thaw operations.
     */
    public static class SavedState extends View.BaseSavedState {

        /**
         * Each boolean is written as one byte. The constructor below must read the bytes in the
         * same order as writeToParcel writes them.
         */
        public boolean flagged;
        public boolean mCurrentSequenceHasPage;
        public boolean mCorrect;
        public boolean mMarked;
        public boolean mCurrent;

        /**
         * Constructor called from {@link ReviewBarButton#onSaveInstanceState()}
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        public SavedState(Parcel in) {
            super(in);
            // Any non-zero byte reads as true.
            flagged = in.readByte() != 0;
            mCurrentSequenceHasPage = in.readByte() != 0;
            mCorrect = in.readByte() != 0;
            mMarked = in.readByte() != 0;
            mCurrent = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (flagged ? 1 : 0));
            out.writeByte((byte) (mCurrentSequenceHasPage ? 1 : 0));
            out.writeByte((byte) (mCorrect ? 1 : 0));
            out.writeByte((byte) (mMarked ? 1 : 0));
            out.writeByte((byte) (mCurrent ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The framework uses this creator to rebuild the state from a parcel.
         */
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

}
