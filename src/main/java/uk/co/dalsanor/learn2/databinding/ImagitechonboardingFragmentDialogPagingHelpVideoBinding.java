/*
 * Holds typed references to the paging help dialog layout: a LinearLayout root with dismiss and
 * next buttons, a ViewPager and a CirclePageIndicator. Both inflate methods hand the new view to
 * bind, which resolves each child by ID and fills the final fields. A missing child ends binding
 * with an exception naming it, so a returned object always has every field set.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import uk.co.dalsanor.learn2.R;

public final class ImagitechonboardingFragmentDialogPagingHelpVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonDismiss;

  @NonNull
  public final Button buttonHelpNext;

  @NonNull
  public final ViewPager helpPager;

  @NonNull
  public final CirclePageIndicator pagerIndicator;

  public ImagitechonboardingFragmentDialogPagingHelpVideoBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDismiss, @NonNull Button buttonHelpNext, @NonNull ViewPager helpPager,
      @NonNull CirclePageIndicator pagerIndicator) {
    this.rootView = rootView;
    this.buttonDismiss = buttonDismiss;
    this.buttonHelpNext = buttonHelpNext;
    this.helpPager = helpPager;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagitechonboardingFragmentDialogPagingHelpVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagitechonboardingFragmentDialogPagingHelpVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the method returns the inflated root itself; any attaching is done
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.imagitechonboarding_fragment_dialog_paging_help_video,
        parent, false);
    if (attachToParent) {
      // Fails on a null parent, so callers asking to attach must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagitechonboardingFragmentDialogPagingHelpVideoBinding bind(
      @NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and is reported.
    int id;
    // The IDs are checked in the order dismiss, next, pager, indicator, and only the first absent
    // one reaches the exception; for example, if both pager and indicator are missing,
    // R.id.help_pager is reported.
    missingId: {
      id = R.id.button_dismiss;
      Button buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.button_help_next;
      Button buttonHelpNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelpNext == null) {
        break missingId;
      }

      id = R.id.help_pager;
      ViewPager helpPager = ViewBindings.findChildViewById(rootView, id);
      if (helpPager == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CirclePageIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout.
      return new ImagitechonboardingFragmentDialogPagingHelpVideoBinding((LinearLayout) rootView,
          buttonDismiss, buttonHelpNext, helpPager, pagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
