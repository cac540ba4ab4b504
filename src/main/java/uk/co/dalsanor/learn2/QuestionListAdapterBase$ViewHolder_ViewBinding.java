/*
 * Binds and releases the views of a QuestionListAdapterBase.ViewHolder. The constructor looks up
 * the text view, which must be present in the row, and the image view, which may be absent and
 * then stays null. unbind clears both fields and the held target, so a second call throws
 * IllegalStateException.
 */
package uk.co.dalsanor.learn2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuestionListAdapterBase$ViewHolder_ViewBinding implements Unbinder {
  public QuestionListAdapterBase.ViewHolder target;

  @UiThread
  public QuestionListAdapterBase$ViewHolder_ViewBinding(QuestionListAdapterBase.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.question_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListAdapterBase.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.image = null;
  }
}
