/*
 * Binds the list variant of the results details layout: a FrameLayout root with a ListView and a
 * TextView under the platform id empty. Both inflate overloads funnel into bind, which finds the
 * two children and reuses the root as resultsDetailsRoot.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentExamresultsdetailsfragmentListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout resultsDetailsRoot;

  public FragmentExamresultsdetailsfragmentListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView empty, @NonNull ListView list, @NonNull FrameLayout resultsDetailsRoot) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.resultsDetailsRoot = resultsDetailsRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamresultsdetailsfragmentListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamresultsdetailsfragmentListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which bind
    // then casts; attaching, if asked, is done by addView.
    View root = inflater.inflate(R.layout.fragment_examresultsdetailsfragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamresultsdetailsfragmentListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // empty is the platform id android.R.id.empty, not an id from the app's R, so a layout
      // declaring its own id named empty would not match it.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      // The result is cast to ListView on assignment, so a GridView under this id throws
      // ClassCastException rather than reaching the null check.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      FrameLayout resultsDetailsRoot = (FrameLayout) rootView;

      return new FragmentExamresultsdetailsfragmentListBinding((FrameLayout) rootView, empty, list,
          resultsDetailsRoot);
    }
    // If empty is absent, id still holds android.R.id.empty, so the message names the platform
    // resource, such as android:id/empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
