/*
 * Draws a percentage line graph of session results supplied by a GraphAdapter, with grid lines
 * from 0% to 100% in 20% steps, an optional dashed pass-mark line, and a smoothed curve through
 * one marker per data item; the view widens as the item count grows. onMeasure sets the horizontal
 * padding, the graph width and the plot height, and onSizeChanged derives the vertical scale
 * mRatioY. invalidatePointValues then turns each adapter item (a Session, or a Pair of Session and
 * SessionProgress) into parallel arrays of points, pass flags, marker types and date labels that
 * onDraw reads. A touch records its position, and the click that follows hit-tests that position
 * against the points and shows three popups: a tinted full-screen background, the adapter's detail
 * view and an enlarged copy of the marker. Dismissing the background closes the other two and
 * clears the selection.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

import uk.co.dalsanor.learn2.hp.SessionProgress;
import uk.co.dalsanor.mathete.model.Session;

/**
 * Extends RelativeLayout so it can act as the anchor for popups, and listens to its own clicks to
 * find which point was tapped.
 */
public class GraphView extends RelativeLayout implements View.OnClickListener {
    public static final int POPUP_TRIANGLE_OFFSET_X = 13;
    public static final int GRAPH_MIN_PADDING_X = 16; // This will be converted to dp in init().
    /**
     * The initial colour and size values below serve only as fallbacks in init when the layout
     * leaves an attribute unset.
     */
    public int mGridColor = 0xffff0000;
    public int mLineColour = Color.BLACK;
    public int mTextColour = 0xff00ff00;
    public int mColourRed;
    public int mColourGreen;
    public int mPassMarkLineColour;
    /**
     * With the default of 0, the text-based paddings shrink to their fixed dp parts and the labels
     * draw at size 0.
     */
    public float mTextSize = 0;
    public String[] mTexts;

    public Paint mLinePaint, mGridPaint;
    public TextPaint mYAxisTextPaint, mXAxisTextPaint, mCentreText;
    public float mTextHeight, mTextWidth;
    public Rect mTextRect;
    public Path mPath;
    public TextView mTv_score;
    /**
     * Height in pixels of the plotted area, excluding mGraphPaddingY above and below; set in
     * onMeasure.
     */
    public int mGraphHeight = 0;
    public int mGraphWidth;
    public int mGraphPaddingY;
    public int mGraphPaddingX;
    /**
     * Pixels per percentage point, derived in onSizeChanged; for example, a plot height of 400
     * gives 4 px per percent.
     */
    public float mRatioY;
    public int mGraphYAxisStart;
    /**
     * A value of 0 or less suppresses the pass-mark line in onDraw.
     */
    public float mPassMarkPercentage;
    public Path mPassMarkLinePath;
    public Paint mPassMarkLinePaint;
    public TextPaint mPassMarkTextPaint;
    public float mTextPadding;
    public Rect mTextBounds;
    /**
     * Horizontal distance in pixels between consecutive points (48dp); half of it, on each axis,
     * is also the tap hit box.
     */
    public int mGraphIntervalX;
    public int mGraphIntervalY;

    public int mCircleSmallRadius, mInnerCircleSmallRadius;
    public int mCircleLargeRadius, mInnerCircleLargeRadius;

    public Paint mCirclePaint, mCircleWhiteFillPaint;
    public Paint mCircleWrongPaint, mCircleRightPaint;
    public Paint mCircleWhiteStrokeLargePaint, mCircleWhiteStrokeSmallPaint;
    public Paint mEmptyTextBackgroundPaint;
    public int mPointOuterColour;

    public StaticLayout mSl_insufficientData;
    /**
     * A value of -1 means no touch is recorded, and invalidatePopupView then skips hit testing.
     */
    public float mLastTouchX = -1;
    public float mLastTouchY = -1;
    public boolean mShowingPopup = false;
    public OnPointClickedListener mOnPointClickedListener;
    /**
     * The four arrays below run in parallel with the adapter's data list and are all null when the
     * data is missing or empty.
     */
    public PointF[] pointArray = null;
    public boolean[] passedArray = null;
    public int[] typeArray = null;
    public String[] mXAxisLabel = null;
    /**
     * Index of the point whose popup is open, or -1 for none; onDraw enlarges the marker at this
     * index while mShowingPopup is true.
     */
    public int mCurrentPopupPos = -1;
    public PopupWindow dataPopup;
    public View mPopupView;
    public PopupWindow popupBackground;
    public View mPopupBackgroundView;
    public DisplayMetrics mDisplayMetrics;
    public int minGraphXPadding;
    @Nullable
    public GraphAdapter<?> adapter;
    public PopupWindow pointPopup;
    public Bitmap pointBitmap;
    @ColorInt
    public int popupBackgroundColour;

