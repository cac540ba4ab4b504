/*
 * Binds the test_type_group_switch layout, whose root is a RadioGroup holding two radio buttons.
 * inflate creates the view detached, adds it to parent on request and hands it to bind, which
 * requires both buttons by id before returning. The root RadioGroup is exposed as both rootView
 * and buttonGroupTestType, so both fields point to one object.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class TestTypeGroupSwitchBinding implements ViewBinding {
  @NonNull
  public final RadioGroup rootView;

  @NonNull
  public final RadioButton buttonGroup1;

  @NonNull
  public final RadioButton buttonGroup2;

  @NonNull
  public final RadioGroup buttonGroupTestType;

  public TestTypeGroupSwitchBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton buttonGroup1, @NonNull RadioButton buttonGroup2,
      @NonNull RadioGroup buttonGroupTestType) {
    this.rootView = rootView;
    this.buttonGroup1 = buttonGroup1;
    this.buttonGroup2 = buttonGroup2;
    this.buttonGroupTestType = buttonGroupTestType;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TestTypeGroupSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestTypeGroupSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here lets parent only shape layout params; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.test_type_group_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestTypeGroupSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Button 1 is checked before button 2, so when both are missing the exception names
    // button_group_1.
    missingId: {
      id = R.id.button_group_1;
      RadioButton buttonGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup1 == null) {
        break missingId;
      }

      id = R.id.button_group_2;
      RadioButton buttonGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup2 == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so a root that is not a RadioGroup and
      // also lacks a button reports the missing id, not a ClassCastException.
      RadioGroup buttonGroupTestType = (RadioGroup) rootView;

      return new TestTypeGroupSwitchBinding((RadioGroup) rootView, buttonGroup1, buttonGroup2,
          buttonGroupTestType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
