/*
 * Gives typed access to the popup_window_below layout, whose RelativeLayout root holds an
 * ImageView with id popup_triangle. Both inflate overloads finish in bind, which finds that image
 * under the root. It then returns a binding that holds the root twice, as rootView and
 * RelativeLayout1, or throws a NullPointerException naming the missing id.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class PopupWindowBelowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * When filled by bind, this refers to the very root view held in rootView, not to a separate
   * child.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageView popupTriangle;

  public PopupWindowBelowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ImageView popupTriangle) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.popupTriangle = popupTriangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBelowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBelowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_below, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBelowBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout; this cast runs before the triangle lookup.
    RelativeLayout ViewsPopupwindowabove = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_triangle;
      ImageView popupTriangle = ViewBindings.findChildViewById(rootView, id);
      if (popupTriangle == null) {
        break missingId;
      }

      return new PopupWindowBelowBinding((RelativeLayout) rootView, ViewsPopupwindowabove,
          popupTriangle);
    }
    // Reached only after a break, with id still set to popup_triangle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
