/*
 * Plain text page for the help pager: newInstance stores the text in the arguments, and
 * onCreateView shows it in the help_content view of its layout.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import uk.co.dalsanor.learn2.R;

public class TextFragment extends Fragment {
    public static final String ARG_HELP_CONTENT = "help_content";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imagitechonboarding_fragment_help_text, parent, false);
        // requireArguments throws IllegalStateException when no arguments were set, so instances
        // must come from newInstance; a null text just shows an empty view.
        Bundle args = requireArguments();
        CharSequence text = args.getCharSequence(ARG_HELP_CONTENT);
        ((TextView)view.findViewById(R.id.help_content)).setText(text);

        return view;
    }

    public static Fragment newInstance(CharSequence text) {
        Fragment fragment = new TextFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_HELP_CONTENT, text);
        fragment.setArguments(args);
        return fragment;
    }
}
