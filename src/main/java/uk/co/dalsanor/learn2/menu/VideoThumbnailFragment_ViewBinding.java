/*
 * Connects a VideoThumbnailFragment's thumbnail image to its field. Clicks on both the play button
 * and the thumbnail container are routed to onButtonPressed. The two clickable views are kept in
 * fields so unbind can remove their listeners and drop the fragment reference.
 */
package uk.co.dalsanor.learn2.menu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.dalsanor.learn2.R;

public class VideoThumbnailFragment_ViewBinding implements Unbinder {
  public VideoThumbnailFragment target;

  /**
   * Hold the play button and the container so unbind can detach their click listeners.
   */
  public View view7f0900cf;
  public View view7f090122;

  @UiThread
  public VideoThumbnailFragment_ViewBinding(final VideoThumbnailFragment target, View source) {
    this.target = target;

    View view;
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'iv_thumbnail'", ImageView.class);
    // findRequiredView throws if the view is absent; the description names the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.button_play, "method 'onButtonPressed'");
    view7f0900cf = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not call onButtonPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_thumbnail, "method 'onButtonPressed'");
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoThumbnailFragment target = this.target;
    // Clearing target first means a second unbind throws instead of running on views already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumbnail = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
