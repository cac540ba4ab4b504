/*
 * Binds activity_help_video, a layout made of one FragmentContainerView that is both the root and
 * the container field. The one-argument inflate delegates with no parent and no attaching. The
 * three-argument form inflates, attaches on request and calls bind, which checks the view for null
 * and casts it without searching children.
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

public final class ActivityHelpVideoBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView container;

    public ActivityHelpVideoBinding(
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
    public static ActivityHelpVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_help_video, parent, false);
        // Attaching is done by hand rather than by the inflater, so a true flag with a null parent
        // ends in a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpVideoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting the root twice gives rootView and container the same FragmentContainerView.
        FragmentContainerView container = (FragmentContainerView) rootView;

        return new ActivityHelpVideoBinding((FragmentContainerView) rootView, container);
    }
}
