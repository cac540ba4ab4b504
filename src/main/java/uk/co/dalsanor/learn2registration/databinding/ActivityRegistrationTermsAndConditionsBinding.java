/*
 * Binds the terms-and-conditions screen. inflate builds
 * R.layout.activity_registration_terms_and_conditions, and bind finds the single HtmlTextView by
 * id and pairs it with the root cast to NestedScrollView. With only one view to find, bind tests
 * it directly and needs no labeled block.
 */
package uk.co.dalsanor.learn2registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import uk.co.dalsanor.learn2registration.R;

public final class ActivityRegistrationTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HtmlTextView registrationTermsAndConditionsBody;

  public ActivityRegistrationTermsAndConditionsBinding(@NonNull NestedScrollView rootView,
      @NonNull HtmlTextView registrationTermsAndConditionsBody) {
    this.rootView = rootView;
    this.registrationTermsAndConditionsBody = registrationTermsAndConditionsBody;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always gets the inflated root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_registration_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id = R.id.registration_terms_and_conditions_body;
    HtmlTextView registrationTermsAndConditionsBody = ViewBindings.findChildViewById(rootView, id);
    // A missing body view ends in a NullPointerException naming its resource, rather than a
    // binding that holds null.
    if (registrationTermsAndConditionsBody == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
    return new ActivityRegistrationTermsAndConditionsBinding((NestedScrollView) rootView,
        registrationTermsAndConditionsBody);
  }
}
