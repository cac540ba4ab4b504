/*
 * Binds the grid variant of the results details layout: a FrameLayout root holding a GridView and
 * a TextView under the platform id empty. Both inflate overloads end in bind, which looks up the
 * two children and then uses the root itself for the third field.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentExamresultsdetailsfragmentGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final GridView list;

  /**
   * Same object as rootView; bind casts the root rather than searching below it.
   */
  @NonNull
  public final FrameLayout resultsDetailsRoot;

  public FragmentExamresultsdetailsfragmentGridBinding(@NonNull FrameLayout rootView,
      @NonNull TextView empty, @NonNull GridView list,
      @NonNull FrameLayout resultsDetailsRoot) {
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
  public static FragmentExamresultsdetailsfragmentGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamresultsdetailsfragmentGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_examresultsdetailsfragment_grid, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamresultsdetailsfragmentGridBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Uses the platform id from android.R, while list below uses the app's R, so the layout must
      // declare @android:id/empty and the app's own list id.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      GridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Cast after both lookups, so a non-FrameLayout root holding both children throws
      // ClassCastException rather than the missing-view exception.
      FrameLayout resultsDetailsRoot = (FrameLayout) rootView;

      return new FragmentExamresultsdetailsfragmentGridBinding((FrameLayout) rootView, empty, list,
          resultsDetailsRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
