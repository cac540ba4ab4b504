/*
 * Binds the video layout: a RelativeLayout root with an exomedia VideoView, play/pause and close
 * buttons, a fullscreen toggle, a controls container, a seek bar and a warning text. Both inflate
 * overloads end in bind. bind resolves these seven children by id in a fixed order and constructs
 * the binding only when all are present; otherwise it throws naming the first absent one.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import uk.co.dalsanor.imagitechlibrary.widget.ToggleImageButton;
import uk.co.dalsanor.learn2.R;

public final class FragmentMenuVideoBinding implements ViewBinding {
  /**
   * The root RelativeLayout; bind obtains it by cast after every child lookup succeeds, not by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ToggleImageButton buttonFullscreen;

  /**
   * This is com.devbrackets.android.exomedia's VideoView, not android.widget.VideoView, so the
   * layout must declare that class for the cast in bind to succeed.
   */
  @NonNull
  public final VideoView video;

  @NonNull
  public final LinearLayout videoControlsContainer;

  @NonNull
  public final SeekBar videoSeekbar;

  @NonNull
  public final TextView warningMobile;

  public FragmentMenuVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton buttonClose,
      @NonNull ToggleImageButton buttonFullscreen, @NonNull VideoView video,
      @NonNull LinearLayout videoControlsContainer, @NonNull SeekBar videoSeekbar,
      @NonNull TextView warningMobile) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.buttonClose = buttonClose;
    this.buttonFullscreen = buttonFullscreen;
    this.video = video;
    this.videoControlsContainer = videoControlsContainer;
    this.videoSeekbar = videoSeekbar;
    this.warningMobile = warningMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, the view bind expects,
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_menu_video, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null ends them, so with both btn_play_pause
      // and warning_mobile absent only btn_play_pause is reported.
      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_fullscreen;
      // ToggleImageButton comes from uk.co.dalsanor.imagitechlibrary. A view under this id of
      // another type passes the null check and then throws ClassCastException on assignment.
      ToggleImageButton buttonFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFullscreen == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_controls_container;
      LinearLayout videoControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoControlsContainer == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      id = R.id.warning_mobile;
      TextView warningMobile = ViewBindings.findChildViewById(rootView, id);
      if (warningMobile == null) {
        break missingId;
      }

      // Cast last, so a non-RelativeLayout root holding all seven children throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentMenuVideoBinding((RelativeLayout) rootView, btnPlayPause, buttonClose,
          buttonFullscreen, video, videoControlsContainer, videoSeekbar, warningMobile);
    }
    // The message carries the full resource name, for example
    // "uk.co.dalsanor.learn2:id/warning_mobile".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
