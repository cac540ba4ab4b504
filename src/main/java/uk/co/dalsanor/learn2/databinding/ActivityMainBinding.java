/*
 * Collects the views of the activity_main layout into final fields. These are the previous, next
 * and remove-ads buttons; a ControllableViewPager2 content pager and a DialViewPager, each with a
 * TouchForwardingLayout; the video container, overlay and title; a PagerContainer; a selector
 * pager; and an upgrade label. inflate creates the tree, attaches it to parent only on request and
 * hands it to bind. bind resolves children by ID in field order and throws on the first absent
 * one. menuPagersLayout is not looked up but taken from the root.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pagercontainer.PagerContainer;

import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2;
import uk.co.dalsanor.learn2.L2SelectorViewPager;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.TouchForwardingLayout;
import uk.co.dalsanor.mathete.widget.DialViewPager;

/**
 * All fields are assigned once in the constructor and are non-null when the instance comes from
 * bind. menuPagersLayout and rootView hold the same RelativeLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton buttonNext;

    @NonNull
    public final ImageButton buttonPrev;

    @NonNull
    public final Button buttonRemoveAds;

    @NonNull
    public final ControllableViewPager2 content;

    @NonNull
    public final TouchForwardingLayout contentPagerLayout;

    @NonNull
    public final DialViewPager dialPager;

    @NonNull
    public final TouchForwardingLayout dialPagerLayout;

    @NonNull
    public final TextView labelHasUpgrade;

    @NonNull
    public final RelativeLayout menuPagersLayout;

    @NonNull
    public final FragmentContainerView menuVideoContainer;

    @NonNull
    public final ImageView menuVideoOverlay;

    @NonNull
    public final TextView menuVideoTitle;

    @NonNull
    public final PagerContainer pagerContainer;

    @NonNull
    public final L2SelectorViewPager selectorPager;

    /**
     * The constructor takes views in the same alphabetical order as the fields and stores them
     * unchecked. Arguments of the same type, such as the two ImageButtons or the two
     * TouchForwardingLayouts, must not be swapped.
     */
    public ActivityMainBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageButton buttonNext,
            @NonNull ImageButton buttonPrev,
            @NonNull Button buttonRemoveAds,
            @NonNull ControllableViewPager2 content,
            @NonNull TouchForwardingLayout contentPagerLayout,
            @NonNull DialViewPager dialPager,
            @NonNull TouchForwardingLayout dialPagerLayout,
            @NonNull TextView labelHasUpgrade,
            @NonNull RelativeLayout menuPagersLayout,
            @NonNull FragmentContainerView menuVideoContainer,
            @NonNull ImageView menuVideoOverlay,
            @NonNull TextView menuVideoTitle,
            @NonNull PagerContainer pagerContainer,
            @NonNull L2SelectorViewPager selectorPager) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.buttonPrev = buttonPrev;
        this.buttonRemoveAds = buttonRemoveAds;
        this.content = content;
        this.contentPagerLayout = contentPagerLayout;
        this.dialPager = dialPager;
        this.dialPagerLayout = dialPagerLayout;
        this.labelHasUpgrade = labelHasUpgrade;
        this.menuPagersLayout = menuPagersLayout;
        this.menuVideoContainer = menuVideoContainer;
        this.menuVideoOverlay = menuVideoOverlay;
        this.menuVideoTitle = menuVideoTitle;
        this.pagerContainer = pagerContainer;
        this.selectorPager = selectorPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the inflater has no parent from which to build
        // the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root. addView
        // below does the attaching and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and id is reassigned before each one, so after a break it
        // names the first missing view. For example, if only dial_pager is absent, the three
        // button checks and both content checks pass, and the error reports dial_pager.
        missingId: {
            id = R.id.button_next;
            ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.button_prev;
            ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrev == null) {
                break missingId;
            }

            id = R.id.button_remove_ads;
            Button buttonRemoveAds = ViewBindings.findChildViewById(rootView, id);
            if (buttonRemoveAds == null) {
                break missingId;
            }

            id = R.id.content;
            ControllableViewPager2 content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_pager_layout;
            TouchForwardingLayout contentPagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentPagerLayout == null) {
                break missingId;
            }

            id = R.id.dial_pager;
            DialViewPager dialPager = ViewBindings.findChildViewById(rootView, id);
            if (dialPager == null) {
                break missingId;
            }

            id = R.id.dial_pager_layout;
            TouchForwardingLayout dialPagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialPagerLayout == null) {
                break missingId;
            }

            id = R.id.label_has_upgrade;
            TextView labelHasUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (labelHasUpgrade == null) {
                break missingId;
            }

            // menuPagersLayout is the root itself rather than a child found by ID, so no check can
            // fail here and it always equals rootView.
            RelativeLayout menuPagersLayout = (RelativeLayout) rootView;

            id = R.id.menu_video_container;
            FragmentContainerView menuVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (menuVideoContainer == null) {
                break missingId;
            }

            id = R.id.menu_video_overlay;
            ImageView menuVideoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (menuVideoOverlay == null) {
                break missingId;
            }

            id = R.id.menu_video_title;
            TextView menuVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuVideoTitle == null) {
                break missingId;
            }

            id = R.id.pager_container;
            PagerContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (pagerContainer == null) {
                break missingId;
            }

            id = R.id.selector_pager;
            L2SelectorViewPager selectorPager = ViewBindings.findChildViewById(rootView, id);
            if (selectorPager == null) {
                break missingId;
            }

            // This line is reached only when all thirteen lookups succeed; the cast requires the
            // layout's root to be a RelativeLayout.
            return new ActivityMainBinding((RelativeLayout) rootView, buttonNext, buttonPrev,
                    buttonRemoveAds, content, contentPagerLayout, dialPager, dialPagerLayout,
                    labelHasUpgrade, menuPagersLayout, menuVideoContainer, menuVideoOverlay,
                    menuVideoTitle, pagerContainer, selectorPager);
        }
        // getResourceName converts the numeric id to its package:type/name form before it is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
