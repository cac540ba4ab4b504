/*
 * Binds the dialog_adi_about_theory_doc layout, whose two buttons and two text views sit under a
 * LinearLayout root. The one-argument inflate delegates to the three-argument form with no parent.
 * That form inflates detached, optionally attaches the result, and calls bind to resolve every
 * view or throw.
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

public final class DialogAdiAboutTheoryDocBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that class before construction.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelTitle;

  public DialogAdiAboutTheoryDocBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive, @NonNull TextView panelBody,
      @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.panelBody = panelBody;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdiAboutTheoryDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller is responsible for placing it, for example as a
    // dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdiAboutTheoryDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_adi_about_theory_doc, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdiAboutTheoryDocBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each first records its id; if button_positive is missing, id
    // stays at R.id.button_positive and the body and title are never searched.
    missingId: {
      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.panel_body;
      TextView panelBody = ViewBindings.findChildViewById(rootView, id);
      if (panelBody == null) {
        break missingId;
      }

      id = R.id.panel_title;
      TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      return new DialogAdiAboutTheoryDocBinding((LinearLayout) rootView, buttonNegative,
          buttonPositive, panelBody, panelTitle);
    }
    // Reached only via a break, so id is always one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
