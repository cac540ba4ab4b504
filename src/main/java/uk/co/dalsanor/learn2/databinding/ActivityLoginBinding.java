/*
 * Holds the views of the activity_login layout: a root RelativeLayout plus a progress TextView and
 * a ProgressBar found by ID. inflate produces the tree and forwards it to bind. bind looks up
 * login_progress_text, then progressBar, and constructs the binding only when both exist.
 * Otherwise it reports the missing one by resource name in a NullPointerException.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView loginProgressText;

    @NonNull
    public final ProgressBar progressBar;

    public ActivityLoginBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView loginProgressText,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.loginProgressText = loginProgressText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent only for layout params; attaching happens below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // If both children are absent, only login_progress_text is reported, because the block
        // exits at the first failed lookup with id still set to it.
        missingId: {
            id = R.id.login_progress_text;
            TextView loginProgressText = ViewBindings.findChildViewById(rootView, id);
            if (loginProgressText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reaching this line means both lookups succeeded; the root is assumed to be a
            // RelativeLayout.
            return new ActivityLoginBinding((RelativeLayout) rootView, loginProgressText,
                    progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
