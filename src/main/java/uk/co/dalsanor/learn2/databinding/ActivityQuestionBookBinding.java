/*
 * Binds the question-book layout, a LinearLayout root that contains a RecyclerView list and a
 * GlowingTextView for the selected option. bind checks that both children exist under the root,
 * list first, and builds the binding only when both are found. Otherwise it reports the first
 * missing id through a NullPointerException.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.R;

public final class ActivityQuestionBookBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GlowingTextView selectedOptionData;

  public ActivityQuestionBookBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull GlowingTextView selectedOptionData) {
    this.rootView = rootView;
    this.list = list;
    this.selectedOptionData = selectedOptionData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBookBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A break sends control past the return to the error path, with id set to the lookup that
    // failed; if list is missing, selected_option_data is never searched for.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.selected_option_data;
      GlowingTextView selectedOptionData = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptionData == null) {
        break missingId;
      }

      return new ActivityQuestionBookBinding((LinearLayout) rootView, list, selectedOptionData);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads,
    // for example, Missing required view with ID: <package>:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
