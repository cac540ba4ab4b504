/*
 * Shows a modal-style popup built from up to three PopupWindows: a full-screen translucent dim
 * layer, an optional icon window centred over an anchor view, and a text window with a title, an
 * HTML message and up to two buttons. Builder resolves string resources and calls
 * showPopupInternal, which creates the windows in the order background, icon, text. It wires
 * dismiss listeners so that closing the text or background window closes the others. The returned
 * Poppy keeps all three windows and reports dismissal at most once to an OnDismissListener.
 * prepareIconAnimations chooses an alpha animation from the icon resource and keeps it looping
 * while the icon stays attached.
 */
package uk.co.dalsanor.poppy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;

/**
 * Handle for one shown popup; dismiss uses the three window references to close them together.
 */
public class Poppy {
    public final PopupWindow popupBackground;
    public final PopupWindow popupTextWindow;
    /**
     * Null when no anchor view was given, because no icon window is created then; dismiss checks
     * for this.
     */
    public final PopupWindow popupIconWindow;
    /**
     * Builder.show sets this after the windows are already showing; it may stay null.
     */
    public OnDismissListener onDismissListener;
    /**
     * Never reset. dismiss can be re-entered through the windows' own dismiss listeners, so this
     * flag limits the callback to a single call.
     */
    private boolean dismissNotified;

    /**
     * Instance of a Poppy showing
     *
     * @param popupTextWindow
     * @param popupIconWindow
     */
    public Poppy(PopupWindow popupBackground, PopupWindow popupTextWindow, PopupWindow popupIconWindow) {
        this.popupBackground = popupBackground;
        this.popupTextWindow = popupTextWindow;
        this.popupIconWindow = popupIconWindow;
    }

    /**
     * Main method for showing the popups
     *
     * @param anchorView      view to initially show popup over
     * @param iconRes         icon resource for action
     * @param title
     * @param message
     * @param positiveLabel
     * @param neutralListener
     * @param layout
     * @return
     */
    @SuppressWarnings("all")
    public static Poppy showPopupInternal(@Nullable final View anchorView, final ViewGroup root, String title, String message, @DrawableRes int iconRes, @DrawableRes int icon2, @DrawableRes final int icon3, @Nullable final View.OnClickListener emptyListener, String negativeLabel, final View.OnClickListener neutralListener, final String positiveLabel, @LayoutRes final int layout) {
        // root must be non-null; it supplies the context and is the window the dim layer is shown
        // in.
        Context context = root.getContext();

        // An empty view in a full-screen window whose background is black at alpha 127 of 255,
        // about half opacity. It is shown first so the icon and text windows stack above it.
        View layoutView = new View(context);
        final PopupWindow popupBackground = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupBackground.setBackgroundDrawable(new ColorDrawable(Color.argb(127, 0, 0, 0)));
        popupBackground.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);

        // Without an anchor there is no icon window, and the text window is positioned against
        // root instead.
        final boolean showIcon = anchorView != null;
        View parent = showIcon ? anchorView : root;

        PopupWindow popupIconWindow = null;

        // Icon popup over the anchor view
        if (showIcon) {
            popupIconWindow = showPopupIconInternal(context, parent, iconRes, icon2, icon3);
        }

        // inflate layout
        View inflatedLayout = LayoutInflater.from(context).inflate(layout, null, false);
        ((TextView) inflatedLayout.findViewById(R.id.poppy_title)).setText(title);
        ((TextView) inflatedLayout.findViewById(R.id.poppy_content)).setText(Html.fromHtml(message));

        // Measure parent view
        int[] parentCoords = new int[2];
        // Only parentCoords[1], the parent's top edge on screen, is used later, to compute the
        // space below.
        parent.getLocationOnScreen(parentCoords);

        // Measure viewport
        Rect viewportRect = new Rect();
        // The visible display frame supplies both the width limit and the bottom edge used for the
        // fit check.
        parent.getWindowVisibleDisplayFrame(viewportRect);

        // Set button bar visibility
        if (emptyListener == null && neutralListener == null) {
            // The bar is hidden only when both listeners are null. Each button's own visibility is
            // decided separately from its label below.
            inflatedLayout.findViewById(R.id.button_bar_popup).setVisibility(View.GONE);
        } else {
            inflatedLayout.findViewById(R.id.button_bar_popup).setVisibility(View.VISIBLE);
        }

