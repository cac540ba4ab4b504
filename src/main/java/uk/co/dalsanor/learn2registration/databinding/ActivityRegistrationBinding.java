/*
 * Ties the registration screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_registration, and bind finds twelve child views by id under the root. bind
 * then hands them, with the root cast to ScrollView, to the constructor. The constructor only
 * stores references, so a checked instance comes from bind, which throws on the first id it cannot
 * find rather than returning a partly filled binding. getRoot hands back that same root view.
 */
package uk.co.dalsanor.learn2registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.registration.internal.CheckedHintedSpinner;
import uk.co.dalsanor.learn2registration.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button buttonNoThanks;

  @NonNull
  public final Button buttonRemindMeLater;

  @NonNull
  public final Button buttonTermsAndConditions;

  @NonNull
  public final CheckBox checkBoxEmail3rdParty;

  @NonNull
  public final CheckBox checkBoxEmailFocus;

  @NonNull
  public final CheckBox checkBoxTermsAndConditionsAccepted;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final CheckedHintedSpinner spinnerAge;

  @NonNull
  public final CheckedHintedSpinner spinnerGender;

  /**
   * Stores the given views as they are, without checking them or whether they sit under rootView.
   */
  public ActivityRegistrationBinding(@NonNull ScrollView rootView, @NonNull Button button4,
      @NonNull Button buttonNoThanks, @NonNull Button buttonRemindMeLater,
      @NonNull Button buttonTermsAndConditions, @NonNull CheckBox checkBoxEmail3rdParty,
      @NonNull CheckBox checkBoxEmailFocus, @NonNull CheckBox checkBoxTermsAndConditionsAccepted,
      @NonNull EditText emailInput, @NonNull ImageView imageView2, @NonNull EditText nameInput,
      @NonNull CheckedHintedSpinner spinnerAge, @NonNull CheckedHintedSpinner spinnerGender) {
    this.rootView = rootView;
    this.button4 = button4;
    this.buttonNoThanks = buttonNoThanks;
    this.buttonRemindMeLater = buttonRemindMeLater;
    this.buttonTermsAndConditions = buttonTermsAndConditions;
    this.checkBoxEmail3rdParty = checkBoxEmail3rdParty;
    this.checkBoxEmailFocus = checkBoxEmailFocus;
    this.checkBoxTermsAndConditionsAccepted = checkBoxTermsAndConditionsAccepted;
    this.emailInput = emailInput;
    this.imageView2 = imageView2;
    this.nameInput = nameInput;
    this.spinnerAge = spinnerAge;
    this.spinnerGender = spinnerGender;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left unattached and no parent layout params are applied
    // to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and the view is added by hand afterwards, so bind receives the
    // inflated layout root itself rather than the parent; when attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just searched, so
    // the code after the block can name it. Lookups run in a fixed order, so if both email_input
    // and name_input are absent the message names email_input, which is checked first.
    missingId: {
      id = R.id.button4;
      // findChildViewById searches the descendants of rootView; the result is assigned to the
      // declared type, so a view of another class under this id fails with ClassCastException
      // rather than giving null.
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_no_thanks;
      Button buttonNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoThanks == null) {
        break missingId;
      }

      id = R.id.button_remind_me_later;
      Button buttonRemindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemindMeLater == null) {
        break missingId;
      }

      id = R.id.button_terms_and_conditions;
      Button buttonTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkBox_email3rdParty;
      CheckBox checkBoxEmail3rdParty = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEmail3rdParty == null) {
        break missingId;
      }

      id = R.id.checkBox_emailFocus;
      CheckBox checkBoxEmailFocus = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEmailFocus == null) {
        break missingId;
      }

      id = R.id.checkBox_terms_and_conditions_accepted;
      CheckBox checkBoxTermsAndConditionsAccepted = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTermsAndConditionsAccepted == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.spinner_age;
      CheckedHintedSpinner spinnerAge = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAge == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      CheckedHintedSpinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must itself be a ScrollView or this
      // cast throws.
      return new ActivityRegistrationBinding((ScrollView) rootView, button4, buttonNoThanks,
          buttonRemindMeLater, buttonTermsAndConditions, checkBoxEmail3rdParty, checkBoxEmailFocus,
          checkBoxTermsAndConditionsAccepted, emailInput, imageView2, nameInput, spinnerAge,
          spinnerGender);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
