/*
 * Shows several items per page and highlights the centre. As pages scroll, the two views around
 * the middle slots trade scale between 0.75 and 1.0 and alpha between 0.5 and 1.0 in step with the
 * scroll offset, while the rest stay small and faded. Views are found through the position map
 * inherited from ManipulatingViewPager, and the adapter must be a SelectorPagerAdapterBase that
 * reports how many items are shown at once. Touches go first to a gesture detector, and a single
 * tap on a side item scrolls the pager so that item moves toward the centre.
 */
package uk.co.dalsanor.mathete.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import uk.co.dalsanor.mathete.R;
import uk.co.dalsanor.mathete.view.SelectorPagerAdapterBase;

/**
 * The Adapter should be sub class of {@link SelectorPagerAdapterBase}.
 */
public class SelectorViewPager extends ManipulatingViewPager
{
    public View.OnTouchListener mPageOnTouchListener;

    /**
     * Scale and alpha of an unhighlighted item; at the centre the full range is added, giving 1.0
     * for both.
     */
    public static final float INIT_ICON_SIZE = 0.75f;
    public static final float INIT_FADE_ALPHA = 0.5f;

    public static final float SIZE_RANGE = 0.25f;
    public static final float ALPHA_RANGE = 0.5f;
    public float mPageWidth;
    public int mApplyEffectTo;

    public SelectorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init runs in both constructors so the touch listener exists before any touch event
        // arrives.
        this.init();

        if (attrs != null) {
            TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.SelectorViewPager, 0, 0);

            try {
                // Resource id of a child view inside each page that receives the scaling; 0 when
                // unset, in which case the whole page view is scaled, while alpha is always set on
                // the page view.
                mApplyEffectTo = t.getResourceId(R.styleable.SelectorViewPager_applyEffectTo, 0);
            } finally {
                t.recycle();
            }
        }
    }

    public SelectorViewPager(Context context) {
        super(context);

        this.init();
    }

    public final void init() {
        mPageOnTouchListener = new PageOnClickTouchListener(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes the event, as for a handled single tap, the ViewPager's own
        // handling is skipped for it.
        if (mPageOnTouchListener.onTouch(this, event)) return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        if (mObjs == null || mObjs.isEmpty()) {
            return;
        }

        int itemsDisplayedCount = ((SelectorPagerAdapterBase) getAdapter()).getItemsDisplayedCount();

        // Views are visited from one before position up to displayRange - 1 after it, covering the
        // shown items plus one on each side. Example: with 3 items shown, displayRange is 5 and
        // middle is 2, so offsets 1 and 2 get the interpolated effect.
        int displayRange = itemsDisplayedCount + 2;
        int middle = displayRange/2;

        // Check and adjust the display scaling animation
        for (int i = -1; i < displayRange; i++) {
            View v = findViewFromObject(position + i);
            boolean hasEffect = mApplyEffectTo > 0;

            if (v == null) continue;

            View effectView = hasEffect ? v.findViewById(mApplyEffectTo) : v;

            if (i == middle-1 || i == middle) {
                // The item at middle - 1 shrinks as the scroll advances while the item at middle
                // grows, so at offset 0 the middle - 1 item is the full-size centre.
                float effectiveOffset = i == middle-1 ? 1 - positionOffset : positionOffset;
                // An effective offset of 0 gives scale 0.75 and alpha 0.5, and 1 gives 1.0 and
                // 1.0; halfway, 0.5 gives scale 0.875 and alpha 0.75.
                float dimOffset = INIT_ICON_SIZE + SIZE_RANGE * effectiveOffset;
                float alphaOffset = INIT_FADE_ALPHA + ALPHA_RANGE * effectiveOffset;
                v.setAlpha(alphaOffset);
                effectView.setScaleX(dimOffset);
                effectView.setScaleY(dimOffset);
            } else {
                v.setAlpha(INIT_FADE_ALPHA);
                effectView.setScaleX(INIT_ICON_SIZE);
                effectView.setScaleY(INIT_ICON_SIZE);
            }
        }
    }

    /**
     * Handles taps on the displayed pages.
     */
    public class PageOnClickTouchListener implements OnTouchListener
    {
        public final Context mContext;
        public final GestureDetector mDetector;
        /**
         * The view from the latest touch, read by ClickDetector to work out the slot width.
         */
        public View mView;

        public PageOnClickTouchListener(Context context) {
            mContext = context;
            mDetector = new GestureDetector(context, new ClickDetector());
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            mView = view;
            return mDetector.onTouchEvent(event);
        }

        public final class ClickDetector
                extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                PagerAdapter adapter = getAdapter();
                if (adapter != null && adapter instanceof SelectorPagerAdapterBase) {
                    int itemCount = ((SelectorPagerAdapterBase)adapter).getItemsDisplayedCount();
                    float currentX = event.getX();
                    // Integer division splits the width into itemCount equal slots; for example,
                    // 1000 px over 3 items gives 333 px slots.
                    float pageWidth = mView.getWidth()/itemCount;
                    int currentIndex = getCurrentItem();

                    // Example: a tap at x = 700 falls in slot 2 and middle is 1, so the pager
                    // moves one item forward; a tap in the middle slot moves nothing but is still
                    // consumed.
                    int newIndex = (int)Math.floor((currentX/pageWidth));

                    int middle = itemCount/2;

                    int offset = newIndex-middle;

                    if (newIndex != middle)
                        setCurrentItem(currentIndex + offset);

                    return true;
                }

                // Returning false leaves the tap to normal ViewPager handling when the adapter is
                // missing or of another type.
                return false;
            }
        }
    }
}
