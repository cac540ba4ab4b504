/*
 * Binds the progress screen layout: a LinearLayout root that holds four ToggleButtons, a ViewPager
 * and a RadioGroup, each found by id and stored in a final field. inflate builds the view tree
 * from the layout and passes it to bind. bind looks up every required view in a fixed order and
 * constructs the binding only once all six are present. If any lookup returns null, bind throws a
 * NullPointerException naming that id's resource, so callers get either a complete binding or
 * none.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.dalsanor.learn2.R;

public final class ActivityProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToggleButton buttonProgressCategory;

  @NonNull
  public final ToggleButton buttonProgressOverall;

  @NonNull
  public final ToggleButton buttonProgressSummary;

  @NonNull
  public final ToggleButton buttonProgressVerdict;

  @NonNull
  public final ViewPager progressPager;

  @NonNull
  public final RadioGroup progressTabsContainer;

  public ActivityProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton buttonProgressCategory,
      @NonNull ToggleButton buttonProgressOverall,
      @NonNull ToggleButton buttonProgressSummary,
      @NonNull ToggleButton buttonProgressVerdict, @NonNull ViewPager progressPager,
      @NonNull RadioGroup progressTabsContainer) {
    this.rootView = rootView;
    this.buttonProgressCategory = buttonProgressCategory;
    this.buttonProgressOverall = buttonProgressOverall;
    this.buttonProgressSummary = buttonProgressSummary;
    this.buttonProgressVerdict = buttonProgressVerdict;
    this.progressPager = progressPager;
    this.progressTabsContainer = progressTabsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach turned off lets the root take the parent's layout
    // parameters. The addView below attaches it only when asked, and a null parent with
    // attachToParent true would fail there.
    View root = inflater.inflate(R.layout.activity_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup first stores its id and breaks out of this block on null, so the code after the
    // block knows which id was missing. The block can only be left by a break, because its last
    // statement returns.
    missingId: {
      id = R.id.button_progress_category;
      ToggleButton buttonProgressCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressCategory == null) {
        break missingId;
      }

      id = R.id.button_progress_overall;
      ToggleButton buttonProgressOverall = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressOverall == null) {
        break missingId;
      }

      id = R.id.button_progress_summary;
      ToggleButton buttonProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressSummary == null) {
        break missingId;
      }

      id = R.id.button_progress_verdict;
      ToggleButton buttonProgressVerdict = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressVerdict == null) {
        break missingId;
      }

      // Example: if the layout had no progress_pager, the four buttons found above are dropped, id
      // stays R.id.progress_pager, and the message ends with that resource's name in
      // package:id/progress_pager form.
      id = R.id.progress_pager;
      ViewPager progressPager = ViewBindings.findChildViewById(rootView, id);
      if (progressPager == null) {
        break missingId;
      }

      id = R.id.progress_tabs_container;
      RadioGroup progressTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressTabsContainer == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout, and any other type fails
      // here with a ClassCastException.
      return new ActivityProgressBinding((LinearLayout) rootView, buttonProgressCategory,
          buttonProgressOverall, buttonProgressSummary, buttonProgressVerdict, progressPager,
          progressTabsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
