/*
 * Holds typed references to the buttons, caption, message and title inside the dialog_simple
 * layout, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree and hand its root to bind, which finds each child by id and calls the constructor only when
 * all six are present. If any child is absent, bind throws instead of returning a partly filled
 * object, so every public field can be relied on as non-null. The fields are final and set once,
 * which ties the binding to the one view tree it was built from.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.cabot.widget.CaptionView;

public final class DialogSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonNeutral;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final CaptionView captionDialog;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  public DialogSimpleBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNegative,
      @NonNull Button buttonNeutral, @NonNull Button buttonPositive,
      @NonNull CaptionView captionDialog, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonNeutral = buttonNeutral;
    this.buttonPositive = buttonPositive;
    this.captionDialog = captionDialog;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout_width and layout_height attributes on the layout's root
    // are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but when parent is non-null it still uses it to
    // build layout params for the root; attaching is done separately below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the first
    // missing view; for example, if buttonNeutral is absent, id equals R.id.buttonNeutral and
    // buttonPositive onward are never searched.
    missingId: {
      id = R.id.buttonNegative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonNeutral;
      Button buttonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutral == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.captionDialog;
      CaptionView captionDialog = ViewBindings.findChildViewById(rootView, id);
      if (captionDialog == null) {
        break missingId;
      }

      // message and title are looked up by platform ids from android.R, not the app's R, so the
      // layout must declare them in the android namespace.
      id = android.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type passes every lookup
      // but raises ClassCastException here.
      return new DialogSimpleBinding((LinearLayout) rootView, buttonNegative, buttonNeutral,
          buttonPositive, captionDialog, message, title);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
