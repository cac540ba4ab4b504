/*
 * Binds a layout of two buttons, a LinearLayout, a ViewPager and a PagerContainer, all required.
 * The one-argument inflate delegates with no parent. The three-argument one inflates without
 * attaching, optionally adds the root to the parent, and finishes in bind. bind either returns a
 * binding holding every view or throws, naming the first ID it did not find.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.pagercontainer.PagerContainer;

import uk.co.dalsanor.learn2.R;

/**
 * Holds only final references, so a binding reflects the views found at bind time and must be
 * rebuilt if the tree is inflated again.
 */
public final class ActivityUnlockAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRestorePurchases;

  @NonNull
  public final Button buttonUnlockFeatures;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerContainer pagerContainer;

  public ActivityUnlockAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRestorePurchases, @NonNull Button buttonUnlockFeatures,
      @NonNull LinearLayout linearLayout, @NonNull ViewPager pager,
      @NonNull PagerContainer pagerContainer) {
    this.rootView = rootView;
    this.buttonRestorePurchases = buttonRestorePurchases;
    this.buttonUnlockFeatures = buttonUnlockFeatures;
    this.linearLayout = linearLayout;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
  }

  /**
   * Returns the ConstraintLayout type so callers need no cast; it is the same object bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, and
    // that root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_unlock_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockAllBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup reuses id, so after a break it holds the ID of the view that failed. For
      // example, a missing pager leaves id at R.id.pager, and the message names that entry.
      id = R.id.button_restore_purchases;
      Button buttonRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestorePurchases == null) {
        break missingId;
      }

      id = R.id.button_unlock_features;
      Button buttonUnlockFeatures = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlockFeatures == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_container;
      PagerContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityUnlockAllBinding((ConstraintLayout) rootView, buttonRestorePurchases,
          buttonUnlockFeatures, linearLayout, pager, pagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
