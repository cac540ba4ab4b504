/*
 * Binds the fragment_case_study_question_intro layout: a play-video button, an image and two text
 * views under a LinearLayout root. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated view to bind. Both paths end in bind, which collects the
 * four children and refuses to construct the binding if any is absent. The resulting fields are
 * final, so each binding stays tied to the one view tree it was built from.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentCaseStudyQuestionIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonIntroPlayVideo;

  @NonNull
  public final ImageView rsaLogo;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  public FragmentCaseStudyQuestionIntroBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonIntroPlayVideo, @NonNull ImageView rsaLogo, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.buttonIntroPlayVideo = buttonIntroPlayVideo;
    this.rsaLogo = rsaLogo;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaseStudyQuestionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to a standalone view: with no parent, the root's layout attributes from the layout
    // file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaseStudyQuestionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the optional addView below does, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_case_study_question_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaseStudyQuestionIntroBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order button, image, then the two text views; the break exits with id
    // set to whichever was not found, for example R.id.textView4 when only that view is missing.
    missingId: {
      id = R.id.button_intro_play_video;
      Button buttonIntroPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonIntroPlayVideo == null) {
        break missingId;
      }

      id = R.id.rsaLogo;
      ImageView rsaLogo = ViewBindings.findChildViewById(rootView, id);
      if (rsaLogo == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after the four lookups succeed.
      return new FragmentCaseStudyQuestionIntroBinding((LinearLayout) rootView, buttonIntroPlayVideo,
          rsaLogo, textView3, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
