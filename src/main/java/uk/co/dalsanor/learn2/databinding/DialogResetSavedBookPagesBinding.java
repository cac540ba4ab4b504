/*
 * Inflates the dialog_reset_saved_book_pages layout and binds its FrameLayout root, a LinearLayout
 * button bar, two buttons and two text views to final fields. inflate hands the root to bind,
 * which verifies each view in turn and only then constructs the binding. If a view is missing,
 * binding stops with an exception naming that id.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class DialogResetSavedBookPagesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonBarDialog;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Takes the views as passed with no validation; bind is the route that guarantees each one was
   * found first.
   */
  public DialogResetSavedBookPagesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonBarDialog, @NonNull Button buttonNegative,
      @NonNull Button buttonPositive, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBarDialog = buttonBarDialog;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetSavedBookPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplying no parent means the root's layout_* attributes produce no LayoutParams, so the
    // eventual container decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetSavedBookPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reset_saved_book_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetSavedBookPagesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // The bar and its buttons are each found from the root independently, so bind does not check
      // that the two buttons are children of button_bar_dialog.
      id = R.id.button_bar_dialog;
      LinearLayout buttonBarDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarDialog == null) {
        break missingId;
      }

      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // content uses the app's R while title uses the framework's android.R, so the layout must
      // mix an app id with @android:id/title.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type fails with a ClassCastException once
      // every lookup has succeeded.
      return new DialogResetSavedBookPagesBinding((FrameLayout) rootView, buttonBarDialog,
          buttonNegative, buttonPositive, content, title);
    }
    // A missing content view is reported with a name ending in :id/content, prefixed by the
    // package that owns the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
