/*
 * Holds typed references to the book category list item: a LinearLayout root, that same root again
 * as buttonMovingOff, and two TextViews. Inflating ends in bind, which takes the root as the
 * button and looks up only the two text views by ID.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ListItemBookCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonMovingOff;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text3;

  public ListItemBookCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonMovingOff, @NonNull TextView text1, @NonNull TextView text3) {
    this.rootView = rootView;
    this.buttonMovingOff = buttonMovingOff;
    this.text1 = text1;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached at inflation; the optional addView below does that.
    View root = inflater.inflate(R.layout.list_item_book_category, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and is reported.
    int id;
    missingId: {
      // buttonMovingOff is the root itself rather than a child, so it needs no lookup and can
      // never be reported missing; the cast throws if the root is not a LinearLayout. id is set
      // only before each lookup, which is enough because every break follows one.
      LinearLayout buttonMovingOff = (LinearLayout) rootView;

      // Uses the platform ID android.R.id.text1, while text3 below uses the app's own R.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      return new ListItemBookCategoryBinding((LinearLayout) rootView, buttonMovingOff, text1,
          text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
