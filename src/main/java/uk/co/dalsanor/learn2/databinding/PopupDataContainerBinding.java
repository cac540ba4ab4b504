/*
 * Wraps the views of the popup_data_container layout in one object, so callers reach each table
 * row, text and button through a typed field instead of repeated lookups. Callers either inflate
 * the layout with one of the two inflate methods, both of which end in bind, or pass an already
 * inflated view to bind directly. bind finds every required child by its id and hands them all to
 * the constructor. The first id it cannot find ends the binding with a NullPointerException that
 * names that id. The root TableLayout is held twice, as rootView and as popupDataContainer.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class PopupDataContainerBinding implements ViewBinding {
  @NonNull
  public final TableLayout rootView;

  @NonNull
  public final TableRow answerBreakdownContainer;

  @NonNull
  public final TextView answerBreakdownData;

  @NonNull
  public final TextView dateData;

  /**
   * When bind builds the binding, this is the same object as rootView, because bind casts the root
   * rather than searching for it; changes made through either field affect the one TableLayout.
   */
  @NonNull
  public final TableLayout popupDataContainer;

  @NonNull
  public final TextView scoreData;

  @NonNull
  public final Button showQuestionsButton;

  @NonNull
  public final TextView timeTakenData;

  @NonNull
  public final TableRow timeTakenRow;

  public PopupDataContainerBinding(@NonNull TableLayout rootView,
      @NonNull TableRow answerBreakdownContainer, @NonNull TextView answerBreakdownData,
      @NonNull TextView dateData, @NonNull TableLayout popupDataContainer,
      @NonNull TextView scoreData, @NonNull Button showQuestionsButton,
      @NonNull TextView timeTakenData, @NonNull TableRow timeTakenRow) {
    this.rootView = rootView;
    this.answerBreakdownContainer = answerBreakdownContainer;
    this.answerBreakdownData = answerBreakdownData;
    this.dateData = dateData;
    this.popupDataContainer = popupDataContainer;
    this.scoreData = scoreData;
    this.showQuestionsButton = showQuestionsButton;
    this.timeTakenData = timeTakenData;
    this.timeTakenRow = timeTakenRow;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDataContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached view that has no layout params
    // supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDataContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent,
    // while the explicit addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.popup_data_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDataContainerBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a break leaves the labelled block, the message
    // below names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.answer_breakdown_container;
      TableRow answerBreakdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerBreakdownContainer == null) {
        break missingId;
      }

      id = R.id.answer_breakdown_data;
      TextView answerBreakdownData = ViewBindings.findChildViewById(rootView, id);
      if (answerBreakdownData == null) {
        break missingId;
      }

      id = R.id.date_data;
      TextView dateData = ViewBindings.findChildViewById(rootView, id);
      if (dateData == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a TableLayout fails here with
      // ClassCastException instead of the missing-id message.
      TableLayout ViewsPopupdatacontainer = (TableLayout) rootView;

      id = R.id.score_data;
      TextView scoreData = ViewBindings.findChildViewById(rootView, id);
      if (scoreData == null) {
        break missingId;
      }

      id = R.id.showQuestionsButton;
      Button showQuestionsButton = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsButton == null) {
        break missingId;
      }

      id = R.id.time_taken_data;
      TextView timeTakenData = ViewBindings.findChildViewById(rootView, id);
      if (timeTakenData == null) {
        break missingId;
      }

      id = R.id.time_taken_row;
      TableRow timeTakenRow = ViewBindings.findChildViewById(rootView, id);
      if (timeTakenRow == null) {
        break missingId;
      }

      return new PopupDataContainerBinding((TableLayout) rootView, answerBreakdownContainer,
          answerBreakdownData, dateData, ViewsPopupdatacontainer, scoreData, showQuestionsButton,
          timeTakenData, timeTakenRow);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
