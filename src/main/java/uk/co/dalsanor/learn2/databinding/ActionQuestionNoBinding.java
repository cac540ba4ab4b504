/*
 * Wraps the action_question_no layout: a root LinearLayout holding a Button and an ImageView,
 * exposed as final fields. Callers either inflate, which creates the view tree and passes it to
 * bind, or call bind on an existing tree. bind checks each required child in declaration order and
 * throws a NullPointerException naming the first missing resource.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActionQuestionNoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button buttonMenuQuestionNo;

    @NonNull
    public final ImageView menuQuestionNoImage;

    public ActionQuestionNoBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button buttonMenuQuestionNo,
            @NonNull ImageView menuQuestionNoImage) {
        this.rootView = rootView;
        this.buttonMenuQuestionNo = buttonMenuQuestionNo;
        this.menuQuestionNoImage = menuQuestionNoImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionQuestionNoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionQuestionNoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without attaching
        // it. The addView below attaches only when requested, and a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.action_question_no, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionQuestionNoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_menu_question_no;
            Button buttonMenuQuestionNo = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenuQuestionNo == null) {
                break missingId;
            }

            id = R.id.menu_question_no_image;
            ImageView menuQuestionNoImage = ViewBindings.findChildViewById(rootView, id);
            if (menuQuestionNoImage == null) {
                break missingId;
            }

            return new ActionQuestionNoBinding((LinearLayout) rootView, buttonMenuQuestionNo,
                    menuQuestionNoImage);
        }
        // getResourceName turns the last ID tried into its full resource name for the message; for
        // example, menu_question_no_image when only the image is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
