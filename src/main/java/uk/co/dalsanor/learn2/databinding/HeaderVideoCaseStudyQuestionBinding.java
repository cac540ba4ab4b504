/*
 * Holds typed references to the views of the video case-study question header: a LinearLayout root
 * with a play button, a container, a replay label and a thumbnail image. Either inflate method
 * ends in bind. bind looks up the four children by ID under the root and passes them to the
 * constructor, or fails with the name of the first absent one.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class HeaderVideoCaseStudyQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final LinearLayout caseStudyContainer;

  @NonNull
  public final TextView videoCaseStudyReplayLabel;

  @NonNull
  public final ImageView videoThumb;

  public HeaderVideoCaseStudyQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonPlay, @NonNull LinearLayout caseStudyContainer,
      @NonNull TextView videoCaseStudyReplayLabel, @NonNull ImageView videoThumb) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.caseStudyContainer = caseStudyContainer;
    this.videoCaseStudyReplayLabel = videoCaseStudyReplayLabel;
    this.videoThumb = videoThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVideoCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderVideoCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is left to the optional
    // addView below.
    View root = inflater.inflate(R.layout.header_video_case_study_question, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVideoCaseStudyQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and is reported.
    int id;
    // Lookups run in a fixed order (button, container, label, thumbnail), so when several are
    // absent only the first in that order is reported.
    missingId: {
      id = R.id.button_play;
      ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.case_study_container;
      LinearLayout caseStudyContainer = ViewBindings.findChildViewById(rootView, id);
      if (caseStudyContainer == null) {
        break missingId;
      }

      id = R.id.video_case_study_replay_label;
      TextView videoCaseStudyReplayLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoCaseStudyReplayLabel == null) {
        break missingId;
      }

      id = R.id.video_thumb;
      ImageView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout for this cast to succeed.
      return new HeaderVideoCaseStudyQuestionBinding((LinearLayout) rootView, buttonPlay,
          caseStudyContainer, videoCaseStudyReplayLabel, videoThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
