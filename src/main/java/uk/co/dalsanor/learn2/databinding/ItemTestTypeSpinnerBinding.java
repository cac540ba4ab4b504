/*
 * Holds typed references to the test-type spinner item: a LinearLayout root with an info
 * ImageButton and a CheckedTextView. Both inflate methods pass the new view to bind, which finds
 * the two children by ID and throws with the name of the first one not found.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ItemTestTypeSpinnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonInfo;

  @NonNull
  public final CheckedTextView text1;

  public ItemTestTypeSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonInfo, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_test_type_spinner, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestTypeSpinnerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and is reported.
    int id;
    missingId: {
      id = R.id.button_info;
      ImageButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      // This ID comes from the platform's android.R, not the app's R, so the layout must give the
      // text view that framework ID. If the view is absent, the error reports it under the android
      // package name.
      id = android.R.id.text1;
      CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemTestTypeSpinnerBinding((LinearLayout) rootView, buttonInfo, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
