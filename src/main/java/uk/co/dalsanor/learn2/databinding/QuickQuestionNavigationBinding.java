/*
 * Gives typed access to the quick_question_navigation layout, a LinearLayout holding a SeekBar and
 * a TextView. Callers inflate it, with or without a parent, or hand an existing view to bind. bind
 * finds seekbar_quick_question_navigation first and text_quick_question_navigation second, and the
 * first id it cannot find is named in a NullPointerException.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class QuickQuestionNavigationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by id under the root; the binding only holds it and sets no range or listener.
   */
  @NonNull
  public final SeekBar seekbarQuickQuestionNavigation;

  @NonNull
  public final TextView textQuickQuestionNavigation;

  public QuickQuestionNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekbarQuickQuestionNavigation,
      @NonNull TextView textQuickQuestionNavigation) {
    this.rootView = rootView;
    this.seekbarQuickQuestionNavigation = seekbarQuickQuestionNavigation;
    this.textQuickQuestionNavigation = textQuickQuestionNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickQuestionNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result has no parent and takes no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickQuestionNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_question_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickQuestionNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seekbar_quick_question_navigation;
      SeekBar seekbarQuickQuestionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarQuickQuestionNavigation == null) {
        break missingId;
      }

      id = R.id.text_quick_question_navigation;
      TextView textQuickQuestionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (textQuickQuestionNavigation == null) {
        break missingId;
      }

      // The root is cast only at this point, after both children are found, so a wrong root type
      // shows up as ClassCastException rather than as a missing-id error.
      return new QuickQuestionNavigationBinding((LinearLayout) rootView,
          seekbarQuickQuestionNavigation, textQuickQuestionNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
