/*
 * Binds the feedback_form layout, whose ScrollView root holds a LinearLayout, a header text view
 * and three EditText fields for name, email and feedback. inflate creates the tree and passes the
 * root to bind, which finds all five children before building the object, so none of the public
 * fields is ever null. No input values are read or stored here; callers read them directly from
 * the EditText fields.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FeedbackFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText emailInput;

  /**
   * The inner LinearLayout is bound as well as the fields it contains, because each search covers
   * the whole subtree below the ScrollView and not only its direct children.
   */
  @NonNull
  public final LinearLayout feedbackForm;

  @NonNull
  public final TextView feedbackHeader;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final EditText nameInput;

  public FeedbackFormBinding(@NonNull ScrollView rootView, @NonNull EditText emailInput,
      @NonNull LinearLayout feedbackForm, @NonNull TextView feedbackHeader,
      @NonNull EditText feedbackInput, @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.feedbackForm = feedbackForm;
    this.feedbackHeader = feedbackHeader;
    this.feedbackInput = feedbackInput;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.feedback_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order with email_input first, so a layout lacking both email_input
    // and name_input reports email_input.
    missingId: {
      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.feedback_form;
      LinearLayout feedbackForm = ViewBindings.findChildViewById(rootView, id);
      if (feedbackForm == null) {
        break missingId;
      }

      id = R.id.feedback_header;
      TextView feedbackHeader = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeader == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // The ScrollView cast matches the declared rootView type; a layout with any other root class
      // throws ClassCastException here.
      return new FeedbackFormBinding((ScrollView) rootView, emailInput, feedbackForm,
          feedbackHeader, feedbackInput, nameInput);
    }
    // The exception carries the full resource name, for example of the form package:id/name_input,
    // rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
