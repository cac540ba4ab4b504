/*
 * Exposes the views of a scrollable layout as typed fields: fourteen required children, nine
 * buttons, four text views and a ConstraintLayout, under a NestedScrollView root. Both inflate
 * methods end in bind. bind looks up each view by ID in a fixed order and returns a binding once
 * all are found; otherwise it throws, naming the first missing ID. The class keeps no state beyond
 * the final references set in the constructor.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivityUsefulInformationBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button ApplyForYourLearnerPermit;

  @NonNull
  public final Button GovIDLeanerPermit;

  @NonNull
  public final Button RSAGuideToPenalties;

  @NonNull
  public final TextView RSARoadSafty;

  @NonNull
  public final Button RescheduleOrCancelYourTheoryTest;

  @NonNull
  public final Button buttonBookYourTheoryTest;

  @NonNull
  public final Button buttonQuickTestRulesOfTheRoad;

  @NonNull
  public final Button buttonRSAWebsiteUsefulInformation;

  @NonNull
  public final Button buttonTestCentres;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textVsiew2;

  @NonNull
  public final TextView textVsiew2ss;

  /**
   * A ConstraintLayout found below the root and distinct from rootView; bind does not check where
   * it sits in the tree.
   */
  @NonNull
  public final ConstraintLayout usefulInformationContainer;

  @NonNull
  public final Button visitTheoryTestWebsiteUsefulInformation;

  /**
   * Takes the fourteen views in the order bind finds them and stores them without checks, so a
   * binding built directly here can hold null despite the annotations.
   */
  public ActivityUsefulInformationBinding(@NonNull NestedScrollView rootView,
      @NonNull Button ApplyForYourLearnerPermit, @NonNull Button GovIDLeanerPermit,
      @NonNull Button RSAGuideToPenalties, @NonNull TextView RSARoadSafty,
      @NonNull Button RescheduleOrCancelYourTheoryTest,
      @NonNull Button buttonBookYourTheoryTest, @NonNull Button buttonQuickTestRulesOfTheRoad,
      @NonNull Button buttonRSAWebsiteUsefulInformation, @NonNull Button buttonTestCentres,
      @NonNull TextView textView2, @NonNull TextView textVsiew2, @NonNull TextView textVsiew2ss,
      @NonNull ConstraintLayout usefulInformationContainer,
      @NonNull Button visitTheoryTestWebsiteUsefulInformation) {
    this.rootView = rootView;
    this.ApplyForYourLearnerPermit = ApplyForYourLearnerPermit;
    this.GovIDLeanerPermit = GovIDLeanerPermit;
    this.RSAGuideToPenalties = RSAGuideToPenalties;
    this.RSARoadSafty = RSARoadSafty;
    this.RescheduleOrCancelYourTheoryTest = RescheduleOrCancelYourTheoryTest;
    this.buttonBookYourTheoryTest = buttonBookYourTheoryTest;
    this.buttonQuickTestRulesOfTheRoad = buttonQuickTestRulesOfTheRoad;
    this.buttonRSAWebsiteUsefulInformation = buttonRSAWebsiteUsefulInformation;
    this.buttonTestCentres = buttonTestCentres;
    this.textView2 = textView2;
    this.textVsiew2 = textVsiew2;
    this.textVsiew2ss = textVsiew2ss;
    this.usefulInformationContainer = usefulInformationContainer;
    this.visitTheoryTestWebsiteUsefulInformation = visitTheoryTestWebsiteUsefulInformation;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to NestedScrollView, so callers can use
   * scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsefulInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until a caller adds it somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsefulInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is returned and handed to bind,
    // while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_useful_information, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view passed in, including one inflated elsewhere, as long as all fourteen IDs are
   * found below it and the root is a NestedScrollView.
   */
  @NonNull
  public static ActivityUsefulInformationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported. With textView2 and textVsiew2ss
      // both absent, the break comes at textView2 and the later lookups never run.
      id = R.id.Apply_for_your_Learner_Permit;
      Button ApplyForYourLearnerPermit = ViewBindings.findChildViewById(rootView, id);
      if (ApplyForYourLearnerPermit == null) {
        break missingId;
      }

      id = R.id.GovIDLeanerPermit;
      Button GovIDLeanerPermit = ViewBindings.findChildViewById(rootView, id);
      if (GovIDLeanerPermit == null) {
        break missingId;
      }

      id = R.id.RSAGuideToPenalties;
      Button RSAGuideToPenalties = ViewBindings.findChildViewById(rootView, id);
      if (RSAGuideToPenalties == null) {
        break missingId;
      }

      id = R.id.RSA_Road_safty;
      TextView RSARoadSafty = ViewBindings.findChildViewById(rootView, id);
      if (RSARoadSafty == null) {
        break missingId;
      }

      id = R.id.Reschedule_or_Cancel_your_theory_test;
      Button RescheduleOrCancelYourTheoryTest = ViewBindings.findChildViewById(rootView, id);
      if (RescheduleOrCancelYourTheoryTest == null) {
        break missingId;
      }

      id = R.id.button_book_your_theory_test;
      Button buttonBookYourTheoryTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookYourTheoryTest == null) {
        break missingId;
      }

      id = R.id.button_quick_test_rules_of_the_road;
      Button buttonQuickTestRulesOfTheRoad = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuickTestRulesOfTheRoad == null) {
        break missingId;
      }

      id = R.id.button_RSA_website_useful_information;
      Button buttonRSAWebsiteUsefulInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonRSAWebsiteUsefulInformation == null) {
        break missingId;
      }

      id = R.id.button_test_centres;
      Button buttonTestCentres = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestCentres == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textVsiew2;
      TextView textVsiew2 = ViewBindings.findChildViewById(rootView, id);
      if (textVsiew2 == null) {
        break missingId;
      }

      id = R.id.textVsiew2ss;
      TextView textVsiew2ss = ViewBindings.findChildViewById(rootView, id);
      if (textVsiew2ss == null) {
        break missingId;
      }

      id = R.id.useful_information_container;
      ConstraintLayout usefulInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (usefulInformationContainer == null) {
        break missingId;
      }

      id = R.id.visit_theory_test_website_useful_information;
      Button visitTheoryTestWebsiteUsefulInformation = ViewBindings.findChildViewById(rootView, id);
      if (visitTheoryTestWebsiteUsefulInformation == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-ID message.
      return new ActivityUsefulInformationBinding((NestedScrollView) rootView,
          ApplyForYourLearnerPermit, GovIDLeanerPermit, RSAGuideToPenalties, RSARoadSafty,
          RescheduleOrCancelYourTheoryTest, buttonBookYourTheoryTest, buttonQuickTestRulesOfTheRoad,
          buttonRSAWebsiteUsefulInformation, buttonTestCentres, textView2, textVsiew2, textVsiew2ss,
          usefulInformationContainer, visitTheoryTestWebsiteUsefulInformation);
    }
    // The name has the form package:type/entry, for example
    // uk.co.dalsanor.learn2:id/textVsiew2ss.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null was dereferenced, so
    // callers catching by type should expect that class for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
