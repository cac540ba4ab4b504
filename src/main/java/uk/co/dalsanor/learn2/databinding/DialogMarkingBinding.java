/*
 * Inflates the dialog_marking layout and binds its RelativeLayout root and ten descendant views to
 * final fields. These views are two image buttons, two text views, a frame, an indicator image,
 * two radio buttons with their radio group, and a Space. inflate builds the tree and passes the
 * root to bind. bind looks up each id in a fixed order and aborts with an exception on the first
 * gap. The constructor receives only views that were all found.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class DialogMarkingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonAudio;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icIndicatorAccessibilityExplanation;

  @NonNull
  public final RadioButton radioDialogMarkingExtra;

  @NonNull
  public final RadioButton radioDialogMarkingOfficial;

  @NonNull
  public final RadioGroup radioGroupDialogMarking;

  /**
   * Kept as a required field like the others even though a Space draws nothing; bind still fails
   * if spacing_main is missing from the layout.
   */
  @NonNull
  public final Space spacingMain;

  public DialogMarkingBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton buttonAudio,
      @NonNull ImageButton buttonClose, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull FrameLayout frameLayout,
      @NonNull ImageView icIndicatorAccessibilityExplanation,
      @NonNull RadioButton radioDialogMarkingExtra,
      @NonNull RadioButton radioDialogMarkingOfficial,
      @NonNull RadioGroup radioGroupDialogMarking, @NonNull Space spacingMain) {
    this.rootView = rootView;
    this.buttonAudio = buttonAudio;
    this.buttonClose = buttonClose;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.frameLayout = frameLayout;
    this.icIndicatorAccessibilityExplanation = icIndicatorAccessibilityExplanation;
    this.radioDialogMarkingExtra = radioDialogMarkingExtra;
    this.radioDialogMarkingOfficial = radioDialogMarkingOfficial;
    this.radioGroupDialogMarking = radioGroupDialogMarking;
    this.spacingMain = spacingMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent shape the root's LayoutParams
    // without adding it; the explicit addView below performs the attach, and throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_marking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Lookups run in declaration order from button_audio to spacing_main, and id always holds the
    // one being tried, so the error names the earliest missing view in that sequence.
    missingId: {
      id = R.id.button_audio;
      ImageButton buttonAudio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudio == null) {
        break missingId;
      }

      id = R.id.button_close;
      // Searches every descendant of the root, not just direct children, so a view nested inside
      // frameLayout or elsewhere still matches.
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ic_indicator_accessibility_explanation;
      ImageView icIndicatorAccessibilityExplanation = ViewBindings.findChildViewById(rootView, id);
      if (icIndicatorAccessibilityExplanation == null) {
        break missingId;
      }

      id = R.id.radio_dialog_marking_extra;
      // Each radio button is located from the root independently of the radio group, so bind does
      // not check that either button actually sits inside radio_group_dialog_marking.
      RadioButton radioDialogMarkingExtra = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogMarkingExtra == null) {
        break missingId;
      }

      id = R.id.radio_dialog_marking_official;
      RadioButton radioDialogMarkingOfficial = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogMarkingOfficial == null) {
        break missingId;
      }

      id = R.id.radio_group_dialog_marking;
      RadioGroup radioGroupDialogMarking = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDialogMarking == null) {
        break missingId;
      }

      id = R.id.spacing_main;
      Space spacingMain = ViewBindings.findChildViewById(rootView, id);
      if (spacingMain == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root; a layout whose root is another type passes every
      // id check and then fails here with a ClassCastException.
      return new DialogMarkingBinding((RelativeLayout) rootView, buttonAudio, buttonClose,
          dialogMessage, dialogTitle, frameLayout, icIndicatorAccessibilityExplanation,
          radioDialogMarkingExtra, radioDialogMarkingOfficial, radioGroupDialogMarking, spacingMain);
    }
    // A missing radio_dialog_marking_official, for example, produces a message ending in
    // :id/radio_dialog_marking_official, prefixed by the package that owns the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
