/*
 * Binds the fragment_customise_test layout: a ListView, a ContentLoadingProgressBar and a
 * GlowingTextView inside a LinearLayout root. Both inflate overloads end in bind, which resolves
 * the three views in order. If any of them is absent, bind throws instead of returning a partial
 * binding, so all three fields are non-null in every binding it returns.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.R;

public final class FragmentCustomiseTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final GlowingTextView selectedOptionData;

  public FragmentCustomiseTestBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar empty, @NonNull ListView list,
      @NonNull GlowingTextView selectedOptionData) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.selectedOptionData = selectedOptionData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomiseTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomiseTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, when given, only supplies layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_customise_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomiseTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // empty uses the platform id android.R.id.empty, while list uses the app's own R.id.list
      // rather than android.R.id.list, so the layout must declare each id in its own namespace.
      id = android.R.id.empty;
      ContentLoadingProgressBar empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.selected_option_data;
      GlowingTextView selectedOptionData = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptionData == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after the three lookups succeed.
      return new FragmentCustomiseTestBinding((LinearLayout) rootView, empty, list,
          selectedOptionData);
    }
    // getResourceName resolves both platform and app ids, so a missing empty view is reported
    // under the android package, while list and selected_option_data are reported under the app's
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
