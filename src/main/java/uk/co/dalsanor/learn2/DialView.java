/*
 * Draws a circular progress image whose progress layer fills by drawable level, with optional text
 * bent along a large arc above it. The view's drawable must be a LayerDrawable with an
 * android.R.id.progress layer. setProgress stores a percentage, and animateDial animates that
 * layer's level over two seconds through a listener that holds the view weakly. Text size and the
 * arc path are recomputed whenever the text or view size changes, and onDraw only reads those
 * cached results.
 */
package uk.co.dalsanor.learn2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

public class DialView extends AppCompatImageView {

    /**
     * Set to 1.5 times mImageHeight when measuring, and reused by onDraw to find the text's
     * starting offset.
     */
    public float mCircleRadius;
    /**
     * Spec sizes captured in onMeasure; they place the arc's centre.
     */
    public int mWidth, mHeight;

    /**
     * Lets onDraw skip drawing when there is no text, so it never uses an mArcPath that was not
     * built.
     */
    public boolean mTextEmpty;
    public String mText = "";
    public float mProgress = 0.0f;
    public Paint mTextPaint;
    public Path mArcPath;
    public int mTextHeight;
    /**
     * Side of the largest square that fits the view; it scales the text size, the arc radius and
     * the arc position.
     */
    public int mImageWidth, mImageHeight;
    public final Rect mTextBounds = new Rect();
    public boolean mTextSmall = false;
    public Drawable mProgressDrawable;
    public int mStartLevel = 0, mEndLevel = 0;
    public boolean mDialHasStartedAnimation;

    public ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener;

    public DialView(Context context) {
        super(context);
        init();
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A drawable must already be set, for example from layout attributes: it is cast to
     * LayerDrawable and its progress layer is looked up, so a missing drawable or layer throws
     * here.
     */
    public void init() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        final Resources res = getResources();
        mTextPaint.setColor(res.getColor(R.color.dial_text));
        final float density = getResources().getDisplayMetrics().density;
        mTextPaint.setShadowLayer(4.0f, 0.0f, -2.0f * density, Color.BLACK);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);

        mAnimatorUpdateListener = new DialAnimatorUpdateListener(this);

        LayerDrawable layers = (LayerDrawable) getDrawable();
        mProgressDrawable = layers.findDrawableByLayerId(android.R.id.progress);
        mProgressDrawable.setLevel(mStartLevel);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!mTextEmpty) {
            double circumference = Math.PI * 2 * mCircleRadius;
            // Text starts a quarter of the circumference along the circle path, and the vertical
            // offset is half the measured text height.
            double xOffset = circumference * 0.25;
            canvas.drawTextOnPath(mText, mArcPath, (float) xOffset, (float) mTextHeight / 2, mTextPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mImageWidth = Math.min(w, h);
        mImageHeight = mImageWidth;
        invalidateTextMeasurements();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Example: an mImageHeight of 300 gives text size 50 (25 when small) and radius 450. The
     * centre is at (mHeight-300)/2+450+100, so the circle's top sits 100px, a third of the image,
     * below the image's top edge. Before layout the sizes are zero; onSizeChanged reruns this with
     * real sizes.
     */
    public final void invalidateTextMeasurements() {
        mTextEmpty = TextUtils.isEmpty(mText);
        if (mTextEmpty) return;
        if (mTextSmall)
            mTextPaint.setTextSize(mImageHeight / 12.0f);
        else
            mTextPaint.setTextSize(mImageHeight / 6.0f);
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        mTextHeight = mTextBounds.height();
        mArcPath = new Path();

        mCircleRadius = (((float) mImageHeight) * 1.5f);
        mArcPath.addCircle(mWidth / 2.0f,
                ((mHeight - mImageHeight) / 2.0f)  // Assume XY centre (vertically)
                        + mCircleRadius            // To top of circle
                        + (mImageHeight / 3.0f),   // Plus a bit off the top
                mCircleRadius,
                Path.Direction.CW
        );
    }

    public void setText(String text) {
        mText = text;
        invalidateTextMeasurements();
    }

    /**
     * Only stores the flag, which takes effect at the next setText or size change.
     */
    public void setTextSmall(boolean textSmall) {
        mTextSmall = textSmall;
    }

    public void animateDial() {
        // Maps a percentage onto the 0 to 10000 drawable level range: 75 gives 7500.
        final int endLevel = (int) ((mProgress / 100.0f) * 10000f);
        final ValueAnimator dialAnimator = ValueAnimator.ofInt(mStartLevel, endLevel);
        dialAnimator.addUpdateListener(mAnimatorUpdateListener);
        dialAnimator.setDuration(2000L);
        dialAnimator.start();
        mDialHasStartedAnimation = true;
    }


    /**
     *
     * @param percent Value will be clamped to 100
     */
    public void setProgress(float percent) {
        // Only the upper bound is clamped, so 150 becomes 100; nothing changes on screen until
        // animateDial runs.
        mProgress = Math.min(100.0f, percent);
    }


    public float getProgress() {
        return mProgress;
    }

    /**
     * A Weak ref that updates the dial progress values according to the animator object
     */
    public static class DialAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Weak, so a running animator does not keep the view alive; updates stop once the view is
         * collected.
         */
        public final WeakReference<DialView> mWr_dial;

        public DialAnimatorUpdateListener(DialView dial) {
            mWr_dial = new WeakReference<>(dial);
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            final DialView dial = mWr_dial.get();
            if (dial == null) return;
            // The cast holds because animateDial builds the animator with ofInt.
            dial.mProgressDrawable.setLevel((Integer) animation.getAnimatedValue());

        }

    }
}
