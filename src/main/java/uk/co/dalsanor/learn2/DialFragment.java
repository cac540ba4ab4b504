/*
 * Shows one dial with a title and a progress value. The values are stored in the fragment's
 * argument bundle, so they come back when the system re-creates the fragment.
 */
package uk.co.dalsanor.learn2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class DialFragment extends Fragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_PROGRESS = "progress";

    /**
     * The system re-creates fragments through this no-argument constructor, so the values must
     * come from the arguments and not from constructor parameters.
     */
    public DialFragment() {}//required empty public constructor

    //Dynamic Parameterization With A Bundle
    public static DialFragment newInstance(String title, float progress) {
        DialFragment dialFragment = new DialFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putFloat(ARG_PROGRESS, progress);
        dialFragment.setArguments(bundle);
        return dialFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_dial, container, false);
        DialView dialView = view.findViewById(R.id.dial);
        // Set before the text, so the title is laid out in the small style.
        dialView.setTextSmall(true);
        Bundle args = getArguments();
        // With no arguments, the dial keeps whatever text and progress the layout gives it.
        if (null != args) {
            // Needs a non-null title in the arguments. Locale.US keeps the uppercasing the same on
            // every device locale.
            dialView.setText(args.getString(ARG_TITLE).toUpperCase(Locale.US));
            dialView.setProgress(args.getFloat(ARG_PROGRESS));
        }
        return view;
    }
}
