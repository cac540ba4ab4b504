/*
 * Inflates the dialog_metered_connection layout and binds its LinearLayout root, two buttons, a
 * CheckBox and two framework-id text views to final fields. inflate passes the root to bind, which
 * checks the ids in a fixed order before calling the constructor. The first absent view raises an
 * exception that names its id.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class DialogMeteredConnectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonMeteredAllow;

  @NonNull
  public final Button buttonMeteredWarn;

  @NonNull
  public final CheckBox checkboxNoReminderMetered;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Assigns the views as given without checking them; code that calls this directly skips the
   * presence checks that bind performs.
   */
  public DialogMeteredConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMeteredAllow, @NonNull Button buttonMeteredWarn,
      @NonNull CheckBox checkboxNoReminderMetered, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonMeteredAllow = buttonMeteredAllow;
    this.buttonMeteredWarn = buttonMeteredWarn;
    this.checkboxNoReminderMetered = checkboxNoReminderMetered;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeteredConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeteredConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build the root's LayoutParams here; the real attach
    // happens in the addView step, which throws a NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.dialog_metered_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeteredConnectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Because checkbox_no_reminder_metered is looked up before message, a layout lacking both is
    // reported as missing the checkbox alone.
    missingId: {
      id = R.id.button_metered_allow;
      Button buttonMeteredAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonMeteredAllow == null) {
        break missingId;
      }

      id = R.id.button_metered_warn;
      Button buttonMeteredWarn = ViewBindings.findChildViewById(rootView, id);
      if (buttonMeteredWarn == null) {
        break missingId;
      }

      id = R.id.checkbox_no_reminder_metered;
      CheckBox checkboxNoReminderMetered = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoReminderMetered == null) {
        break missingId;
      }

      // These two ids come from android.R, so the layout must use @android:id/message and
      // @android:id/title rather than app-defined ids of the same name.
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

      // Succeeds only if the inflated root is a LinearLayout; otherwise a ClassCastException is
      // thrown at this point.
      return new DialogMeteredConnectionBinding((LinearLayout) rootView, buttonMeteredAllow,
          buttonMeteredWarn, checkboxNoReminderMetered, message, title);
    }
    // A missing framework title is reported as "Missing required view with ID: android:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
