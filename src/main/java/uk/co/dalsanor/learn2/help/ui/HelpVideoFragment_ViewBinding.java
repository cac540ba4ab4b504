/*
 * Assigns HelpVideoFragment's view fields from an inflated view and clears them again on unbind,
 * serving as the Unbinder that ButterKnife.bind returns.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import uk.co.dalsanor.learn2.R;

public class HelpVideoFragment_ViewBinding implements Unbinder {
  public HelpVideoFragment target;

  @UiThread
  public HelpVideoFragment_ViewBinding(HelpVideoFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has another type; helpText2 uses the
    // optional lookup and may be left null.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.help_video, "field 'videoView'", VideoView.class);
    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'helpTitle'", TextView.class);
    target.helpText = Utils.findRequiredViewAsType(source, R.id.help_content, "field 'helpText'", TextView.class);
    target.helpText2 = Utils.findOptionalViewAsType(source, R.id.help_content2, "field 'helpText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the already-cleared check above.
    this.target = null;

    target.videoView = null;
    target.helpTitle = null;
    target.helpText = null;
    target.helpText2 = null;
  }
}
