/*
 * Binds the popup_window_above layout, a RelativeLayout root with the ImageView popup_triangle
 * inside it. inflate builds the layout and defers to bind, which needs only that one child and
 * throws a NullPointerException naming popup_triangle when it is absent. The root itself is
 * exposed both as rootView and as RelativeLayout1.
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

public final class PopupWindowAboveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * When built by bind, this is the same instance as rootView, set from the cast root.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageView popupTriangle;

  public PopupWindowAboveBinding(@NonNull RelativeLayout rootView,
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
  public static PopupWindowAboveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowAboveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it; attaching happens
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_window_above, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowAboveBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // before popup_triangle is checked.
    RelativeLayout ViewsPopupwindowabove = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_triangle;
      ImageView popupTriangle = ViewBindings.findChildViewById(rootView, id);
      if (popupTriangle == null) {
        break missingId;
      }

      return new PopupWindowAboveBinding((RelativeLayout) rootView, ViewsPopupwindowabove,
          popupTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
