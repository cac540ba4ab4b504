/*
 * Binds the single-choice category row, whose root is a CheckedRelativeLayout, to typed fields for
 * a percentage suffix label and the two platform text views text1 and text2. inflate builds the
 * row from its layout and delegates to bind. bind looks up the three children in a fixed order and
 * fails on the first one absent. The fields are final, so a binding stays tied to the one row it
 * was made from.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.imagitechlibrary.CheckedRelativeLayout;
import uk.co.dalsanor.learn2.R;

public final class ListItemCategorySingleChoiceBinding implements ViewBinding {
  @NonNull
  public final CheckedRelativeLayout rootView;

  @NonNull
  public final TextView categoryPercentageSuffix;

  /**
   * Typed as CheckedTextView, so the layout's text1 must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final CheckedTextView text1;

  @NonNull
  public final TextView text2;

  public ListItemCategorySingleChoiceBinding(@NonNull CheckedRelativeLayout rootView,
      @NonNull TextView categoryPercentageSuffix, @NonNull CheckedTextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.categoryPercentageSuffix = categoryPercentageSuffix;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public CheckedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategorySingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategorySingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachment happens below, so bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.list_item_category_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategorySingleChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.category_percentage_suffix;
      TextView categoryPercentageSuffix = ViewBindings.findChildViewById(rootView, id);
      if (categoryPercentageSuffix == null) {
        break missingId;
      }

      // This is a framework id, not one from the app's R class, so a missing text1 is reported as
      // android:id/text1.
      id = android.R.id.text1;
      CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CheckedRelativeLayout; any other root type throws
      // ClassCastException here.
      return new ListItemCategorySingleChoiceBinding((CheckedRelativeLayout) rootView,
          categoryPercentageSuffix, text1, text2);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
