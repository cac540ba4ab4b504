/*
 * Gives typed access to the five views of a past-result row: score, timestamp, title, verdict icon
 * and verdict text, all children of a RelativeLayout root. inflate creates the row and always
 * routes through bind, so both entry points apply the same checks. bind looks up each child in
 * field order and stops at the first absent one. For example, with both resultTitle and
 * resultVerdictIcon missing, the error names resultTitle.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ListItemPastResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView resultScore;

  @NonNull
  public final TextView resultTimeStamp;

  @NonNull
  public final TextView resultTitle;

  /**
   * The only ImageView among the children; the other four are TextViews, and bind assigns each
   * lookup to its declared type.
   */
  @NonNull
  public final ImageView resultVerdictIcon;

  @NonNull
  public final TextView resultVerdictText;

  public ListItemPastResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView resultScore, @NonNull TextView resultTimeStamp,
      @NonNull TextView resultTitle, @NonNull ImageView resultVerdictIcon,
      @NonNull TextView resultVerdictText) {
    this.rootView = rootView;
    this.resultScore = resultScore;
    this.resultTimeStamp = resultTimeStamp;
    this.resultTitle = resultTitle;
    this.resultVerdictIcon = resultVerdictIcon;
    this.resultVerdictText = resultVerdictText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPastResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPastResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; attachment is done below so the view can be
    // bound first if not attached.
    View root = inflater.inflate(R.layout.list_item_past_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPastResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.resultScore;
      TextView resultScore = ViewBindings.findChildViewById(rootView, id);
      if (resultScore == null) {
        break missingId;
      }

      id = R.id.resultTimeStamp;
      TextView resultTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (resultTimeStamp == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.resultVerdictIcon;
      ImageView resultVerdictIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultVerdictIcon == null) {
        break missingId;
      }

      id = R.id.resultVerdictText;
      TextView resultVerdictText = ViewBindings.findChildViewById(rootView, id);
      if (resultVerdictText == null) {
        break missingId;
      }

      // Built only after all five lookups succeed, so the returned binding never holds a null
      // child.
      return new ListItemPastResultBinding((RelativeLayout) rootView, resultScore, resultTimeStamp,
          resultTitle, resultVerdictIcon, resultVerdictText);
    }
    // id holds the failing lookup. The exception is a NullPointerException even though nothing was
    // dereferenced, so callers catching layout errors must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
