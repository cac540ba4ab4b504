/*
 * Binds the star-rating layout. inflate builds it from R.layout.fragment_rating_star, and bind
 * resolves eleven child views under the LinearLayout root. These are five buttons, the button bar,
 * the content ConstraintLayout, two ViewStubs, the TouchFixRatingBar and the rating text. Each
 * lookup sets id first and breaks on null, so the exception names the first absent view in lookup
 * order, which matches field order.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.TouchFixRatingBar;

public final class FragmentRatingStarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonFeedbackSend;

  @NonNull
  public final Button buttonNever;

  @NonNull
  public final Button buttonNotNow;

  @NonNull
  public final Button buttonRatingPublish;

  @NonNull
  public final Button buttonRatingSend;

  @NonNull
  public final LinearLayout ratingButtonBar;

  @NonNull
  public final ConstraintLayout ratingContent;

  /**
   * Held as a ViewStub, not as the layout it inflates: ViewStub.inflate swaps the stub out of its
   * parent for the new view, and this final field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub ratingFeedbackStub;

  @NonNull
  public final ViewStub ratingPublishStub;

  @NonNull
  public final TouchFixRatingBar ratingStarBar;

  @NonNull
  public final TextView ratingText;

  /**
   * Takes all twelve references in field order; bind calls it only after every lookup has
   * succeeded, so direct callers must supply the same non-null views.
   */
  public FragmentRatingStarBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFeedbackSend, @NonNull Button buttonNever,
      @NonNull Button buttonNotNow, @NonNull Button buttonRatingPublish,
      @NonNull Button buttonRatingSend, @NonNull LinearLayout ratingButtonBar,
      @NonNull ConstraintLayout ratingContent, @NonNull ViewStub ratingFeedbackStub,
      @NonNull ViewStub ratingPublishStub, @NonNull TouchFixRatingBar ratingStarBar,
      @NonNull TextView ratingText) {
    this.rootView = rootView;
    this.buttonFeedbackSend = buttonFeedbackSend;
    this.buttonNever = buttonNever;
    this.buttonNotNow = buttonNotNow;
    this.buttonRatingPublish = buttonRatingPublish;
    this.buttonRatingSend = buttonRatingSend;
    this.ratingButtonBar = ratingButtonBar;
    this.ratingContent = ratingContent;
    this.ratingFeedbackStub = ratingFeedbackStub;
    this.ratingPublishStub = ratingPublishStub;
    this.ratingStarBar = ratingStarBar;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingStarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout parameters while still
    // returning the LinearLayout itself, not parent.
    View root = inflater.inflate(R.layout.fragment_rating_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingStarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.button_feedback_send;
      // The generic lookup casts to the declared type, so a view with this ID but another class
      // throws ClassCastException instead of breaking to the missing-view error.
      Button buttonFeedbackSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedbackSend == null) {
        break missingId;
      }

      id = R.id.button_never;
      Button buttonNever = ViewBindings.findChildViewById(rootView, id);
      if (buttonNever == null) {
        break missingId;
      }

      id = R.id.button_not_now;
      Button buttonNotNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotNow == null) {
        break missingId;
      }

      id = R.id.button_rating_publish;
      Button buttonRatingPublish = ViewBindings.findChildViewById(rootView, id);
      if (buttonRatingPublish == null) {
        break missingId;
      }

      id = R.id.button_rating_send;
      Button buttonRatingSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonRatingSend == null) {
        break missingId;
      }

      id = R.id.rating_button_bar;
      LinearLayout ratingButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingButtonBar == null) {
        break missingId;
      }

      id = R.id.rating_content;
      ConstraintLayout ratingContent = ViewBindings.findChildViewById(rootView, id);
      if (ratingContent == null) {
        break missingId;
      }

      id = R.id.rating_feedback_stub;
      ViewStub ratingFeedbackStub = ViewBindings.findChildViewById(rootView, id);
      if (ratingFeedbackStub == null) {
        break missingId;
      }

      id = R.id.rating_publish_stub;
      ViewStub ratingPublishStub = ViewBindings.findChildViewById(rootView, id);
      if (ratingPublishStub == null) {
        break missingId;
      }

      id = R.id.rating_star_bar;
      TouchFixRatingBar ratingStarBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarBar == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have passed; the root is cast to LinearLayout last.
      return new FragmentRatingStarBinding((LinearLayout) rootView, buttonFeedbackSend,
          buttonNever, buttonNotNow, buttonRatingPublish, buttonRatingSend, ratingButtonBar,
          ratingContent, ratingFeedbackStub, ratingPublishStub, ratingStarBar, ratingText);
    }
    // id is the last one assigned before the break: if button_never is absent, id is
    // R.id.button_never and the nine later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
