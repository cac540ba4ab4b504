/*
 * Wraps the missing-question layout in typed view references. inflate builds the view tree from
 * R.layout.fragment_missing_question and hands its root to bind. bind looks up the required list
 * and either returns a binding or throws with the absent ID's name. The OverlayFrameLayout root
 * also serves as questionContainer, so those two fields hold one object.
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

public final class FragmentMissingQuestionBinding implements ViewBinding {
  @NonNull
  public final OverlayFrameLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final OverlayFrameLayout questionContainer;

  public FragmentMissingQuestionBinding(@NonNull OverlayFrameLayout rootView,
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
  public static FragmentMissingQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false defers
    // attaching so both modes share one path; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_missing_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissingQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // questionContainer is the root itself, so a root that is not an OverlayFrameLayout fails
      // here with a ClassCastException.
      OverlayFrameLayout questionContainer = (OverlayFrameLayout) rootView;

      return new FragmentMissingQuestionBinding((OverlayFrameLayout) rootView, list,
          questionContainer);
    }
    // Reached only by the break: id still holds R.id.list, the lookup that returned null, and its
    // resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
