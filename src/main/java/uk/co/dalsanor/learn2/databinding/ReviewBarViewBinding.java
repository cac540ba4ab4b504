/*
 * Binds the review_bar_view layout, whose views are inflated directly into a caller-supplied
 * parent. inflate attaches them and binds the parent, so getRoot returns that parent. bind looks
 * up the LinearLayout review_bar and the HorizontalScrollView review_bar_root beneath the view it
 * is given. If either is absent, it throws a NullPointerException with the missing id's name.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ReviewBarViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout reviewBar;

  /**
   * Found by id like any child, even though it is named as a root; rootView is the container
   * passed to bind.
   */
  @NonNull
  public final HorizontalScrollView reviewBarRoot;

  public ReviewBarViewBinding(@NonNull View rootView, @NonNull LinearLayout reviewBar,
      @NonNull HorizontalScrollView reviewBarRoot) {
    this.rootView = rootView;
    this.reviewBar = reviewBar;
    this.reviewBarRoot = reviewBarRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views attach to parent as part of inflation, and then parent is bound rather than the
    // inflated view.
    inflater.inflate(R.layout.review_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReviewBarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.review_bar;
      LinearLayout reviewBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewBar == null) {
        break missingId;
      }

      id = R.id.review_bar_root;
      HorizontalScrollView reviewBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (reviewBarRoot == null) {
        break missingId;
      }

      return new ReviewBarViewBinding(rootView, reviewBar, reviewBarRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