    /**
     * Data changes alter both the point positions and, through onMeasure, the view width, so each
     * callback rebuilds the points, redraws and requests a new layout.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            invalidatePointValues();
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            invalidatePointValues();
            invalidate();
            requestLayout();
        }
    };
    public boolean drawXAxisLabels = false;
    public PopupListener popupShownListener;

    public void setOnPopupListener(@NonNull PopupListener popupShownListener) {
        this.popupShownListener = popupShownListener;
    }

    public GraphView(Context context) {
        super(context);
        init(null, 0);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Runs once from every constructor. It reads styled attributes, converts the fixed dp sizes to
     * pixels and builds every Paint and the three popups that the drawing and popup code reuse.
     */
    public final void init(AttributeSet attrs, int defStyle) {
        // Load attributes.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.GraphView, defStyle, 0);

        mTextBounds = new Rect();

        // Each colour and dimension is read by its position in the styleable array; when the
        // attribute is absent, the given default is returned.
        mGridColor = a.getColor(
                2,
                mGridColor);
        mLineColour = a.getColor(
                3,
                Color.rgb(0, 98, 176));
        mPassMarkLineColour = a.getColor(
                4,
                0xffff0000);
        mPointOuterColour = a.getColor(
                5,
                mLineColour); // Defaults to the line colour.
        mTextColour = a.getColor(
            7,
            0xff000000); // Default is black.
        mColourRed = a.getColor(
                0,
                0xffff0000); // Default is bright red.
        mColourGreen = a.getColor(
            1,
            0xff00ff00); // Default is bright green.
        popupBackgroundColour = a.getColor(
                6,
                Color.argb(127, 0, 0, 0)); // Default is 50% transparent black.
        mTextSize = a.getDimension(
                8,
                mTextSize);

        // The TypedArray is released here, so all attribute reads must happen above this line.
        a.recycle();

        // Padding and sizing which depend on methods and classes.
        mDisplayMetrics = getResources().getDisplayMetrics();
        // dp values are converted with the display density; at density 2, for example, 16dp
        // becomes 32 px.
        minGraphXPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GRAPH_MIN_PADDING_X, mDisplayMetrics);
        // The vertical padding is the text size plus 8dp, so the labels for 100% and 0% fit above
        // and below the plot; a 24 px text size at density 2 gives 40 px.
        mGraphPaddingY = (int) (mTextSize + (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mDisplayMetrics)));
        mCircleSmallRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mDisplayMetrics);
        mInnerCircleSmallRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, mDisplayMetrics);
        mCircleLargeRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mDisplayMetrics);
        mInnerCircleLargeRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6, mDisplayMetrics);
        mGraphIntervalX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mDisplayMetrics);
        // The vertical hit-box size reuses the horizontal interval, so the tap area around a point
        // is square.
        mGraphIntervalY = mGraphIntervalX;
        int stroke4dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mDisplayMetrics);
        int stroke1dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mDisplayMetrics);

        // Set up a default TextPaint object.
        mYAxisTextPaint = new TextPaint();
        mYAxisTextPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        // Right alignment makes the y-axis labels end at the x coordinate passed to drawText, just
        // left of the grid.
        mYAxisTextPaint.setTextAlign(Paint.Align.RIGHT);
        mYAxisTextPaint.setTextSize(mTextSize);
        mYAxisTextPaint.setColor(mTextColour);

        // Set up the X axis TextPaint object.
        mXAxisTextPaint = new TextPaint();
        mXAxisTextPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        mXAxisTextPaint.setTextAlign(Paint.Align.CENTER);
        // X-axis date labels and the pass-mark label use three quarters of the main text size.
        mXAxisTextPaint.setTextSize(mTextSize * 0.75f);
        mXAxisTextPaint.setColor(mTextColour);

        // Set up a default TextPaint object.
        mCentreText = new TextPaint();
        mCentreText.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        mCentreText.setTextAlign(Paint.Align.LEFT);
        mCentreText.setTextSize(mTextSize);
        mCentreText.setColor(mTextColour);

        // Update TextPaint and text measurements from attributes
        invalidateTextPaintAndMeasurements();

        // Set up a default line and grid paint object
        mGridPaint = new Paint();
        mGridPaint.setColor(mGridColor);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(stroke1dp);

        // Set up the path and line paint objects
        mPath = new Path();

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mLineColour);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(stroke4dp);

        mPassMarkLinePaint = new Paint();
        mPassMarkLinePaint.setAntiAlias(true);
        mPassMarkLinePaint.setColor(mPassMarkLineColour);
        mPassMarkLinePaint.setStyle(Paint.Style.STROKE);
        float strokeWidth1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics);
        float strokeWidth2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mDisplayMetrics);
        // The dash pattern draws 4dp and then skips 4dp along a 2dp-wide stroke.
        mPassMarkLinePaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth2, strokeWidth2}, 0));
        mPassMarkLinePaint.setStrokeWidth(strokeWidth1);

        mPassMarkTextPaint = new TextPaint();
        mPassMarkTextPaint.setAntiAlias(true);
        mPassMarkTextPaint.setTextAlign(Paint.Align.LEFT);
        mPassMarkTextPaint.setTextSize(mTextSize * 0.75f);
        mPassMarkTextPaint.setColor(mPassMarkLineColour);
        mTextPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics);

        mPassMarkLinePath = new Path();

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mLineColour);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(stroke4dp);

        mCircleWrongPaint = new Paint();
        mCircleWrongPaint.setAntiAlias(true);
        mCircleWrongPaint.setColor(mColourRed);
        mCircleWrongPaint.setStyle(Paint.Style.FILL);

        mCircleRightPaint = new Paint();
        mCircleRightPaint.setAntiAlias(true);
        mCircleRightPaint.setColor(mColourGreen);
        mCircleRightPaint.setStyle(Paint.Style.FILL);

        mCircleWhiteFillPaint = new Paint();
        mCircleWhiteFillPaint.setAntiAlias(true);
        mCircleWhiteFillPaint.setColor(mLineColour);
        mCircleWhiteFillPaint.setStyle(Paint.Style.FILL);

        mCircleWhiteStrokeLargePaint = new Paint();
        mCircleWhiteStrokeLargePaint.setAntiAlias(true);
        // The marker outlines use mPointOuterColour, which falls back to the line colour when the
        // attribute is not set.
        mCircleWhiteStrokeLargePaint.setColor(mPointOuterColour);
        mCircleWhiteStrokeLargePaint.setStyle(Paint.Style.STROKE);
        mCircleWhiteStrokeLargePaint.setStrokeWidth(stroke4dp);

        mCircleWhiteStrokeSmallPaint = new Paint();
        mCircleWhiteStrokeSmallPaint.setAntiAlias(true);
        mCircleWhiteStrokeSmallPaint.setColor(mPointOuterColour);
        mCircleWhiteStrokeSmallPaint.setStyle(Paint.Style.STROKE);
        mCircleWhiteStrokeSmallPaint.setStrokeWidth(((float) stroke4dp) / 2);

        mEmptyTextBackgroundPaint = new Paint();
        mEmptyTextBackgroundPaint.setColor(getResources().getColor(R.color.graph_empty_background));

        mTextRect = new Rect();

        // Clicks rely on the coordinates stored by onTouchEvent, which runs before the click is
        // delivered.
        setOnClickListener(this);

        setClipToPadding(false);

        // dataPopup and pointPopup receive their content in showPopupForPoint; the background
        // popup covers the whole screen and closes when it is tapped.
        dataPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View backgroundView = new View(getContext());
        popupBackground = new PopupWindow(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        pointPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupBackground.dismiss();
            }
        });
        // Handle when the background is dismissed.
        final GraphView graph = this;
        // This listener is where every popup is torn down. The touch is reset before
        // invalidatePointValues runs, so the hit test it triggers finds no point, clears
        // mShowingPopup and does not reopen the popup.
        popupBackground.setOnDismissListener(() -> {
            graph.dataPopup.dismiss();
            graph.pointPopup.dismiss();
            graph.mCurrentPopupPos = -1;
            graph.mLastTouchX = -1;
            graph.mLastTouchY = -1;
            graph.invalidatePointValues();
            graph.invalidate();
            if (graph.popupShownListener != null) {
                graph.popupShownListener.onPopupHidden();
            }
        });
        // Tint the screen behind the popup.
        popupBackground.setBackgroundDrawable(new ColorDrawable(popupBackgroundColour));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The grid starts one large marker radius left of the first point, so the first marker
        // sits inside the grid.
        int left = mGraphPaddingX - mCircleLargeRadius;

        // Horizontal grid lines
        for(int i = 0 ; i <= 100 ; i += 20) {

            // i counts down from the top, so i = 0 is the 100% line; with a padding of 40 and a
            // ratio of 4, i = 20 gives y = 120 and the label 80%.
            float y = mGraphPaddingY + (mRatioY * i);

            canvas.drawLine(left, y,
                    getMeasuredWidth() - mGraphPaddingX, (mGraphPaddingY + (((float) i) * mRatioY) ),
                    mGridPaint);

            String text = Integer.toString(100 - i).concat("%");
            // bounds.top is negative, so adding half its absolute value moves the baseline down
            // and roughly centres the label on the grid line.
            mYAxisTextPaint.getTextBounds(text, 0, text.length() - 1, mTextBounds);
            canvas.drawText(
                    text,
                    left + (-8f),
                    y + Math.abs(mTextBounds.top / 2),
                    mYAxisTextPaint);
        }

        // Draw the pass mark line and label.
        if (mPassMarkPercentage > 0) {
            canvas.save();
            // For a 40% pass mark, a padding of 40 and a ratio of 4, the line sits at 40 + 60 * 4
            // = 280.
            float linePos = mGraphPaddingY + (100f - mPassMarkPercentage) * mRatioY;
            // The path is a horizontal segment at y = 0 across the view, moved to linePos by the
            // translate below.
            mPassMarkLinePath.moveTo(0, 0);
            mPassMarkLinePath.lineTo(getWidth(), 0);
            // The inner save and restore limit the text translation to the label, and the outer
            // pair undoes the line translation.
            canvas.save();
            float translateX = mGraphPaddingX + mTextPadding;
            // Font-metrics top is negative, so this raises the label so that it sits above the
            // dashed line.
            float translateY = linePos + mPassMarkTextPaint.getFontMetrics().top;
            canvas.translate(translateX, translateY);
            canvas.drawText("PASS", 0, 0, mPassMarkTextPaint);
            canvas.restore();
            canvas.translate(0, linePos);
            canvas.drawPath(mPassMarkLinePath, mPassMarkLinePaint);
            canvas.restore();
        }

        // Draw the data points as a line graph.
        if (pointArray != null && pointArray.length > 0) {

            mPath.reset();

            // Only draw a path if we have more than one point.
            if (pointArray.length > 1) {
                // Curved line graph
                for (int i = 0; i < pointArray.length; i++) {
                    PointF currPoint = pointArray[i];
                    PointF oldPoint = i > 0 ? pointArray[i - 1] : currPoint;
                    PointF newPoint = i < pointArray.length - 1 ? pointArray[i + 1] : currPoint;

                    float currX = currPoint.x;
                    float currY = currPoint.y;
                    float oldX = i > 0 ? oldPoint.x : currX;
                    float oldY = i > 0 ? oldPoint.y : currY;
                    float newX = i < pointArray.length - 1 ? newPoint.x : currX;
                    float newY = i < pointArray.length - 1 ? newPoint.y : currY;

                    // Create the smoothing and curved lines that make the graph poetically pretty.
                    float bezD = 3f; // Amount of smoothing.
                    // Both control points move along the direction from the previous point to the
                    // next by a sixth of their separation. For old (0,100), current (48,50) and
                    // next (96,80), the first control point is (16, 96.7) and the second is (32,
                    // 53.3).
                    float smoothing1X = oldX + ((newX - oldX) / (bezD * 2));
                    float smoothing1Y = oldY + ((newY - oldY) / (bezD * 2));
                    float smoothing2X = currX - ((newX - oldX) / (bezD * 2));
                    float smoothing2Y = currY - ((newY - oldY) / (bezD * 2));

                    // The first point only starts the path; each later point adds a cubic segment
                    // that ends at it.
                    if (i == 0) {
                        mPath.moveTo(currX, currY);
                    } else {
                        mPath.cubicTo(smoothing1X, smoothing1Y, smoothing2X, smoothing2Y, currX, currY);
                    }
                }
            }

            canvas.drawPath(mPath, mLinePaint);

            // Draw the data points <-- separate loop to ensure it is always above the line.
            for (int i = 0; i < pointArray.length; i++) {
                PointF currPoint = pointArray[i];
                float pointX = currPoint.x;
                float pointY = currPoint.y;
                // The fill is green for passed items and red otherwise; the outline paint is the
                // same for both.
                Paint paint = passedArray[i] ? mCircleRightPaint : mCircleWrongPaint;
                if (mShowingPopup && i == mCurrentPopupPos) {
                    // Use a larger point for the one with the popup.
                    int cr = mCircleLargeRadius;
                    int in = mInnerCircleLargeRadius;
                    // Type 2 items are drawn as squares and all other types as circles.
                    if (typeArray[i] == 2) {
                        canvas.drawRect(pointX - in, pointY - in, pointX + in, pointY + in, paint);
                        canvas.drawRect(pointX - cr, pointY - cr, pointX + cr, pointY + cr, mCircleWhiteStrokeLargePaint);
                    } else {
                        canvas.drawCircle(pointX, pointY, mInnerCircleLargeRadius, paint);
                        canvas.drawCircle(pointX, pointY, mCircleLargeRadius, mCircleWhiteStrokeLargePaint);
                    }
                } else {
                    if (typeArray[i] == 2) {
                        int cr = mCircleSmallRadius;
                        int in = mInnerCircleSmallRadius;
                        canvas.drawRect(pointX - cr, pointY - cr, pointX + cr, pointY + cr, paint);
                        canvas.drawRect(pointX - in, pointY - in, pointX + in, pointY + in, mCircleWhiteStrokeSmallPaint);
                    } else {
                        canvas.drawCircle(pointX, pointY, mCircleSmallRadius, paint);
                        canvas.drawCircle(pointX, pointY, mInnerCircleSmallRadius, mCircleWhiteStrokeSmallPaint);
                    }
                }
                // drawXAxisLabels is false unless set elsewhere; when true, each point's date
                // label is centred under it at mXAxisTextY.
                if (drawXAxisLabels) {
                    canvas.drawText(mXAxisLabel[i], pointX, mXAxisTextY, mXAxisTextPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);

        // Ensure the minimum height requested by the adapter is respected.
        int minh = 0;
        if (adapter != null) {
            // Height is raised to 1.5 times the adapter's minimum view height when the offered
            // height is smaller.
            minh = (int) (adapter.getViewMinHeight() * 1.5f);
        }
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (h < minh) {
            h = minh;
        }

        // The side padding is the width of the widest y label, "100%", plus 16dp.
        mGraphPaddingX = (int) ((mYAxisTextPaint.measureText("100%") + minGraphXPadding));
        // Check if graph width should be set to the specified width size, or the parent view width.
        List<?> data;
        if (adapter != null && (data = adapter.getData()) != null && data.size() > 0) {
            // Width grows with the item count; for example, 5 items at 96 px intervals give 384
            // px, before the padding is added on both sides.
            mGraphWidth = (data.size() - 1) * mGraphIntervalX;
            int preferredWidth = mGraphWidth + mGraphPaddingX + mGraphPaddingX;
            try {
                // If the graph would fit inside the parent, it is stretched to the parent width
                // instead. A parent that is not a View causes the ClassCastException below, which
                // only logs a warning.
                int parentWidth = ((View) getParent()).getWidth();
                if (preferredWidth <= parentWidth) {
                    preferredWidth = parentWidth;
                }
            } catch (ClassCastException e) {
                Timber.w("Unable to compute graph width.");
            }
            // UNSPECIFIED mode is zero, so this spec equals the plain size and w holds
            // preferredWidth in pixels.
            w = MeasureSpec.makeMeasureSpec(preferredWidth, MeasureSpec.UNSPECIFIED);
            // The measured width is never less than the parent's measured width.
            w = Math.max(w, ((View)getParent()).getMeasuredWidth());
        } else {
            mGraphWidth = w;
        }

        // The graph height excludes the vertical padding.
        mGraphHeight = (h) - (mGraphPaddingY * 2);

        // Finally, set this view's measured dimensions.
        setMeasuredDimension(w, h);
        // X-axis labels are placed 1.5 label sizes below the bottom of the plot.
        mXAxisTextY = mGraphPaddingY + mGraphHeight + (mXAxisTextPaint.getTextSize() * 1.5f);
    }

    public float mXAxisTextY;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mGraphPaddingX = (int) ((mYAxisTextPaint.measureText("100%") + minGraphXPadding));
        // mRatioY stays 0 until the first size change, so points built earlier all lie at y =
        // mGraphPaddingY. It must be set before invalidatePointValues below rebuilds them.
        mRatioY = mGraphHeight / 100f;

        invalidatePointValues();
        invalidatePopupView();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the latest coordinates are kept; returning super's result lets the click that uses
        // them still be detected.
        if (event != null && event.getPointerCount() > 0) {
            mLastTouchX = event.getX();
            mLastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Look for a touched point and show its popup.
        invalidatePopupView();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        // Dismissing the background also closes the data and point popups through its dismiss
        // listener.
        if (popupBackground.isShowing()) {
            popupBackground.dismiss();
        }
    }

    /**
     * Moves the observer from the previous adapter to the new one. It also clears the stored touch
     * and selection so that no earlier tap selects a point in the new data.
     */
    public void setAdapter(@NonNull GraphAdapter adapter) {
        if (this.adapter != null && adapter != this.adapter) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        mLastTouchX = -1;
        mLastTouchY = -1;
        mCurrentPopupPos = -1;
        invalidatePointValues();
        invalidate();
        requestLayout();
    }

    /**
     * Rebuilds the parallel arrays from the adapter data using the current padding, interval and
     * mRatioY; empty or missing data clears them and closes any popup.
     */
    public void invalidatePointValues() {
        List<?> data = adapter != null ? adapter.getData() : null;
        if (data == null || data.isEmpty()) {
            pointArray = null;
            passedArray = null;
            typeArray = null;
            mXAxisLabel = null;
            mShowingPopup = false;
            mCurrentPopupPos = -1;
            hidePopup();
        } else {
            int dataSize = data.size();
            pointArray = new PointF[dataSize];
            passedArray = new boolean[dataSize];
            typeArray = new int[dataSize];
            mXAxisLabel = new String[dataSize];
            for (int i = 0 ; i < dataSize ; i++) {
                Session session;
                SessionProgress progress;
                {
                    Object raw = data.get(i);
                    // A Pair carries a Session and its SessionProgress, and either half may be
                    // null; a bare item is treated as a Session.
                    if (raw instanceof Pair) {
                        Pair<Session, SessionProgress> pair = (Pair<Session, SessionProgress>) raw;
                        session = pair.getFirst();
                        progress = pair.getSecond();
                    } else {
                        session = (Session) raw;
                        progress = null;
                    }
                }
                float xCoord = mGraphPaddingX + (mGraphIntervalX * i);
                // With both halves present, the two percentages are averaged; for example, 80 and
                // 60 give 70, which the next line places at padding + 30 * mRatioY.
                float percentage = (progress != null && session != null) ?
                        ((session.getPercentage() + progress.percentage()) / 2) :
                        ( progress != null ?
                                progress.percentage() :
                                session.getPercentage());
                float yCoord = mGraphPaddingY + ((100f - percentage) * mRatioY);
                pointArray[i] = new PointF(xCoord, yCoord);
                // A combined item counts as passed only when both the Session and the progress
                // report a pass.
                if (progress != null && session != null) {
                    // Show as passed only if the uploaded Session has been marked as passed also.
                    passedArray[i] = session.isPassed() && progress.getPassed();
                } else if (progress != null) {
                    passedArray[i] = progress.getPassed();
                } else {
                    passedArray[i] = session.isPassed();
                }
                // Progress with session type 101 is drawn as type 2 (square).
                typeArray[i] = session != null ? session.getType() : progress.getSessionType() == 101 ? 2 : 0;
                Instant d;
                if (session != null) {
                    d = session.getDateCompleted();
                } else {
                    d = Instant.ofEpochMilli(progress.getDate());
                }
                // Labels use a two-digit day and the abbreviated month name in the device locale
                // and time zone.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM")
                        .withLocale(Locale.getDefault())
                        .withZone(ZoneId.systemDefault());
                mXAxisLabel[i] = formatter.format(d);
            }

            int currPopupPos = mCurrentPopupPos;
            // Clears a selection whose index no longer exists in the smaller data set; -1 always
            // passes this check.
            if (!(dataSize > currPopupPos)) {
                // Invalid.
                mShowingPopup = false;
                mCurrentPopupPos = -1;
                hidePopup();
            }
        }
        // Re-runs the hit test, so an open popup is rebuilt against the new points.
        invalidatePopupView();
    }

    /**
     * Finds the first point whose recomputed position lies within half an interval of the stored
     * touch on both axes and shows its popup. Because the touch persists until the background is
     * dismissed, every call made while a popup is open shows it again for the same point.
     */
    public void invalidatePopupView() {
        List<?> data;
        if (adapter != null && (data = adapter.getData()) != null && !data.isEmpty()) {
            int dataSize = data.size();
            int popupX = -1, popupY = -1, popupPos = -1;
            Session sess;
            SessionProgress prog;

            for (int i = 0 ; i < dataSize ; i++) {
                Object raw = data.get(i);
                if (raw instanceof Pair) {
                    Pair<Session, SessionProgress> pair = (Pair<Session, SessionProgress>) raw;
                    sess = pair.getFirst();
                    prog = pair.getSecond();
                } else {
                    sess = (Session) raw;
                    prog = null;
                }
                boolean hasProg = prog != null;
                boolean hasSess = sess != null;
                float percentage = (hasProg && hasSess) ?
                        ((sess.getPercentage() + prog.percentage()) / 2) :
                        (hasProg ?
                        prog.percentage() :
                        sess.getPercentage());
                int pointX = mGraphPaddingX + (mGraphIntervalX * i);
                // The position is recomputed from the data rather than read from pointArray, and
                // it is truncated to whole pixels for the comparison.
                int pointY = (int) (mGraphPaddingY + ((100f - percentage) * mRatioY));
                // Check if the touch event was on or around this point.
                if (mLastTouchX >= 0) {
                    if ((Math.abs(mLastTouchX - pointX) < (mGraphIntervalX / 2f)) && (Math.abs(mLastTouchY - pointY) < (mGraphIntervalY / 2f))) {
                        popupX = pointX;
                        popupY = pointY;
                        popupPos = i;
                        break;
                    }
                }
            }

            // When no point is hit, an open popup is closed; when one is hit, the listener is
            // notified even if that point was already selected.
            if (popupPos >= 0 && popupX >= 0 && popupY >= 0) {
                // Show the new popup point and view.
                mCurrentPopupPos = popupPos;
                showPopupForPoint(popupPos, popupX, popupY);
                if (mOnPointClickedListener != null) {
                    // Force informing about the point
                    mOnPointClickedListener.onPointSelected(popupPos, popupX, popupY);
                }
            } else if (mShowingPopup && adapter != null) {
                // Hide the popup when no point was touched.
                mShowingPopup = false;
                hidePopup();
            }
        }
    }

    public void hidePopup() {
        if (popupBackground.isShowing()) {
            popupBackground.dismiss();
        }
    }

    /**
     * Draws the enlarged marker into a bitmap for pointPopup, asks the adapter for the detail
     * view, places it below the point or, if it would pass the view's bottom edge, above it, and
     * then shows all three popups. It reads pointArray, passedArray and typeArray, so those must
     * already be built for popupPos.
     */
    public final void showPopupForPoint(int popupPos, int popupX, int popupY) {
        // The bitmap must hold the large outline plus its stroke; at density 2, (14 + 8) * 2 + 4 =
        // 48 px.
        int circleDia = (int) ((mCircleLargeRadius + Math.ceil(mCircleWhiteStrokeLargePaint.getStrokeWidth())) * 2) + 4; // Add margin.

        // Both popups are dismissed before the previous bitmap is recycled.
        if (pointBitmap != null) {
            pointPopup.dismiss();
            dataPopup.dismiss();
            pointBitmap.recycle();
        }
        pointBitmap = Bitmap.createBitmap(circleDia, circleDia, Bitmap.Config.ARGB_8888);
        Canvas pcCanvas = new Canvas(pointBitmap);

        Paint paint = passedArray[popupPos] ? mCircleRightPaint : mCircleWrongPaint;
        PointF currPoint = pointArray[popupPos];
        float pointX = currPoint.x;
        float pointY = currPoint.y;

        int cr = mCircleLargeRadius;
        int in = mInnerCircleLargeRadius;

        // The marker is drawn around (centre, centre) in the bitmap, and pointPopup is later
        // offset by the same amount so that this spot lands on the point.
        float centre = (float) mCircleLargeRadius + mCircleWhiteStrokeLargePaint.getStrokeWidth();

        if (typeArray[popupPos] == 2) {
            int stroke = (int) ((centre - in));
            int strokeL = (int) ((centre - cr));
            pcCanvas.drawRect(stroke, stroke, stroke + in * 2, stroke + in * 2, paint);
            pcCanvas.drawRect(strokeL, strokeL, strokeL + cr * 2, strokeL + cr * 2, mCircleWhiteStrokeLargePaint);
        } else {
            pcCanvas.drawCircle(centre, centre, mInnerCircleLargeRadius, paint);
            pcCanvas.drawCircle(centre, centre, mCircleLargeRadius, mCircleWhiteStrokeLargePaint);
        }

        ImageView mPointImageView = new ImageView(getContext());
        BitmapDrawable mDrawable = new BitmapDrawable(getResources(), pointBitmap);
        mPointImageView.setImageDrawable(mDrawable);
        pointPopup.setContentView(mPointImageView);

        // Compute popup position.
        mPopupView = adapter.getView(this, popupPos, false);
        mPopupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int popupViewHeight = mPopupView.getMeasuredHeight();
        int popupViewYpos;
        // When the view would run past the bottom, the adapter is asked again with true and the
        // view is placed one large radius above the point.
        if (popupY + popupViewHeight > getHeight()) {
            mPopupView = adapter.getView(this, popupPos, true);
            popupViewYpos = popupY - popupViewHeight - (mCircleLargeRadius);
        } else {
            mPopupView = adapter.getView(this, popupPos, false);
            popupViewYpos = popupY + (mCircleLargeRadius);
        }

        int parentWidth = ((ViewGroup)getParent()).getWidth();

        mPopupView.setVisibility(VISIBLE);
        mPopupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int popupViewWidth = mPopupView.getMeasuredWidth();
        mPopupView.requestLayout();

        mShowingPopup = true;

        dataPopup.setContentView(mPopupView);
        // The context must be an Activity, since the background popup is attached to the Activity
        // window's decor view.
        popupBackground.showAtLocation(
                ((Activity) getContext()).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        int[] absoluteLocation = new int[2];
        this.getLocationOnScreen(absoluteLocation);
        // Popup positions are converted from view coordinates to screen coordinates with the
        // view's on-screen location.
        dataPopup.showAtLocation(
                this, Gravity.NO_GRAVITY, absoluteLocation[0] + popupX - getPaddingLeft(), absoluteLocation[1] + popupViewYpos);
        pointPopup.showAtLocation(
                this, Gravity.NO_GRAVITY, (int)(absoluteLocation[0] + pointX - centre), (int)(absoluteLocation[1] + pointY - centre));
        if(this.popupShownListener != null) {
            this.popupShownListener.onPopupShown();
        }
    }

    /**
     * Sets the string values and redraws the view.
     * @param stringValues The array of string values from the resources.
     */
    public void setStringValues(String[] stringValues) {
        mTexts = stringValues;
        invalidate();
    }

    /**
     * Gets the color of the grid.
     * @return The grid colour.
     */
    public int getGridColor() {
        return mGridColor;
    }

    /**
     * Sets the colour of the grid.
     *
     * @param exampleColor The grid colour to use.
     */
    public void setGridColor(int exampleColor) {
        mGridColor = exampleColor;
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Gets the text size.
     *
     * @return The text size.
     */
    public float getExampleDimension() {
        return mTextSize;
    }

    /**
     * Sets the text size.
     * @param exampleDimension The text size to use.
     */
    public void setExampleDimension(float exampleDimension) {
        mTextSize = exampleDimension;
        invalidateTextPaintAndMeasurements();
    }

    public final void invalidateTextPaintAndMeasurements() {}

    /**
     * @return The OnPointClickedListener used for point interaction.
     */
    public OnPointClickedListener getOnPointClickedListener() {
        return mOnPointClickedListener;
    }

    /**
     * @param listener The OnPointClickedListener to use for point interaction.
     */
    public void setOnPointClickedListener(OnPointClickedListener listener) {
        mOnPointClickedListener = listener;
    }

    /**
     * @param passMarkPercentage The pass mark percentage.
     */
    public void setPassMarkPercentage(float passMarkPercentage) {
        // The new value is not drawn until the view is next invalidated.
        mPassMarkPercentage = passMarkPercentage;
    }

    /**
     * onPopupShown is called at the end of showPopupForPoint, and onPopupHidden from the
     * background popup's dismiss listener.
     */
    public interface PopupListener {
        void onPopupShown();
        void onPopupHidden();
    }

    /**
     * Receives the point's index and its coordinates within this view, as computed by the hit
     * test.
     */
    public interface OnPointClickedListener {
        void onPointSelected(int position, int xScreenPosition, int yScreenPosition);
    }
}
