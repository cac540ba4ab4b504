/*
 * Binds a bar layout whose root LinearLayout holds a SwitchCompat and a TextView. inflate builds
 * it from the layout resource and passes the root to bind. bind requires both children, then
 * stores the root twice, as rootView and as showIncorrectContainer, so in a binding made by bind
 * those two fields name the same view.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class BarShowIncorrectOnlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat buttonShowIncorrectOnly;

  @NonNull
  public final TextView postTestShowWrongText;

  /**
   * bind sets this to the root itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout showIncorrectContainer;

  public BarShowIncorrectOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat buttonShowIncorrectOnly, @NonNull TextView postTestShowWrongText,
      @NonNull LinearLayout showIncorrectContainer) {
    this.rootView = rootView;
    this.buttonShowIncorrectOnly = buttonShowIncorrectOnly;
    this.postTestShowWrongText = postTestShowWrongText;
    this.showIncorrectContainer = showIncorrectContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarShowIncorrectOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarShowIncorrectOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the result is its own root; adding it to parent is a
    // separate step below.
    View root = inflater.inflate(R.layout.bar_show_incorrect_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarShowIncorrectOnlyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The switch is checked before the text view, so when both are missing the switch's ID is
      // the one in the message.
      id = R.id.button_show_incorrect_only;
      SwitchCompat buttonShowIncorrectOnly = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowIncorrectOnly == null) {
        break missingId;
      }

      id = R.id.post_test_show_wrong_text;
      TextView postTestShowWrongText = ViewBindings.findChildViewById(rootView, id);
      if (postTestShowWrongText == null) {
        break missingId;
      }

      // The root is not looked up by ID but used directly, and the cast throws ClassCastException
      // if it is not a LinearLayout.
      LinearLayout showIncorrectContainer = (LinearLayout) rootView;

      return new BarShowIncorrectOnlyBinding((LinearLayout) rootView, buttonShowIncorrectOnly,
          postTestShowWrongText, showIncorrectContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
