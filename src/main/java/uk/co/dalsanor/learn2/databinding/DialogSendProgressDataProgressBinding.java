/*
 * Inflates the dialog_send_progress_data_progress layout and binds its LinearLayout root, a
 * CaptionView and two framework-id text views to final fields. inflate passes the root to bind.
 * bind checks all three ids and throws on the first one missing before building the binding.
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

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.cabot.widget.CaptionView;

public final class DialogSendProgressDataProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CaptionView captionDialog;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  public DialogSendProgressDataProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CaptionView captionDialog, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.captionDialog = captionDialog;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendProgressDataProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout_* attributes until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendProgressDataProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_send_progress_data_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendProgressDataProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // captionDialog is checked first, so a layout missing it and title is reported only as missing
    // captionDialog.
    missingId: {
      id = R.id.captionDialog;
      CaptionView captionDialog = ViewBindings.findChildViewById(rootView, id);
      if (captionDialog == null) {
        break missingId;
      }

      // message and title resolve to framework ids from android.R, so the layout must declare them
      // with @android:id/.
      id = android.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSendProgressDataProgressBinding((LinearLayout) rootView, captionDialog,
          message, title);
    }
    // A missing message view yields "Missing required view with ID: android:id/message"; other
    // layout problems, such as a non-LinearLayout root, instead fail at the cast above with a
    // ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
