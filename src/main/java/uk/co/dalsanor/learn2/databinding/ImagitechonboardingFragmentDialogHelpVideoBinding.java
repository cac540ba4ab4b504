/*
 * Holds typed references to the help-video dialog layout: a LinearLayout root with a title, two
 * content text views and a VideoView. The inflate methods create the layout and pass it to bind,
 * which finds each child by ID and builds the binding. Callers that already have the view can call
 * bind directly.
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

public final class ImagitechonboardingFragmentDialogHelpVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView helpContent;

  @NonNull
  public final TextView helpContent2;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final VideoView helpVideo;

  public ImagitechonboardingFragmentDialogHelpVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpContent, @NonNull TextView helpContent2, @NonNull TextView helpTitle,
      @NonNull VideoView helpVideo) {
    this.rootView = rootView;
    this.helpContent = helpContent;
    this.helpContent2 = helpContent2;
    this.helpTitle = helpTitle;
    this.helpVideo = helpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagitechonboardingFragmentDialogHelpVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagitechonboardingFragmentDialogHelpVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is always the layout's own top
    // view, which is what bind expects.
    View root = inflater.inflate(R.layout.imagitechonboarding_fragment_dialog_help_video, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagitechonboardingFragmentDialogHelpVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and is reported.
    int id;
    // Breaking out skips the return and leaves id set to the view that was not found; for example,
    // it is R.id.help_video if only the video view is absent.
    missingId: {
      id = R.id.help_content;
      TextView helpContent = ViewBindings.findChildViewById(rootView, id);
      if (helpContent == null) {
        break missingId;
      }

      id = R.id.help_content2;
      TextView helpContent2 = ViewBindings.findChildViewById(rootView, id);
      if (helpContent2 == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.help_video;
      VideoView helpVideo = ViewBindings.findChildViewById(rootView, id);
      if (helpVideo == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout or this cast throws.
      return new ImagitechonboardingFragmentDialogHelpVideoBinding((LinearLayout) rootView,
          helpContent, helpContent2, helpTitle, helpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
