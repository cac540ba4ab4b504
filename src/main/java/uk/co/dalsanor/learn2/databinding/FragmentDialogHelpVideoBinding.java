/*
 * Inflates the fragment_dialog_help_video layout and holds its LinearLayout root with a TextView
 * and an exomedia VideoView. Every path to an instance, other than the public constructor, goes
 * through bind. bind looks up the text first, then the video, and throws naming the first view it
 * cannot find.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import uk.co.dalsanor.learn2.R;

public final class FragmentDialogHelpVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final VideoView helpVideo;

  /**
   * Takes the views as given; unlike bind, it performs no lookups or null checks.
   */
  public FragmentDialogHelpVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpText, @NonNull VideoView helpVideo) {
    this.rootView = rootView;
    this.helpText = helpText;
    this.helpVideo = helpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogHelpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container is available to turn the root's layout_ attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogHelpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is the inflated LinearLayout. Adding it
    // to the parent is left to the next step, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_dialog_help_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogHelpVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        // Because help_text is checked first, a layout missing both views reports help_text only.
        break missingId;
      }

      id = R.id.help_video;
      VideoView helpVideo = ViewBindings.findChildViewById(rootView, id);
      if (helpVideo == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentDialogHelpVideoBinding((LinearLayout) rootView, helpText, helpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry form. An id that the resources do not
    // know makes it throw Resources.NotFoundException instead of this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
