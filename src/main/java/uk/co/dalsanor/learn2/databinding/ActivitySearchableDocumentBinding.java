/*
 * Binds a layout of fragment containers to typed fields. The inflate methods build the view tree
 * from the layout resource and hand its root to bind. bind looks up the views by ID and returns
 * the filled binding. Only the content container is required: the list container may be absent,
 * and the root is exposed twice, as rootView and as rootSearchableDocument.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivitySearchableDocumentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FragmentContainerView containerContent;

  /**
   * Null when the inflated tree has no view with the list container ID, so callers must check
   * before using it.
   */
  @Nullable
  public final FragmentContainerView containerList;

  @NonNull
  public final View rootSearchableDocument;

  public ActivitySearchableDocumentBinding(@NonNull View rootView,
      @NonNull FragmentContainerView containerContent,
      @Nullable FragmentContainerView containerList, @NonNull View rootSearchableDocument) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerList = containerList;
    this.rootSearchableDocument = rootSearchableDocument;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchableDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchableDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view. Attaching is then done by hand, so attachToParent true with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_searchable_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchableDocumentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.container_content;
      FragmentContainerView containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_list;
      // There is no null check here, so a missing list container still yields a binding.
      FragmentContainerView containerList = ViewBindings.findChildViewById(rootView, id);

      View rootSearchableDocument = rootView;

      return new ActivitySearchableDocumentBinding(rootView, containerContent, containerList,
          rootSearchableDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
