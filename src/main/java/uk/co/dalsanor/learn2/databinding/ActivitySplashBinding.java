/*
 * Gives typed access to a layout with one text view and three image views under a ConstraintLayout
 * root. inflate builds the tree from the layout resource and passes its root to bind. bind
 * requires all four children to be present and the root to be a ConstraintLayout, and otherwise
 * throws.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView copyrightNotice;

  @NonNull
  public final ImageView focusLogo;

  @NonNull
  public final ImageView icLauncherLarge;

  @NonNull
  public final ImageView dalsanorLogo;

  /**
   * Stores the references as given and enforces none of the annotations, so only bind checks that
   * each view exists.
   */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView copyrightNotice, @NonNull ImageView focusLogo,
      @NonNull ImageView icLauncherLarge, @NonNull ImageView dalsanorLogo) {
    this.rootView = rootView;
    this.copyrightNotice = copyrightNotice;
    this.focusLogo = focusLogo;
    this.icLauncherLarge = icLauncherLarge;
    this.dalsanorLogo = dalsanorLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching happens below, so a null parent
    // with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.copyright_notice;
      TextView copyrightNotice = ViewBindings.findChildViewById(rootView, id);
      if (copyrightNotice == null) {
        break missingId;
      }

      id = R.id.focus_logo;
      ImageView focusLogo = ViewBindings.findChildViewById(rootView, id);
      if (focusLogo == null) {
        break missingId;
      }

      id = R.id.ic_launcher_large;
      ImageView icLauncherLarge = ViewBindings.findChildViewById(rootView, id);
      if (icLauncherLarge == null) {
        break missingId;
      }

      id = R.id.dalsanor_logo;
      ImageView dalsanorLogo = ViewBindings.findChildViewById(rootView, id);
      if (dalsanorLogo == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivitySplashBinding((ConstraintLayout) rootView, copyrightNotice, focusLogo,
          icLauncherLarge, dalsanorLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
