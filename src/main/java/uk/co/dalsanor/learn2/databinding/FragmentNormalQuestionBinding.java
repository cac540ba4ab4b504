/*
 * Binds the normal-question layout to typed references. inflate creates the tree from
 * R.layout.fragment_normal_question and passes the root to bind. bind requires a ListView with ID
 * list beneath the root and throws a NullPointerException naming that ID if none is found.
 * questionContainer is not looked up; it is the OverlayFrameLayout root cast again, so it equals
 * rootView.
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

public final class FragmentNormalQuestionBinding implements ViewBinding {
  @NonNull
  public final OverlayFrameLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final OverlayFrameLayout questionContainer;

  public FragmentNormalQuestionBinding(@NonNull OverlayFrameLayout rootView, @NonNull ListView list,
      @NonNull OverlayFrameLayout questionContainer) {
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
  public static FragmentNormalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than
    // parent, and parent still supplies layout parameters before the optional addView.
    View root = inflater.inflate(R.layout.fragment_normal_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNormalQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup is needed, but a root of another type throws ClassCastException here, after the
      // list check has passed.
      OverlayFrameLayout questionContainer = (OverlayFrameLayout) rootView;

      return new FragmentNormalQuestionBinding((OverlayFrameLayout) rootView, list,
          questionContainer);
    }
    // Only the break reaches this point, with id still set to R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
