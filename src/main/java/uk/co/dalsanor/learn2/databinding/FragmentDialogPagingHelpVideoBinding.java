/*
 * Inflates the fragment_dialog_paging_help_video layout and binds its LinearLayout root to two
 * Buttons, a ViewPager and a CirclePageIndicator. Both inflate overloads end in bind, which
 * searches for the views in the order dismiss button, next button, pager, indicator. bind stops at
 * the first view it cannot find and throws with that view's resource name. A returned binding
 * therefore refers to all four views from one tree, and its final fields keep that pairing fixed.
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

public final class FragmentDialogPagingHelpVideoBinding implements ViewBinding {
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

  /**
   * Stores all four views unchecked; code that builds a binding here rather than through bind must
   * supply non-null views itself.
   */
  public FragmentDialogPagingHelpVideoBinding(@NonNull LinearLayout rootView,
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
  public static FragmentDialogPagingHelpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPagingHelpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the inflated root, which bind expects.
    // Attachment happens next and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_dialog_paging_help_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPagingHelpVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_dismiss;
      Button buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        // id still holds R.id.button_dismiss at the break. For example, a layout lacking both the
        // pager and the indicator reports help_pager, because it is searched first.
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

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentDialogPagingHelpVideoBinding((LinearLayout) rootView, buttonDismiss,
          buttonHelpNext, helpPager, pagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an id the resources do not define,
    // which replaces this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
