/*
 * Binds the search results layout, whose root is itself a GridView, so rootView and list are one
 * object. bind needs no child lookup: it rejects null, casts the root and wraps it. inflate first
 * builds the tree from R.layout.fragment_search_results.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.learn2.R;

public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  public final GridView rootView;

  @NonNull
  public final GridView list;

  public FragmentSearchResultsBinding(@NonNull GridView rootView, @NonNull GridView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned root the GridView
    // itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a GridView throws ClassCastException here.
    GridView list = (GridView) rootView;

    return new FragmentSearchResultsBinding((GridView) rootView, list);
  }
}
