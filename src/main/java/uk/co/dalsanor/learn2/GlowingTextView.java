/*
 * A text view that converts its shadow radius from dp to pixels, caps it at 25px, and can show the
 * shadow only while checked or pressed. setShadowLayer stores the shadow values.
 * drawableStateChanged then reapplies them, or drops the radius to zero, as the state changes.
 * When the view duplicates its parent's state, the parent's state is used instead.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class GlowingTextView extends AppCompatTextView {

    /**
     * Upper limit in pixels, applied after the dp conversion.
     */
    public static final int SHADOW_RADIUS_MAX = 25;

    public boolean mShadowOnSelected = false;
    public int mShadowColor;
    public float mShadowRadius;
    public float mShadowDx;
    public float mShadowDy;

    public GlowingTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public GlowingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GlowingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.GlowingTextView, defStyle, 0);

        // Index 0 is the styleable's first attribute; the default of false keeps the shadow shown
        // in every state.
        mShadowOnSelected = a.getBoolean(0, false);

        a.recycle();
    }

    public boolean getShadowOnSelected() {
        return mShadowOnSelected;
    }

    public void setShadowOnSelected(boolean shadowOnSelected) {
        mShadowOnSelected = shadowOnSelected;
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // Only the radius is converted and capped; dx and dy are used in pixels as given.
        mShadowRadius = scaleShadowDimension(radius);
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
        super.setShadowLayer(mShadowRadius, dx, dy, color);
    }

    /**
     * Example: 10dp at density 3 is 30px, capped to 25; 4dp at density 2 stays at 8px.
     */
    public final float scaleShadowDimension(float shadowRadius) {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shadowRadius, getResources().getDisplayMetrics());
        return Math.min(radius, SHADOW_RADIUS_MAX);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (mShadowOnSelected) {
            int[] currentDrawableState = null;
            // Any failure while reading the parent's state, such as a parent that is not a View,
            // falls back to the view's own state.
            if (isDuplicateParentStateEnabled()) {
                try {
                    currentDrawableState = ((View) getParent()).getDrawableState();
                } catch (Exception ignored) {
                }
            }
            if (currentDrawableState == null) {
                currentDrawableState = getDrawableState();
            }

            boolean selected = false;
            for (int state : currentDrawableState) {
                if (state == android.R.attr.state_checked || state == android.R.attr.state_pressed) {
                    selected = true;
                }

                if (selected)
                    break;
            }
            if (selected) {
                super.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
                return;
            }
            // A radius of 0 hides the shadow, while the stored values stay ready for the next
            // pressed or checked state.
            super.setShadowLayer(0,  mShadowDx, mShadowDy, mShadowColor);
        }
    }

    /**
     * Uses a pixel radius directly, skipping the conversion and the cap, and applies it at once
     * whatever the current state.
     */
    public void setShadowRadiusNoScale(int px) {
        mShadowRadius = px;
        super.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
    }
}
