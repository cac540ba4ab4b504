/*
 * Wraps the fragment_text_case_study_question layout, whose root is an OverlayFrameLayout holding
 * one ListView found by id. inflate builds the tree, and bind returns a binding once list is
 * found. rootView and questionContainer are the same root object.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.imagitechlibrary.model.OverlayFrameLayout;
import uk.co.dalsanor.learn2.R;

public final class FragmentTextCaseStudyQuestionBinding implements ViewBinding {
  @NonNull
  public final OverlayFrameLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final OverlayFrameLayout questionContainer;

  public FragmentTextCaseStudyQuestionBinding(@NonNull OverlayFrameLayout rootView,
      @NonNull ListView list, @NonNull OverlayFrameLayout questionContainer) {
    this.rootView = rootView;
    this.list = list;
    this.questionContainer = questionContainer;
  }

  @Override
  @NonNull
  public OverlayFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_text_case_study_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextCaseStudyQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      OverlayFrameLayout questionContainer = (OverlayFrameLayout) rootView;

      return new FragmentTextCaseStudyQuestionBinding((OverlayFrameLayout) rootView, list,
          questionContainer);
    }
    // The block has a single break, so id here always holds R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
