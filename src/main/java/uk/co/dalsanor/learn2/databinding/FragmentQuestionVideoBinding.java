/*
 * Binds the question video layout. inflate builds it from R.layout.fragment_question_video. bind
 * finds the ExoMedia VideoView and the warningMobile TextView under the RelativeLayout root. Both
 * are required; the first one missing ends the checks and raises a NullPointerException carrying
 * its resource name.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import uk.co.dalsanor.learn2.R;

public final class FragmentQuestionVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VideoView video;

  @NonNull
  public final TextView warningMobile;

  public FragmentQuestionVideoBinding(@NonNull RelativeLayout rootView, @NonNull VideoView video,
      @NonNull TextView warningMobile) {
    this.rootView = rootView;
    this.video = video;
    this.warningMobile = warningMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, while parent still provides
    // layout parameters; the addView below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_question_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, if this one fails, the throw below reports
      // warning_mobile and not video.
      id = R.id.warning_mobile;
      TextView warningMobile = ViewBindings.findChildViewById(rootView, id);
      if (warningMobile == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast comes last, so a wrong root type
      // throws ClassCastException only after the child checks pass.
      return new FragmentQuestionVideoBinding((RelativeLayout) rootView, video, warningMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
