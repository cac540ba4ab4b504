/*
 * Holds typed references to the action_filter layout's root LinearLayout, its filter ImageButton
 * and its name TextView. Both inflate overloads lead into bind, which looks up each child by ID.
 * bind either builds the binding or throws, naming the first missing ID. The no-parent overload
 * inflates the view detached.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActionFilterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton buttonFilter;

    @NonNull
    public final TextView menuFilterName;

    public ActionFilterBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton buttonFilter,
            @NonNull TextView menuFilterName) {
        this.rootView = rootView;
        this.buttonFilter = buttonFilter;
        this.menuFilterName = menuFilterName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionFilterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params. Attaching,
        // when asked for, is done by addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.action_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. Breaking out of this block therefore
        // leaves id on the view that was not found, and only the first absent child is reported.
        missingId: {
            id = R.id.buttonFilter;
            ImageButton buttonFilter = ViewBindings.findChildViewById(rootView, id);
            if (buttonFilter == null) {
                break missingId;
            }

            id = R.id.menu_filter_name;
            TextView menuFilterName = ViewBindings.findChildViewById(rootView, id);
            if (menuFilterName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActionFilterBinding((LinearLayout) rootView, buttonFilter, menuFilterName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
