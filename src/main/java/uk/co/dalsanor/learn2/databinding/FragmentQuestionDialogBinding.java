/*
 * Binds the question dialog layout. inflate builds it from R.layout.fragment_question_dialog, and
 * bind resolves the close button, an included content container and the question image, in that
 * order. The included container is wrapped in its own QuestionContentContainerBinding, so callers
 * reach its views through questionContentContainerRef. The RelativeLayout root also serves as
 * dialogContainer, so those two fields share one object. Any lookup that returns null ends the
 * checks and throws with that view's resource name.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentQuestionDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final RelativeLayout dialogContainer;

  /**
   * Nested binding for the included container, built from the view found under ID
   * question_content_container_ref.
   */
  @NonNull
  public final QuestionContentContainerBinding questionContentContainerRef;

  @NonNull
  public final ImageView questionImage;

  public FragmentQuestionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull RelativeLayout dialogContainer,
      @NonNull QuestionContentContainerBinding questionContentContainerRef,
      @NonNull ImageView questionImage) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.dialogContainer = dialogContainer;
    this.questionContentContainerRef = questionContentContainerRef;
    this.questionImage = questionImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the dialog root itself; parent, when given, only
    // supplies layout parameters until addView below.
    View root = inflater.inflate(R.layout.fragment_question_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // Taking the root as dialogContainer needs no lookup; a root that is not a RelativeLayout
      // throws ClassCastException here, before the later views are checked.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.question_content_container_ref;
      View questionContentContainerRef = ViewBindings.findChildViewById(rootView, id);
      if (questionContentContainerRef == null) {
        break missingId;
      }
      // Delegates to QuestionContentContainerBinding.bind so the included view's children are
      // reached through their own typed binding.
      QuestionContentContainerBinding binding_questionContentContainerRef = QuestionContentContainerBinding.bind(questionContentContainerRef);

      id = R.id.questionImage;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      return new FragmentQuestionDialogBinding((RelativeLayout) rootView, buttonClose,
          dialogContainer, binding_questionContentContainerRef, questionImage);
    }
    // Reached only via break; id holds whichever of the three IDs was assigned last, which is the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
