/*
 * Binds the fragment_choose_number_questions layout, which combines minus and plus image buttons,
 * a WheelSliderView input, a TextView output, a ProgressWheel and two GlowingTextView views under
 * a LinearLayout root. inflate creates the layout and passes the root to bind, which resolves all
 * seven children in sequence. The binding is built only when every one is present. Custom view
 * classes from the app and from the progressbar library are looked up the same way as platform
 * widgets, so the declared type of each lookup must match the view class used in the layout.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.todddavies.components.progressbar.ProgressWheel;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.WheelSliderView;

public final class FragmentChooseNumberQuestionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonNumberMinus;

  @NonNull
  public final ImageButton buttonNumberPlus;

  @NonNull
  public final GlowingTextView buttonStart;

  @NonNull
  public final ProgressWheel categoryViewedProgressBar;

  /**
   * countInput and countOutput are independent fields; nothing in this class links the slider's
   * value to the output text, so any syncing is done by whoever holds the binding.
   */
  @NonNull
  public final WheelSliderView countInput;

  @NonNull
  public final TextView countOutput;

  @NonNull
  public final GlowingTextView selectedOptionData;

  public FragmentChooseNumberQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonNumberMinus, @NonNull ImageButton buttonNumberPlus,
      @NonNull GlowingTextView buttonStart, @NonNull ProgressWheel categoryViewedProgressBar,
      @NonNull WheelSliderView countInput, @NonNull TextView countOutput,
      @NonNull GlowingTextView selectedOptionData) {
    this.rootView = rootView;
    this.buttonNumberMinus = buttonNumberMinus;
    this.buttonNumberPlus = buttonNumberPlus;
    this.buttonStart = buttonStart;
    this.categoryViewedProgressBar = categoryViewedProgressBar;
    this.countInput = countInput;
    this.countOutput = countOutput;
    this.selectedOptionData = selectedOptionData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseNumberQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseNumberQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens separately and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_number_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseNumberQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // With seven required views the first null ends the search: for a layout missing both
    // count_input and count_output, the error names count_input and count_output is never looked
    // up.
    missingId: {
      id = R.id.button_number_minus;
      // findChildViewById is generic, so its result is cast to the variable's type at this
      // assignment; if the view with this id is not an ImageButton, a ClassCastException is thrown
      // here rather than the missing-view exception.
      ImageButton buttonNumberMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberMinus == null) {
        break missingId;
      }

      id = R.id.button_number_plus;
      ImageButton buttonNumberPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberPlus == null) {
        break missingId;
      }

      id = R.id.button_start;
      GlowingTextView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.category_viewed_progress_bar;
      ProgressWheel categoryViewedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (categoryViewedProgressBar == null) {
        break missingId;
      }

      id = R.id.count_input;
      WheelSliderView countInput = ViewBindings.findChildViewById(rootView, id);
      if (countInput == null) {
        break missingId;
      }

      id = R.id.count_output;
      TextView countOutput = ViewBindings.findChildViewById(rootView, id);
      if (countOutput == null) {
        break missingId;
      }

      id = R.id.selected_option_data;
      GlowingTextView selectedOptionData = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptionData == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root class fails this cast after all seven
      // lookups succeed.
      return new FragmentChooseNumberQuestionsBinding((LinearLayout) rootView, buttonNumberMinus,
          buttonNumberPlus, buttonStart, categoryViewedProgressBar, countInput, countOutput,
          selectedOptionData);
    }
    // getResourceName turns the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
