/*
 * Holds typed references to the views of the fragment_select_type layout, so callers reach its
 * toggles, buttons, switches, spinner, email field and stub without their own lookups. Control
 * runs from inflate(inflater) to inflate(inflater, parent, attach), then to bind(root), then to
 * the constructor. The layout is inflated and optionally added to a parent. Every required child
 * is then found by id, and the root is cast to LinearLayout. bind stops at the first id it cannot
 * find and throws a NullPointerException naming it, so an instance exists only when every field
 * has a view. The fields are final and set once, so a binding always mirrors the one tree it was
 * bound to.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.registration.internal.CheckedHintedSpinner;

public final class FragmentSelectTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToggleButton buttonAdPreferences;

  @NonNull
  public final ToggleButton buttonAdditionalTime;

  /**
   * Typed as the ViewStub itself, not the layout it expands into. A ViewStub takes itself out of
   * its parent when inflated, so bind can only succeed on a tree where this stub has not been
   * inflated yet.
   */
  @NonNull
  public final ViewStub buttonGroupTestTypeStub;

  @NonNull
  public final Button buttonPrivacyPolicy;

  @NonNull
  public final Button buttonRestorePurchases;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final ImageButton buttonStart;

  @NonNull
  public final Button buttonSubscriptions;

  @NonNull
  public final ToggleButton buttonVoiceoverLanguage;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView inAppTrackingNotice;

  @NonNull
  public final Space spaceSelectType;

  @NonNull
  public final CheckedHintedSpinner spinnerTestType;

  @NonNull
  public final SwitchCompat switchAllowMobile;

  @NonNull
  public final SwitchCompat switchInAppTracking;

  @NonNull
  public final SwitchCompat switchSoundEffects;

  @NonNull
  public final SwitchCompat switchStoreLastBookPage;

  /**
   * Typed as a plain View, so code that needs the concrete layout type must cast it itself.
   */
  @NonNull
  public final View testTypeForm;

  public FragmentSelectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton buttonAdPreferences, @NonNull ToggleButton buttonAdditionalTime,
      @NonNull ViewStub buttonGroupTestTypeStub, @NonNull Button buttonPrivacyPolicy,
      @NonNull Button buttonRestorePurchases, @NonNull Button buttonShare,
      @NonNull ImageButton buttonStart, @NonNull Button buttonSubscriptions,
      @NonNull ToggleButton buttonVoiceoverLanguage, @NonNull EditText emailInput,
      @NonNull TextView inAppTrackingNotice, @NonNull Space spaceSelectType,
      @NonNull CheckedHintedSpinner spinnerTestType, @NonNull SwitchCompat switchAllowMobile,
      @NonNull SwitchCompat switchInAppTracking, @NonNull SwitchCompat switchSoundEffects,
      @NonNull SwitchCompat switchStoreLastBookPage, @NonNull View testTypeForm) {
    this.rootView = rootView;
    this.buttonAdPreferences = buttonAdPreferences;
    this.buttonAdditionalTime = buttonAdditionalTime;
    this.buttonGroupTestTypeStub = buttonGroupTestTypeStub;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.buttonRestorePurchases = buttonRestorePurchases;
    this.buttonShare = buttonShare;
    this.buttonStart = buttonStart;
    this.buttonSubscriptions = buttonSubscriptions;
    this.buttonVoiceoverLanguage = buttonVoiceoverLanguage;
    this.emailInput = emailInput;
    this.inAppTrackingNotice = inAppTrackingNotice;
    this.spaceSelectType = spaceSelectType;
    this.spinnerTestType = spinnerTestType;
    this.switchAllowMobile = switchAllowMobile;
    this.switchInAppTracking = switchInAppTracking;
    this.switchSoundEffects = switchSoundEffects;
    this.switchStoreLastBookPage = switchStoreLastBookPage;
    this.testTypeForm = testTypeForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the
    // layout's own root instead of the parent. A non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_select_type, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps the returned value the inflated root. If attachToParent is
      // true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_ad_preferences;
      ToggleButton buttonAdPreferences = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdPreferences == null) {
        break missingId;
      }

      id = R.id.button_additional_time;
      ToggleButton buttonAdditionalTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdditionalTime == null) {
        break missingId;
      }

      id = R.id.button_group_test_type_stub;
      ViewStub buttonGroupTestTypeStub = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupTestTypeStub == null) {
        break missingId;
      }

      id = R.id.button_privacy_policy;
      Button buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.button_restore_purchases;
      Button buttonRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestorePurchases == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_start;
      ImageButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.button_subscriptions;
      Button buttonSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscriptions == null) {
        break missingId;
      }

      id = R.id.button_voiceover_language;
      ToggleButton buttonVoiceoverLanguage = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoiceoverLanguage == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.in_app_tracking_notice;
      TextView inAppTrackingNotice = ViewBindings.findChildViewById(rootView, id);
      if (inAppTrackingNotice == null) {
        break missingId;
      }

      id = R.id.space_select_type;
      Space spaceSelectType = ViewBindings.findChildViewById(rootView, id);
      if (spaceSelectType == null) {
        break missingId;
      }

      id = R.id.spinner_test_type;
      CheckedHintedSpinner spinnerTestType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTestType == null) {
        break missingId;
      }

      id = R.id.switch_allow_mobile;
      SwitchCompat switchAllowMobile = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowMobile == null) {
        break missingId;
      }

      id = R.id.switch_in_app_tracking;
      SwitchCompat switchInAppTracking = ViewBindings.findChildViewById(rootView, id);
      if (switchInAppTracking == null) {
        break missingId;
      }

      id = R.id.switch_sound_effects;
      SwitchCompat switchSoundEffects = ViewBindings.findChildViewById(rootView, id);
      if (switchSoundEffects == null) {
        break missingId;
      }

      id = R.id.switch_store_last_book_page;
      SwitchCompat switchStoreLastBookPage = ViewBindings.findChildViewById(rootView, id);
      if (switchStoreLastBookPage == null) {
        break missingId;
      }

      id = R.id.test_type_form;
      View testTypeForm = ViewBindings.findChildViewById(rootView, id);
      if (testTypeForm == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The cast throws ClassCastException if
      // the view given to bind is not a LinearLayout.
      return new FragmentSelectTypeBinding((LinearLayout) rootView, buttonAdPreferences,
          buttonAdditionalTime, buttonGroupTestTypeStub, buttonPrivacyPolicy,
          buttonRestorePurchases, buttonShare, buttonStart, buttonSubscriptions,
          buttonVoiceoverLanguage, emailInput, inAppTrackingNotice, spaceSelectType,
          spinnerTestType, switchAllowMobile, switchInAppTracking, switchSoundEffects,
          switchStoreLastBookPage, testTypeForm);
    }
    // Turns the id into its full resource name for the message, for example
    // "uk.co.dalsanor.learn2:id/button_start".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so no partly filled instance escapes; the exception
    // carries the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
