/*
 * Inflates the fragment_dialog_telemetric_consent layout and binds its LinearLayout root to two
 * Buttons and a TextView by id. Each inflate overload ends in bind, which searches for the accept
 * button, the decline button and then the message. bind throws at the first one that is absent, so
 * a returned binding holds all three views. Its final fields are set once in the constructor and
 * keep the binding tied to the tree it was built from.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentDialogTelemetricConsentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final Button buttonDecline;

  @NonNull
  public final TextView telemetricConsentMessage;

  /**
   * Performs no lookups or null checks; views passed here are trusted to be non-null by contract
   * only.
   */
  public FragmentDialogTelemetricConsentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAccept, @NonNull Button buttonDecline,
      @NonNull TextView telemetricConsentMessage) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.telemetricConsentMessage = telemetricConsentMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTelemetricConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTelemetricConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root instead of the parent. A
    // true attachToParent requires a non-null parent, or the addView call throws.
    View root = inflater.inflate(R.layout.fragment_dialog_telemetric_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTelemetricConsentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_accept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        // At this break id is R.id.button_accept, so a layout lacking both buttons reports
        // button_accept, not button_decline.
        break missingId;
      }

      id = R.id.button_decline;
      Button buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.telemetric_consent_message;
      TextView telemetricConsentMessage = ViewBindings.findChildViewById(rootView, id);
      if (telemetricConsentMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentDialogTelemetricConsentBinding((LinearLayout) rootView, buttonAccept,
          buttonDecline, telemetricConsentMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resources.NotFoundException escapes instead if the id has no name in the resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
