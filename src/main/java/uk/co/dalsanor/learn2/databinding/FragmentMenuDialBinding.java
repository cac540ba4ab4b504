/*
 * Binds a layout made of a single DialView root, exposed as both rootView and dial; bind checks
 * for null and casts, with no lookups by id.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.learn2.DialView;
import uk.co.dalsanor.learn2.R;

public final class FragmentMenuDialBinding implements ViewBinding {
  @NonNull
  public final DialView rootView;

  @NonNull
  public final DialView dial;

  public FragmentMenuDialBinding(@NonNull DialView rootView, @NonNull DialView dial) {
    this.rootView = rootView;
    this.dial = dial;
  }

  @Override
  @NonNull
  public DialView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuDialBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, and the binding would hold nulls in
    // its NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DialView throws ClassCastException here.
    DialView dial = (DialView) rootView;

    return new FragmentMenuDialBinding((DialView) rootView, dial);
  }
}
