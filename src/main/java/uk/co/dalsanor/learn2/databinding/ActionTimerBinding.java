/*
 * Binds the action_timer layout, whose root view is itself a ReverseChronometer. No child lookup
 * is made, and rootView and actionTimerText refer to the same object. inflate creates that view
 * and hands it to bind, optionally adding it to a parent first.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.dalsanor.imagitechlibrary.widget.ReverseChronometer;
import uk.co.dalsanor.learn2.R;

public final class ActionTimerBinding implements ViewBinding {
    @NonNull
    public final ReverseChronometer rootView;

    @NonNull
    public final ReverseChronometer actionTimerText;

    public ActionTimerBinding(
            @NonNull ReverseChronometer rootView,
            @NonNull ReverseChronometer actionTimerText) {
        this.rootView = rootView;
        this.actionTimerText = actionTimerText;
    }

    @Override
    @NonNull
    public ReverseChronometer getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionTimerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionTimerBinding bind(@NonNull View rootView) {
        // A null root is rejected with an explicit NullPointerException rather than failing later
        // at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast directly; a layout whose root is not a ReverseChronometer throws
        // ClassCastException.
        ReverseChronometer reverseChronometer = (ReverseChronometer) rootView;

        return new ActionTimerBinding((ReverseChronometer) rootView, reverseChronometer);
    }
}
