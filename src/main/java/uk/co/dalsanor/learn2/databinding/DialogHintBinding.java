/*
 * Inflates the dialog_hint layout and keeps its LinearLayout root and seven descendant views in
 * final fields, so callers never look them up themselves. inflate builds the view tree and hands
 * the root to bind. bind finds each view by id and throws on the first one that is absent. Only
 * when all seven are found does it call the constructor. getRoot returns that same root object.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.cabot.widget.CaptionView;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonAudio;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final CaptionView captionDialog;

  @NonNull
  public final ImageView icIndicatorAccessibilityHint;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  public DialogHintBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonAudio,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive,
      @NonNull CaptionView captionDialog, @NonNull ImageView icIndicatorAccessibilityHint,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAudio = buttonAudio;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.captionDialog = captionDialog;
    this.icIndicatorAccessibilityHint = icIndicatorAccessibilityHint;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies LayoutParams
    // for the root; attaching, when requested, is done by the next step, and a true attachToParent
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed;
    // with both button_audio and title absent, only button_audio is reported because it is checked
    // first.
    missingId: {
      id = R.id.button_audio;
      ImageButton buttonAudio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudio == null) {
        break missingId;
      }

      id = R.id.buttonNegative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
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

      id = R.id.ic_indicator_accessibility_hint;
      ImageView icIndicatorAccessibilityHint = ViewBindings.findChildViewById(rootView, id);
      if (icIndicatorAccessibilityHint == null) {
        break missingId;
      }

      // message and title resolve against the framework's android.R rather than the app's R, so
      // the layout must declare them with @android:id/ ids.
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

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, after every lookup has already passed.
      return new DialogHintBinding((LinearLayout) rootView, buttonAudio, buttonNegative,
          buttonPositive, captionDialog, icIndicatorAccessibilityHint, message, title);
    }
    // getResourceName turns the numeric id back into its name, so a missing title produces
    // "Missing required view with ID: android:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
