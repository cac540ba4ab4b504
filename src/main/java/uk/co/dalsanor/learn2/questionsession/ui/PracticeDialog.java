package uk.co.dalsanor.learn2.questionsession.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import uk.co.dalsanor.learn2.DocumentActivity;
import uk.co.dalsanor.learn2.R;

/**
 * Provide common @code onViewCreated that does the following:
 * <ul>
 * <li>wire up the positive button to open the further reading links</li>
 * <li>show the positive button if further reading links are available</li>
 * <li>wire up the negative button to dismiss, and set its text to the close label</li>
 * </ul>
 */
public abstract class PracticeDialog extends DialogFragment {
    /**
     * Argument keys read by subclasses. ARG_ASSET_URL_LINKS decides whether the further reading
     * button appears.
     */
    public static final String ARG_CONTENT = "content";
    public static final String ARG_QUESTION = "question";
    public static final String ARG_ASSET_URL_LINKS = "asset_url_links";
    public Button positiveButton;
    public Button negativeButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is expected to hold buttonPositive and buttonNegative. Both are null-checked,
        // so a layout without them still works.
        return inflater.inflate(R.layout.dialog_simple, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        positiveButton = view.findViewById(R.id.buttonPositive);
        negativeButton = view.findViewById(R.id.buttonNegative);

        // set up further reading links
        if (positiveButton != null && hasFurtherReadingLinks()) {
            positiveButton.setVisibility(View.VISIBLE);
            String text = getString(R.string.button_further_reading);
            positiveButton.setText(text);
            positiveButton.setOnClickListener(v -> openFurtherReading());
        }

        // set up negative button default
        if (negativeButton != null) {
            negativeButton.setText(R.string.dialog_close);
            negativeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        }
    }

    public boolean hasFurtherReadingLinks() {
        // A missing or empty string counts as no links. requireArguments throws if no arguments
        // were set.
        return !TextUtils.isEmpty(this.requireArguments().getString(ARG_ASSET_URL_LINKS));
    }

    public void openFurtherReading() {
        String assetUrlLinks = this.requireArguments().getString(ARG_ASSET_URL_LINKS);
        // The same link string is passed on to DocumentActivity, with request code 1.
        startActivityForResult( DocumentActivity.Intents.showUrls(requireActivity(), assetUrlLinks), 1);
    }

    @NonNull
    public AlertDialog.Builder createDialogBuilder() {
                     // requireContext throws unless the fragment is attached, so call this only
                     // while attached.
                     return new AlertDialog.Builder(requireContext());
    }
}
