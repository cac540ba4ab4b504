/*
 * Binds the select_type_extras layout, which is inflated straight into a caller-supplied parent,
 * so that parent becomes this binding's root. bind then finds the single dataAppVersion text view
 * below that root and throws with the view's resource name if it is absent.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class SelectTypeExtrasBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView dataAppVersion;

  public SelectTypeExtrasBinding(@NonNull View rootView, @NonNull TextView dataAppVersion) {
    this.rootView = rootView;
    this.dataAppVersion = dataAppVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument call adds the inflated views to parent, which is
    // why bind is given parent and not the return value.
    inflater.inflate(R.layout.select_type_extras, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectTypeExtrasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.dataAppVersion;
      TextView dataAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (dataAppVersion == null) {
        break missingId;
      }

      return new SelectTypeExtrasBinding(rootView, dataAppVersion);
    }
    // id still holds the lookup that failed; getResourceName turns it into package:type/entry
    // form, ending in id/dataAppVersion, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
