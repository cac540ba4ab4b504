/*
 * Binds a layout whose root is itself a ListView, exposing it both as rootView and as list; bind
 * does no child lookups, only a null check and a cast.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.learn2.R;

public final class FragmentMenuBaseBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  @NonNull
  public final ListView list;

  public FragmentMenuBaseBinding(@NonNull ListView rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBaseBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store nulls, so this check is the only guard against a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // list and rootView are the same object; a root of another type throws ClassCastException
    // here.
    ListView list = (ListView) rootView;

    return new FragmentMenuBaseBinding((ListView) rootView, list);
  }
}
