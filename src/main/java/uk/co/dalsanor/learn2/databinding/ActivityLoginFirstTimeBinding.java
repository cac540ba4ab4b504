/*
 * Maps the activity_login_first_time layout to fields: a ConstraintLayout root holding two
 * Buttons, email and password EditTexts, and an error TextView. Views come either from inflate,
 * which creates and optionally attaches the tree, or from an existing tree passed to bind. bind
 * resolves the five children in a fixed order, each under the root. A missing child aborts with a
 * NullPointerException carrying its resource name, so bind returns a binding only when every child
 * was found.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivityLoginFirstTimeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button buttonLogin;

    @NonNull
    public final Button buttonManageSubscriptions;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final TextView loginErrorMessage;

    @NonNull
    public final EditText passwordInput;

    /**
     * The constructor stores the given views as they are, without checking them; bind is the path
     * that rejects null children.
     */
    public ActivityLoginFirstTimeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button buttonLogin,
            @NonNull Button buttonManageSubscriptions,
            @NonNull EditText emailInput,
            @NonNull TextView loginErrorMessage,
            @NonNull EditText passwordInput) {
        this.rootView = rootView;
        this.buttonLogin = buttonLogin;
        this.buttonManageSubscriptions = buttonManageSubscriptions;
        this.emailInput = emailInput;
        this.loginErrorMessage = loginErrorMessage;
        this.passwordInput = passwordInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginFirstTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginFirstTimeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. A caller asking for attachToParent with
        // no parent gets a NullPointerException from addView.
        View root = inflater.inflate(R.layout.activity_login_first_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginFirstTimeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. For example, if password_input is the only absent
        // view, the first four checks pass, id ends as R.id.password_input and the error names it.
        missingId: {
            id = R.id.button_login;
            Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.button_manage_subscriptions;
            Button buttonManageSubscriptions = ViewBindings.findChildViewById(rootView, id);
            if (buttonManageSubscriptions == null) {
                break missingId;
            }

            id = R.id.email_input;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.login_error_message;
            TextView loginErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (loginErrorMessage == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so inflating this layout with another root
            // type would throw here.
            return new ActivityLoginFirstTimeBinding((ConstraintLayout) rootView, buttonLogin,
                    buttonManageSubscriptions, emailInput, loginErrorMessage, passwordInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
