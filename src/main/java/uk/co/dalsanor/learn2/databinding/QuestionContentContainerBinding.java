/*
 * Binds the question_content_container layout: a LinearLayout root holding a ListView with id list
 * and a TextView with id question_text. The inflate methods create the layout and pass its root to
 * bind. bind looks up those two children, reuses the root as questionContentContainer and builds
 * the binding. A missing child ends in a NullPointerException carrying its resource name.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class QuestionContentContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView list;

  /**
   * When built by bind, this holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout questionContentContainer;

  @NonNull
  public final TextView questionText;

  public QuestionContentContainerBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull LinearLayout questionContentContainer, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.list = list;
    this.questionContentContainer = questionContentContainer;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the addView below does the
    // attaching, so bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.question_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionContentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a root that is not a LinearLayout passes the list
      // check and then fails here with ClassCastException.
      LinearLayout ViewsQuestioncontentcontainer = (LinearLayout) rootView;

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      return new QuestionContentContainerBinding((LinearLayout) rootView, list,
          ViewsQuestioncontentcontainer, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
