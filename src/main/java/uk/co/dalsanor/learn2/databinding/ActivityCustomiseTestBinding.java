/*
 * Binds the activity_customise_test layout, which consists of a single ViewPager serving as both
 * the root and the pager field. inflate builds the view, adds it to a parent only when
 * attachToParent is true, and passes it to bind. bind only checks for null and casts.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import uk.co.dalsanor.learn2.R;

public final class ActivityCustomiseTestBinding implements ViewBinding {
    @NonNull
    public final ViewPager rootView;

    @NonNull
    public final ViewPager pager;

    public ActivityCustomiseTestBinding(
            @NonNull ViewPager rootView,
            @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ViewPager getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomiseTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomiseTestBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customise_test, parent, false);
        // The root was inflated unattached so that parent can still supply its layout params. With
        // attachToParent true the parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomiseTestBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ViewPager pager = (ViewPager) rootView;

        return new ActivityCustomiseTestBinding((ViewPager) rootView, pager);
    }
}
