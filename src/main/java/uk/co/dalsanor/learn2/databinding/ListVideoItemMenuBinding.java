/*
 * Holds the views of a video menu row: a play icon, a seen icon and the platform text1 label
 * inside a LinearLayout root. inflate creates the row and hands it to bind. bind checks ic_play,
 * ic_seen and text1 in that order and returns a binding only when all three exist; otherwise it
 * throws, naming the first absent id.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ListVideoItemMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final ImageView icSeen;

  @NonNull
  public final TextView text1;

  public ListVideoItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icPlay,
      @NonNull ImageView icSeen, @NonNull TextView text1) {
    this.rootView = rootView;
    this.icPlay = icPlay;
    this.icSeen = icSeen;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVideoItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVideoItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive layout params; the row is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_video_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVideoItemMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both icons are missing the error names ic_play.
      id = R.id.ic_play;
      ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.ic_seen;
      ImageView icSeen = ViewBindings.findChildViewById(rootView, id);
      if (icSeen == null) {
        break missingId;
      }

      // Mixes app ids with the framework id text1, so a missing label is reported as
      // android:id/text1 rather than under the app package.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type in the layout fails here.
      return new ListVideoItemMenuBinding((LinearLayout) rootView, icPlay, icSeen, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
