/*
 * Wraps the fragment_video_case_study_question layout, whose root is an OverlayFrameLayout holding
 * one required ListView. inflate builds the tree and passes its root to bind, which throws when
 * the list is absent and otherwise returns the binding; questionContainer and rootView refer to
 * the same root object.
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

public final class FragmentVideoCaseStudyQuestionBinding implements ViewBinding {
  @NonNull
  public final OverlayFrameLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final OverlayFrameLayout questionContainer;

  public FragmentVideoCaseStudyQuestionBinding(@NonNull OverlayFrameLayout rootView,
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
  public static FragmentVideoCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent's layout params apply without adding the
    // view twice; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_case_study_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCaseStudyQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Only the list lookup can break out of this block, so on failure id is R.id.list and the
    // exception names it.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is reused as questionContainer instead of being searched for; a root of any other
      // type makes this cast throw ClassCastException.
      OverlayFrameLayout questionContainer = (OverlayFrameLayout) rootView;

      return new FragmentVideoCaseStudyQuestionBinding((OverlayFrameLayout) rootView, list,
          questionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
