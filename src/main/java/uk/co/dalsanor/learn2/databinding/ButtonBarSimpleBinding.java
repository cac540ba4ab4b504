/*
 * Binds the button_bar_simple layout's three buttons, its container and its view stub after adding
 * them to a parent supplied by the caller. inflate attaches the layout to that parent and then
 * calls bind on the parent itself. The parent therefore becomes the root, and every view is looked
 * up among its children. bind fills all five fields or throws, so an instance never holds a
 * missing view.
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

public final class ButtonBarSimpleBinding implements ViewBinding {
  /**
   * Is the parent given to inflate, not a view taken from the layout, which is why it is typed as
   * a plain View.
   */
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

  public ButtonBarSimpleBinding(@NonNull View rootView, @NonNull Button buttonBar1,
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

  @NonNull
  public static ButtonBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached to it and then bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which bind then searches.
    inflater.inflate(R.layout.button_bar_simple, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBarSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view; if both
    // buttons are found but the container is not, id is R.id.button_bar_container at the throw.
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

      id = R.id.stub_quick_question_navigation;
      ViewStub stubQuickQuestionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (stubQuickQuestionNavigation == null) {
        break missingId;
      }

      return new ButtonBarSimpleBinding(rootView, buttonBar1, buttonBar2, buttonBarContainer,
          buttonBarMid, stubQuickQuestionNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
