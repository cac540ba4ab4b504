/*
 * Binds MenuVideoFragment's fullscreen toggle and close button into its fields, and clears them on
 * unbind. The fragment gets this object through ButterKnife.bind.
 */
package uk.co.dalsanor.learn2.menu;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.dalsanor.imagitechlibrary.widget.ToggleImageButton;
import uk.co.dalsanor.learn2.R;

public class MenuVideoFragment_ViewBinding implements Unbinder {
  public MenuVideoFragment target;

  @UiThread
  public MenuVideoFragment_ViewBinding(MenuVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.btn_fullscreen = Utils.findRequiredViewAsType(source, R.id.button_fullscreen, "field 'btn_fullscreen'", ToggleImageButton.class);
    target.btn_home = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'btn_home'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuVideoFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_fullscreen = null;
    target.btn_home = null;
  }
}
