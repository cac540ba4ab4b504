/*
 * Gives typed access to the activity_document layout, whose root is a FragmentContainerView
 * exposed both as rootView and as container. Creation runs inflate, then bind. bind does no ID
 * lookup: it only rejects a null view and casts it, so a root of another type fails with
 * ClassCastException.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.learn2.R;

public final class ActivityDocumentBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView container;

    public ActivityDocumentBinding(
            @NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false yields a root that carries the parent's
        // layout params but is not yet added to it.
        View root = inflater.inflate(R.layout.activity_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocumentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same reference is stored twice, so code may use either field interchangeably.
        FragmentContainerView container = (FragmentContainerView) rootView;

        return new ActivityDocumentBinding((FragmentContainerView) rootView, container);
    }
}
