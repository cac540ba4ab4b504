/*
 * Binds a question list row whose layout is a single TextView, so the root and text1 are the same
 * view and no child lookup is needed. inflate creates the view and passes it to bind, which only
 * checks for null and casts.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.learn2.R;

public final class ListItemQuestionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text1;

  public ListItemQuestionBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a requested attachment is done by addView below.
    View root = inflater.inflate(R.layout.list_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemQuestionBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, so a null argument fails with the message rootView
    // instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 aliases the root; a root of any type other than TextView fails this cast with
    // ClassCastException.
    TextView text1 = (TextView) rootView;
    return new ListItemQuestionBinding((TextView) rootView, text1);
  }
}
