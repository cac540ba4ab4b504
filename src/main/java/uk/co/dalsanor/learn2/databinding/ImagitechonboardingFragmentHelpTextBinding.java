/*
 * Holds a typed reference to the help text layout, a ScrollView root containing a help content
 * TextView. Inflating ends in bind, which finds the TextView by ID and throws with its resource
 * name if it is absent.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ImagitechonboardingFragmentHelpTextBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView helpContent;

  public ImagitechonboardingFragmentHelpTextBinding(@NonNull ScrollView rootView,
      @NonNull TextView helpContent) {
    this.rootView = rootView;
    this.helpContent = helpContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagitechonboardingFragmentHelpTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so it is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagitechonboardingFragmentHelpTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imagitechonboarding_fragment_help_text, parent, false);
    // Calling with attachToParent true and a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagitechonboardingFragmentHelpTextBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, its ID is reported.
    int id;
    // With a single lookup, the only ID this block can report is R.id.help_content.
    missingId: {
      id = R.id.help_content;
      TextView helpContent = ViewBindings.findChildViewById(rootView, id);
      if (helpContent == null) {
        break missingId;
      }

      // The root must be a ScrollView here, unlike the LinearLayout roots of the other bindings in
      // this package.
      return new ImagitechonboardingFragmentHelpTextBinding((ScrollView) rootView, helpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
