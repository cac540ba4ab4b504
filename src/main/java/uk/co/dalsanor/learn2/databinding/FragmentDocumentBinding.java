/*
 * Inflates the fragment_document layout and binds its LinearLayout root to six descendants found
 * by id: a nested LinearLayout, a TextView, two Buttons, a WebView and a FrameLayout. Both inflate
 * overloads create the tree and pass it to bind. bind searches for the six ids in a fixed order
 * and throws at the first missing one. A returned binding therefore has every view present, and
 * its final fields keep it tied to that one tree.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonBarNavigation;

  @NonNull
  public final TextView buttonBarText;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonPrev;

  @NonNull
  public final WebView webView1;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Stores all six views without validation; only bind guarantees they were found under the root.
   */
  public FragmentDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonBarNavigation, @NonNull TextView buttonBarText,
      @NonNull Button buttonNext, @NonNull Button buttonPrev, @NonNull WebView webView1,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.buttonBarNavigation = buttonBarNavigation;
    this.buttonBarText = buttonBarText;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.webView1 = webView1;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, since there is no container to
    // build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated LinearLayout that bind casts. When
    // attachToParent is true, addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_bar_navigation;
      // Only the root is cast to a concrete type. Child views are returned by findChildViewById as
      // the declared local type, so this nested bar must itself be a LinearLayout.
      LinearLayout buttonBarNavigation = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarNavigation == null) {
        // Search order decides which view is reported. For example, if both button_prev and
        // webView1 are missing, id is left as button_prev and webView1 is never searched for.
        break missingId;
      }

      id = R.id.button_bar_text;
      TextView buttonBarText = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarText == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      Button buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a LinearLayout, even when all six
      // children were found.
      return new FragmentDocumentBinding((LinearLayout) rootView, buttonBarNavigation, buttonBarText,
          buttonNext, buttonPrev, webView1, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an id the resources lack, in place of
    // this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
