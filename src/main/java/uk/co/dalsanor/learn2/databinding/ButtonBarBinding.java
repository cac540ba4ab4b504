/*
 * Binds a button bar whose views are inflated straight into a caller's container rather than under
 * a root of their own. inflate adds the layout's views to parent and then binds parent itself, so
 * rootView is that container and every lookup searches it. bind can also be called on a container
 * that already holds these views. Five children are required, including a ViewStub that is only
 * located, not inflated.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button buttonBar1;

  @NonNull
  public final Button buttonBar2;

  @NonNull
  public final LinearLayout buttonBarContainer;

  @NonNull
  public final Button buttonBarMid;

  @NonNull
  public final ViewStub stubQuickQuestionNavigation;

  public ButtonBarBinding(@NonNull View rootView, @NonNull Button buttonBar1,
      @NonNull Button buttonBar2, @NonNull LinearLayout buttonBarContainer,
      @NonNull Button buttonBarMid, @NonNull ViewStub stubQuickQuestionNavigation) {
    this.rootView = rootView;
    this.buttonBar1 = buttonBar1;
    this.buttonBar2 = buttonBar2;
    this.buttonBarContainer = buttonBarContainer;
    this.buttonBarMid = buttonBarMid;
    this.stubQuickQuestionNavigation = stubQuickQuestionNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the views need a container to be added to.
   */
  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflating, so a missing parent fails with its name rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater attaches, so the views land in parent.
    // Calling this twice adds a second set of views with the same IDs.
    inflater.inflate(R.layout.button_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.button_bar_1;
      Button buttonBar1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar1 == null) {
        break missingId;
      }

      id = R.id.button_bar_2;
      Button buttonBar2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar2 == null) {
        break missingId;
      }

      id = R.id.button_bar_container;
      LinearLayout buttonBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarContainer == null) {
        break missingId;
      }

      id = R.id.button_bar_mid;
      Button buttonBarMid = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarMid == null) {
        break missingId;
      }

      // A ViewStub leaves the tree once it is inflated, so binding the same container again after
      // that throws for this ID.
      id = R.id.stub_quick_question_navigation;
      ViewStub stubQuickQuestionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (stubQuickQuestionNavigation == null) {
        break missingId;
      }

      return new ButtonBarBinding(rootView, buttonBar1, buttonBar2, buttonBarContainer, buttonBarMid,
          stubQuickQuestionNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
