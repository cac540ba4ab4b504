/*
 * Binds the question_action_view layout, whose views are inflated straight into a caller's
 * ViewGroup rather than under a root of their own. inflate therefore needs a parent, attaches the
 * layout to it and binds the parent itself, so getRoot returns that parent. bind then requires
 * five buttons under the given view, two of them ToggleButtons. It stops at the first missing id
 * with a NullPointerException that names it.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class QuestionActionViewBinding implements ViewBinding {
  /**
   * The container the buttons were found under; after inflate, this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Button buttonActionAccessibility;

  @NonNull
  public final ToggleButton buttonActionExplain;

  @NonNull
  public final ToggleButton buttonActionFlag;

  @NonNull
  public final Button buttonActionHelp;

  @NonNull
  public final Button buttonActionReview;

  public QuestionActionViewBinding(@NonNull View rootView,
      @NonNull Button buttonActionAccessibility, @NonNull ToggleButton buttonActionExplain,
      @NonNull ToggleButton buttonActionFlag, @NonNull Button buttonActionHelp,
      @NonNull Button buttonActionReview) {
    this.rootView = rootView;
    this.buttonActionAccessibility = buttonActionAccessibility;
    this.buttonActionExplain = buttonActionExplain;
    this.buttonActionFlag = buttonActionFlag;
    this.buttonActionHelp = buttonActionHelp;
    this.buttonActionReview = buttonActionReview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at run time, because the layout is inflated into parent and
    // parent is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent directly, so there is no separate
    // addView step as in the single-root bindings.
    inflater.inflate(R.layout.question_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QuestionActionViewBinding bind(@NonNull View rootView) {
    int id;
    // The buttons are checked in a fixed order, and each step sets id first, so the exception
    // names the first button not found.
    missingId: {
      id = R.id.button_action_accessibility;
      Button buttonActionAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionAccessibility == null) {
        break missingId;
      }

      id = R.id.button_action_explain;
      ToggleButton buttonActionExplain = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionExplain == null) {
        break missingId;
      }

      id = R.id.button_action_flag;
      ToggleButton buttonActionFlag = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionFlag == null) {
        break missingId;
      }

      id = R.id.button_action_help;
      Button buttonActionHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionHelp == null) {
        break missingId;
      }

      id = R.id.button_action_review;
      Button buttonActionReview = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionReview == null) {
        break missingId;
      }

      return new QuestionActionViewBinding(rootView, buttonActionAccessibility, buttonActionExplain,
          buttonActionFlag, buttonActionHelp, buttonActionReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
