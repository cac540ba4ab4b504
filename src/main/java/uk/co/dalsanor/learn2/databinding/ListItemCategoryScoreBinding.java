/*
 * Holds typed references to the category-score list row so callers can set its name, progress bar
 * and score without repeated id lookups. A caller either inflates the layout through inflate,
 * which always ends in bind, or hands an existing row to bind directly. bind looks up each child
 * by id and builds the final holder only when all four children are present. The root
 * RelativeLayout is also exposed as categoryItem, so both fields point at one view.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ListItemCategoryScoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout categoryItem;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ProgressBar categoryProgress;

  @NonNull
  public final TextView categoryScore;

  @NonNull
  public final LinearLayout itemBottomContainer;

  public ListItemCategoryScoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoryItem, @NonNull TextView categoryName,
      @NonNull ProgressBar categoryProgress, @NonNull TextView categoryScore,
      @NonNull LinearLayout itemBottomContainer) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
    this.categoryName = categoryName;
    this.categoryProgress = categoryProgress;
    this.categoryScore = categoryScore;
    this.itemBottomContainer = itemBottomContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the row's layout_
    // attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the view detached. Attachment happens below only when asked, so bind always receives the
    // same root.
    View root = inflater.inflate(R.layout.list_item_category_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // No lookup is needed here: the root view is the category item, and a non-RelativeLayout
      // root fails this cast with ClassCastException.
      RelativeLayout categoryItem = (RelativeLayout) rootView;

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_progress;
      ProgressBar categoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoryProgress == null) {
        break missingId;
      }

      id = R.id.category_score;
      TextView categoryScore = ViewBindings.findChildViewById(rootView, id);
      if (categoryScore == null) {
        break missingId;
      }

      id = R.id.item_bottom_container;
      LinearLayout itemBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomContainer == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so no field of the returned binding is null.
      return new ListItemCategoryScoreBinding((RelativeLayout) rootView, categoryItem, categoryName,
          categoryProgress, categoryScore, itemBottomContainer);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that number into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
