/*
 * Holds typed references into the fragment_video_thumbnail layout: a play-button image, a CardView
 * container and the thumbnail image, all under a FrameLayout root. inflate builds the tree and
 * passes its root to bind, which looks up the three children in turn and throws on the first one
 * missing. A returned binding therefore has every field set.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentVideoThumbnailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final CardView containerThumbnail;

  @NonNull
  public final ImageView videoThumbnail;

  public FragmentVideoThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView buttonPlay, @NonNull CardView containerThumbnail,
      @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.containerThumbnail = containerThumbnail;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params; the optional addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // A break carries control to the throw below with id still set to the failed ID. For example,
    // if container_thumbnail is absent, video_thumbnail is never searched and the message names
    // container_thumbnail.
    missingId: {
      id = R.id.button_play;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.container_thumbnail;
      CardView containerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (containerThumbnail == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException, and only after all three lookups have succeeded.
      return new FragmentVideoThumbnailBinding((FrameLayout) rootView, buttonPlay,
          containerThumbnail, videoThumbnail);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
