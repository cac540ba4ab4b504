/*
 * Binds the sub_fragment_selector_item layout, a LinearLayout holding two image views and a
 * GlowingTextView. inflate builds the view detached, attaches it on request and passes the new
 * root to bind. bind looks each child up by id in a fixed order and builds the binding only if all
 * three exist; otherwise it throws, naming the first id it could not find.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.R;

public final class SubFragmentSelectorItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout selectorContainer;

  @NonNull
  public final ImageView selectorImage;

  @NonNull
  public final ImageView selectorImageTop;

  @NonNull
  public final GlowingTextView selectorText;

  public SubFragmentSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectorContainer, @NonNull ImageView selectorImage,
      @NonNull ImageView selectorImageTop, @NonNull GlowingTextView selectorText) {
    this.rootView = rootView;
    this.selectorContainer = selectorContainer;
    this.selectorImage = selectorImage;
    this.selectorImageTop = selectorImageTop;
    this.selectorText = selectorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubFragmentSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubFragmentSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets its layout params apply; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.sub_fragment_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubFragmentSelectorItemBinding bind(@NonNull View rootView) {
    // The root layout doubles as the selector container.
    LinearLayout selectorContainer = (LinearLayout) rootView;

    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run image, image_top, text; id keeps the first failure, so with selector_image
    // present and the other two missing the message names selector_image_top.
    missingId: {
      id = R.id.selector_image;
      ImageView selectorImage = ViewBindings.findChildViewById(rootView, id);
      if (selectorImage == null) {
        break missingId;
      }

      id = R.id.selector_image_top;
      ImageView selectorImageTop = ViewBindings.findChildViewById(rootView, id);
      if (selectorImageTop == null) {
        break missingId;
      }

      id = R.id.selector_text;
      // findChildViewById is generic, so a view with this id that is not a GlowingTextView throws
      // ClassCastException here instead of reaching the null check.
      GlowingTextView selectorText = ViewBindings.findChildViewById(rootView, id);
      if (selectorText == null) {
        break missingId;
      }

      // rootView and selectorContainer end up referencing the same LinearLayout object.
      return new SubFragmentSelectorItemBinding((LinearLayout) rootView, selectorContainer,
          selectorImage, selectorImageTop, selectorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