        // Caps the popup at the smaller of the frame's right and bottom edges. A 1080 by 2200
        // frame gives 1080, and a 2200 by 1080 landscape frame also gives 1080.
        int width = Math.min(viewportRect.right, viewportRect.bottom);

        // Measure the text layout for dimensions
        measureContentContainer(inflatedLayout, width);

        // Draw text layout
        final PopupWindow popupTextWindow = new PopupWindow(inflatedLayout, inflatedLayout.getMeasuredWidth(), inflatedLayout.getMeasuredHeight());

        // A focusable window that accepts outside touches, together with the background drawable
        // set below, lets a touch outside or the back key dismiss the text window.
        popupTextWindow.setOutsideTouchable(true);
        popupTextWindow.setFocusable(true);
        popupTextWindow.setBackgroundDrawable(new ColorDrawable());

        // Effectively final copy of the icon window for the anonymous listener, since
        // popupIconWindow is assigned after its declaration.
        final PopupWindow finalPopupIconWindow = popupIconWindow;
        // Dismissing the text window also closes the dim layer and the icon window. The isShowing
        // checks skip windows that are already closed.
        popupTextWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupBackground.isShowing()) {
                    popupBackground.dismiss();
                }
                if (finalPopupIconWindow != null && finalPopupIconWindow.isShowing()) {
                    finalPopupIconWindow.dismiss();
                }
            }
        });

        // Created before the buttons are wired so their click listeners can capture it and dismiss
        // everything.
        final Poppy poppy = new Poppy(popupBackground, popupTextWindow, popupIconWindow);

        TextView negative = (TextView) inflatedLayout.findViewById(R.id.button_negative);
        // Builder passes an empty string when no label resource was set, which hides the button. A
        // click runs the optional listener first and then dismisses the popup.
        if (!TextUtils.isEmpty(negativeLabel)) {
            negative.setText(negativeLabel);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyListener != null) {
                        emptyListener.onClick(v);
                    }
                    poppy.dismiss();
                }
            });
        } else {
            negative.setVisibility(View.GONE);
        }

        TextView positive = (TextView) inflatedLayout.findViewById(R.id.button_positive);
        // The positive button follows the same rule: it is shown only when it has a label, and a
        // click calls neutralListener, if any, before dismissing.
        if (!TextUtils.isEmpty(positiveLabel)) {
            positive.setText(positiveLabel);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralListener != null) {
                        neutralListener.onClick(v);
                    }
                    poppy.dismiss();
                }
            });
        } else {
            positive.setVisibility(View.GONE);
        }

        // Measured again because the buttons may now be GONE. The first measurement only sized the
        // window when it was constructed.
        measureContentContainer(inflatedLayout, width);
        inflatedLayout.requestLayout();

        int textWidth = inflatedLayout.getMeasuredWidth();
        int textHeight = inflatedLayout.getMeasuredHeight();
        popupTextWindow.setWidth(textWidth);
        popupTextWindow.setHeight(textHeight);
        // Pixels between the parent's bottom and the visible bottom. With a bottom of 2000, a
        // parent top of 1500 and a parent height of 200, this gives 300.
        int spaceBelow = viewportRect.bottom - parentCoords[1] - parent.getMeasuredHeight();

        int xPosition = 0;
        // Horizontal offset from the parent's left edge. With width 1080 and textWidth 880,
        // xPosition is 100. A text wider than width keeps offset 0.
        if (width > textWidth) {
            xPosition = (width - textWidth) / 2;
        }

        // Anchors popup to parent
        if (spaceBelow >= textHeight) {
            // The text fits below the parent, so it drops straight down from the parent's bottom
            // edge.
            popupTextWindow.showAsDropDown(parent, xPosition, 0);
        } else {
            // With an icon, the window moves up by the parent's height plus the text height, so
            // its bottom lines up with the parent's top. For example, a parent height of 200 and a
            // text height of 600 give -800. Without an icon, the parent is root and the window
            // only rises by root's height.
            popupTextWindow.showAsDropDown(parent, xPosition, showIcon ? -parent.getHeight() - textHeight : -parent.getHeight());
        }

        // Add dismiss method to inner background
        popupBackground.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the dim layer closes, the whole popup is torn down and the dismiss
                // listener is notified.
                poppy.dismiss();
            }
        });

        return poppy;
    }

    /**
     * Sets measurements for the popup container
     *
     * @param container displayed text view
     */
    public static void measureContentContainer(View container, int w) {
        // AT_MOST lets the content wrap but never exceed w. UNSPECIFIED height lets it grow as
        // tall as its text and buttons need.
        container.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Kick off showing a simple popup to the user
     *
     * @param context   the context to use for resources
     * @param parent    anchor view for popup
     * @param iconRes   resource used to show the action
     * @param icon2     optional second icon resource
     * @param icon3     optional third icon resource
     */
    @SuppressWarnings("all")
    public static PopupWindow showPopupIconInternal(@NonNull final Context context, @NonNull final View parent, @DrawableRes final int iconRes, @DrawableRes final int icon2, @DrawableRes final int icon3) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // A third icon is used only when a second one is also given, so icon3 on its own is
        // ignored.
        boolean showSecond = (icon2 != 0);
        boolean showThird = (showSecond && (icon3 != 0));

        // Picks the layout variant with one, two or three icon slots to match the icons supplied.
        View iconContainer = inflater.inflate(
                showThird ?
                        R.layout.popup_3icons :
                        showSecond ?
                                R.layout.popup_2icons :
                                R.layout.popup_icon, null
        );

        // findViewById returns null for slots the chosen layout lacks, which is why the second and
        // third views are checked before use.
        ImageView icon1 = (ImageView) iconContainer.findViewById(R.id.gesture_icon_1);
        ImageView icon2View = (ImageView) iconContainer.findViewById(R.id.gesture_icon_2);
        ImageView icon3View = (ImageView) iconContainer.findViewById(R.id.gesture_icon_3);

        Resources res = context.getResources();
        // The first drawable is kept so it can be checked for frame animation below.
        Drawable drawable = res.getDrawable(iconRes);
        icon1.setImageDrawable(drawable);
        if (icon2View != null) {
            icon2View.setImageDrawable(res.getDrawable(icon2));
        }
        if (icon3View != null) {
            icon3View.setImageDrawable(res.getDrawable(icon3));
        }

        // Draw
        PopupWindow popupWindow = new PopupWindow(iconContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(iconContainer);

        // Determine popup size parameters:
        iconContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Both dimensions were measured UNSPECIFIED, so these are the icons' natural size.
        final int specifiedWidth = iconContainer.getMeasuredWidth();
        final int specifiedHeight = iconContainer.getMeasuredHeight();

        int parentViewWidth = parent.getMeasuredWidth();
        int parentViewHeight = parent.getMeasuredHeight();

        // Centres the icon horizontally over the parent. An icon 200 wide over a parent 600 wide
        // gives -100 + 300 = 200.
        int xPosition = (-specifiedWidth / 2) + (parentViewWidth / 2);
        // showAsDropDown starts at the parent's bottom. Moving up by half of each height centres
        // the icon vertically: icon 200 and parent 400 give -300, which puts the icon's top 100
        // above the parent's middle.
        int yPosition = (-specifiedHeight / 2) - (parentViewHeight / 2);

        // handle drawable animations
        if (drawable instanceof AnimationDrawable) {

            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;

            // Started from a post so the frame animation begins after the view has been attached.
            icon1.post(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });
        }

        // The animations are only prepared here. They start later, from a post or a pre-draw
        // callback, once the window is showing.
        prepareIconAnimations(iconRes, showThird, icon1, icon2View, icon3View);

        popupWindow.showAsDropDown(parent, xPosition, yPosition);
        return popupWindow;
    }

    /**
     * Prepare animations on icon-based actions depending on the resource and
     * number of icons represented
     *
     * @param iconRes
     * @param showThird
     * @param icon1
     * @param icon2View
     * @param icon3View
     */
    public static void prepareIconAnimations(@DrawableRes final int iconRes, boolean showThird, final ImageView icon1, final ImageView icon2View, final ImageView icon3View) {

        // Single-tap cue. Over a 1000 ms cycle, icon1 fades in to peak at 400 ms and is gone from
        // 800 ms. icon2 peaks at 600 ms and fades out by 1000 ms, so the two pulses overlap and
        // stagger.
        if (iconRes == R.drawable.ic_singletap_front) {
            PropertyValuesHolder pvh1;
            PropertyValuesHolder pvh2;

            Keyframe alpha0Start = Keyframe.ofFloat(0f, 0.f);
            Keyframe alpha0Half = Keyframe.ofFloat(0.4f, 1f);
            Keyframe alpha0LastHalf = Keyframe.ofFloat(0.8f, 0f);
            Keyframe alpha0End = Keyframe.ofFloat(1f, 0f);
            pvh1 = PropertyValuesHolder.ofKeyframe(View.ALPHA, alpha0Start, alpha0Half, alpha0LastHalf, alpha0End);

            Keyframe alpha1Start = Keyframe.ofFloat(0f, 0.f);
            Keyframe alpha1Half = Keyframe.ofFloat(0.6f, 1f);
            Keyframe alpha1End = Keyframe.ofFloat(1f, 0f);
            pvh2 = PropertyValuesHolder.ofKeyframe(View.ALPHA, alpha1Start, alpha1Half, alpha1End);

            final ObjectAnimator alpha0 = ObjectAnimator.ofPropertyValuesHolder(icon1, pvh1);
            final ObjectAnimator alpha1 = ObjectAnimator.ofPropertyValuesHolder(icon2View, pvh2);
            final AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.play(alpha0).with(alpha1);
            // Duration set on the set applies to both child animators.
            animatorSet.setDuration(1000);
            // -1 is ValueAnimator.INFINITE, so each child repeats its cycle endlessly and the set
            // never ends by itself.
            alpha0.setRepeatCount(-1);
            alpha1.setRepeatCount(-1);
            // The loop ends once the icon leaves its window.
            icon1.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                    animatorSet.cancel();
                }
            });

            // Posted so the set starts after icon1 has been attached.
            icon1.post(new Runnable() {
                @Override
                public void run() {
                    animatorSet.start();
                }
            });
        } else if (iconRes == R.drawable.ic_longtap_centre && showThird) {
            // Long-tap cue with three icons. A zero-length step reveals icon1, then icon2 and
            // icon3 fade in together over 1000 ms, and the end of icon3's fade hides everything
            // and restarts the cycle.
            PropertyValuesHolder pvh1;

            Keyframe alpha0Start = Keyframe.ofFloat(0f, 0f);
            Keyframe alpha0LastHalf = Keyframe.ofFloat(0.99f, 0f);
            Keyframe alpha0End = Keyframe.ofFloat(1f, 1f);
            pvh1 = PropertyValuesHolder.ofKeyframe(View.ALPHA, alpha0Start, alpha0LastHalf, alpha0End);

            final ObjectAnimator alpha0 = ObjectAnimator.ofPropertyValuesHolder(icon1, pvh1);
            final ObjectAnimator alpha1 = ObjectAnimator.ofFloat(icon2View, View.ALPHA, 0f, 1f);
            final ObjectAnimator alpha2 = ObjectAnimator.ofFloat(icon3View, View.ALPHA, 0f, 1f);

            // With duration 0, alpha0 jumps straight to its final keyframe value, 1. It serves
            // only as the trigger that reveals icon1 and chains into the two fades.
            alpha0.setDuration(0);
            alpha1.setDuration(1000);
            alpha2.setDuration(1000);

            // All three stay hidden until their own animator starts, so nothing appears before the
            // first cycle begins.
            icon1.setVisibility(View.INVISIBLE);
            icon2View.setVisibility(View.INVISIBLE);
            icon3View.setVisibility(View.INVISIBLE);

            alpha0.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    icon1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both fades start together with equal durations. Only alpha2's end listener
                    // drives the loop.
                    alpha1.start();
                    alpha2.start();
                }
            });

            alpha1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    icon2View.setVisibility(View.VISIBLE);
                }
            });

            alpha2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    icon3View.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // At the end of each cycle everything hides and, while the icon is still
                    // attached to its window, the sequence restarts after 333 ms. The delay
                    // applies only from the second cycle on, so the first run starts immediately.
                    icon1.setVisibility(View.INVISIBLE);
                    icon2View.setVisibility(View.INVISIBLE);
                    icon3View.setVisibility(View.INVISIBLE);

                    // Stops the loop once the popup window has gone, so the animators do not keep
                    // restarting.
                    if (!ViewCompat.isAttachedToWindow(icon1)) {
                        return;
                    }
                    alpha0.setStartDelay(333);
                    alpha0.start();
                }
            });

            // Runs once, just before icon1 is first drawn, when the icon window is already
            // showing.
            OneShotPreDrawListener.add(icon1, new Runnable() {
                @Override
                public void run() {
                    alpha0.start();
                }
            });
        }
    }

    public final void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Closes only the windows still showing, so repeated or nested calls do no extra work. The
     * listener fires on the first call that finds it set.
     */
    public void dismiss() {
        if (popupTextWindow != null && popupTextWindow.isShowing()) {
            this.popupTextWindow.dismiss();
        }
        if (popupBackground != null && popupBackground.isShowing()) {
            this.popupBackground.dismiss();
        }
        if (popupIconWindow != null && popupIconWindow.isShowing()) {
            this.popupIconWindow.dismiss();
        }
        if (onDismissListener != null && !dismissNotified) {
            dismissNotified = true;
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * Receives the Poppy that was dismissed, so one listener can serve several popups.
     */
    public interface OnDismissListener {
        void onDismiss(Poppy instance);
    }

    /**
     * title, message, layout and rootView are used unconditionally by show. The layout must
     * contain poppy_title, poppy_content, button_bar_popup, button_negative and button_positive.
     */
    public static class Builder {
        public final Context context;
        @StringRes
        public int title;
        @StringRes
        public int message;
        @DrawableRes
        public int icon1;
        @DrawableRes
        public int icon2;
        @DrawableRes
        public int icon3;
        @LayoutRes
        public int layout;
        public ViewGroup rootView;
        /**
         * A value of 0 means no positive button; show turns it into an empty label.
         */
        public int positiveLabelRes;
        public View.OnClickListener positiveOnClickListener;
        /**
         * Optional; leaving it null drops the icon window and anchors the text to rootView.
         */
        @Nullable
        public View anchorView;
        /**
         * A value of 0 means no negative button, like positiveLabelRes.
         */
        public int negativeLabelRes;
        public View.OnClickListener negativeOnClickListener;
        public OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder withMessage(@StringRes int message) {
            this.message = message;
            return this;
        }

        public Builder withIcon(@DrawableRes int iconRes) {
            this.icon1 = iconRes;
            return this;
        }

        public Builder withIcons(@DrawableRes int icon1, @DrawableRes int icon2) {
            this.icon1 = icon1;
            this.icon2 = icon2;
            return this;
        }

        public Builder withIcons(@DrawableRes int icon1, @DrawableRes int icon2, @DrawableRes int icon3) {
            this.icon1 = icon1;
            this.icon2 = icon2;
            this.icon3 = icon3;
            return this;
        }

        /**
         * This listener reaches showPopupInternal as neutralListener and runs before the popup is
         * dismissed.
         */
        public Builder withPositiveButton(@StringRes int resId, @NonNull View.OnClickListener listener) {
            positiveLabelRes = resId;
            positiveOnClickListener = listener;
            return this;
        }

        /**
         * This listener reaches showPopupInternal as emptyListener. Along with the positive
         * listener, it also decides whether the button bar shows.
         */
        public Builder withNegativeButton(@StringRes int resId, @NonNull View.OnClickListener listener) {
            negativeLabelRes = resId;
            negativeOnClickListener = listener;
            return this;
        }

        public Builder withLayout(@LayoutRes int layoutId) {
            this.layout = layoutId;
            return this;
        }

        /**
         * Gives the icon window a view to centre on and the text window a view to drop from.
         */
        public Builder onView(@NonNull View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder withRoot(@NonNull ViewGroup viewGroup) {
            rootView = viewGroup;
            return this;
        }

        public Poppy show() {
            // Resolved without checks, so an unset id of 0 fails here with a resource lookup
            // error.
            String title = context.getString(this.title);
            String message = context.getString(this.message);

            // An unset id of 0 becomes an empty string, which showPopupInternal treats as a hidden
            // button.
            String negativeLabelRes = (this.negativeLabelRes > 0) ? context.getString(this.negativeLabelRes) : "";
            String positiveLabelRes = (this.positiveLabelRes > 0) ? context.getString(this.positiveLabelRes) : "";

            // Argument order matters: the negative pair comes before the positive pair, and icon1
            // is the icon checked for special animations.
            Poppy poppy = showPopupInternal(anchorView, rootView, title, message,
                    icon1, icon2, icon3,
                    negativeOnClickListener, negativeLabelRes,
                    positiveOnClickListener, positiveLabelRes, layout);
            // Attached only after the windows are shown; a dismissal before this line would not
            // reach the listener.
            poppy.setOnDismissListener(onDismissListener);

            return poppy;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }
    }

}
