/*
 * Shows a single question in a dialog, either with its answers expanded or as an image-only view
 * with the question text hidden. The factory methods choose the mode through arguments and
 * register the calling fragment as the target. onCreateView binds the layout's views into the
 * inherited fields. onViewCreated then observes the question, asks the target fragment to resolve
 * its image, and refreshes the question panel.
 */
package uk.co.dalsanor.learn2.questionsession.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import timber.log.Timber;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.mathete.app.AQuestionFragment;

public class QuestionDialogFragment extends AQuestionDialogFragment {
    public static final String KEY_SHOW_QUESTION = "show_question";

    public QuestionDialogFragment() {
        // The base class receives the same layout that onCreateView inflates.
        super(R.layout.fragment_question_dialog);
    }

    public static QuestionDialogFragment newInstance(@NonNull Fragment target, String key) {
        final QuestionDialogFragment fragment = new QuestionDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("page_key", key);
        arguments.putBoolean("show_answers_expanded", true);
        fragment.setArguments(arguments);
        // Request code 1. The target must be an AQuestionFragment for the image lookup in
        // onViewCreated; otherwise the cast fails and only an error is logged.
        fragment.setTargetFragment(target, 1);
        return fragment;
    }

    public static QuestionDialogFragment newInstanceOnlyImage(@NonNull Fragment target, String key) {
        final QuestionDialogFragment fragment = new QuestionDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("page_key", key);
        arguments.putBoolean("show_answers_expanded", false);
        // Besides collapsing the answers, this hides the question text, leaving mainly the image.
        arguments.putBoolean(KEY_SHOW_QUESTION, false);
        fragment.setArguments(arguments);
        fragment.setTargetFragment(target, 1);
        return fragment;
    }

    @Override
    public void initQuestionPanel() {
        super.initQuestionPanel();
        if (getArguments() != null) {
            // Defaults to true, so dialogs made by newInstance keep the question text.
            final boolean showQuestion = getArguments().getBoolean(KEY_SHOW_QUESTION, true);
            if (!showQuestion) {
                mTv_question.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; this method inflates its own layout and points the
        // inherited view fields at it.
        super.onCreateView(inflater, container, savedInstanceState);
        final View dialog = inflater.inflate(R.layout.fragment_question_dialog, container, false);

        dialog.setOnClickListener(onClickListener_showHideAnswers);

        mImageView = dialog.findViewById(R.id.questionImage);
        final View closeButton = dialog.findViewById(R.id.button_close);
        mListView = dialog.findViewById(R.id.list);
        mTv_question = dialog.findViewById(R.id.question_text);

        // requireDialog throws if the dialog does not exist yet.
        final Dialog dialogView = requireDialog();

        final View.OnClickListener closeDialog = v -> dialogView.dismiss();
        closeButton.setOnClickListener(closeDialog);
        // Tapping the image closes the dialog just as the close button does.
        mImageView.setOnClickListener(closeDialog);

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs for each question emitted while the view exists.
        mQuestion.observe(getViewLifecycleOwner(), question -> {
            try {
                AQuestionFragment questionFragment = (AQuestionFragment) getTargetFragment();
                String imageUriString = questionFragment.getImageFilenameForQuestion(question);
                imageUriString = questionFragment.getImageUriSafely(imageUriString);
                Picasso.get().load(imageUriString).into(mImageView);
            } catch (Exception e) {
                Timber.e(e, "Can't bind image to ImageView");
            }

            initQuestionPanel();
        });
    }
}
