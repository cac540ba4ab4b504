/*
 * Inflates the dialog_shortcut layout and binds its FrameLayout root, a LinearLayout button bar,
 * two buttons and two text views to final fields. inflate builds the tree and calls bind. bind
 * searches the root's descendants for each id in a fixed order and constructs the binding only
 * when all are present. The first absent id ends binding with an exception that names it.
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

public final class DialogShortcutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonBarPopup;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView poppyContent;

  @NonNull
  public final TextView poppyTitle;

  /**
   * Stores the references unchecked; direct callers skip the presence checks that bind performs.
   */
  public DialogShortcutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonBarPopup, @NonNull Button buttonNegative,
      @NonNull Button buttonPositive, @NonNull TextView poppyContent,
      @NonNull TextView poppyTitle) {
    this.rootView = rootView;
    this.buttonBarPopup = buttonBarPopup;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.poppyContent = poppyContent;
    this.poppyTitle = poppyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent, if given, only shapes the root's
    // LayoutParams, and the explicit addView below performs the attach, throwing a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortcutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // The bar is located independently of the two buttons, so bind does not check that
      // button_negative and button_positive actually sit inside button_bar_popup.
      id = R.id.button_bar_popup;
      LinearLayout buttonBarPopup = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarPopup == null) {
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

      id = R.id.poppy_content;
      TextView poppyContent = ViewBindings.findChildViewById(rootView, id);
      if (poppyContent == null) {
        break missingId;
      }

      id = R.id.poppy_title;
      TextView poppyTitle = ViewBindings.findChildViewById(rootView, id);
      if (poppyTitle == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type raises a ClassCastException
      // here even after all lookups pass.
      return new DialogShortcutBinding((FrameLayout) rootView, buttonBarPopup, buttonNegative,
          buttonPositive, poppyContent, poppyTitle);
    }
    // A missing poppy_title is reported with a name ending in :id/poppy_title, prefixed by the
    // package that owns the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
