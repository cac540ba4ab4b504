/*
 * Binds a search-result row that is a single TextView; the binding's root and its text1 field hold
 * that same view. Both inflate overloads end in bind, which rejects a null view and then casts it,
 * with no id lookup.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.learn2.R;

public final class ListItemSearchResultBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text1;

  public ListItemSearchResultBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment, if requested, is done below.
    View root = inflater.inflate(R.layout.list_item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchResultBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this runtime check gives a null argument a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Setting text through text1 changes the root too, since they are one object.
    TextView text1 = (TextView) rootView;
    return new ListItemSearchResultBinding((TextView) rootView, text1);
  }
}
