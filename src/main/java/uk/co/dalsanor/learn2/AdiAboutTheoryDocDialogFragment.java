/*
 * Shows a dialog inflated from a fixed layout. Its positive button opens the ADI "about theory
 * test" document by URL and, unless the build is all-in-one, marks the matching Info menu item as
 * seen. Its negative button only dismisses.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The about theory test ADI document dialog
 */
public class AdiAboutTheoryDocDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_adi_about_theory_doc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_positive).setOnClickListener(v -> {
            Context context = requireContext();
            AdiMenuModel.Info info = AdiMenuModel.Info.ABOUT_THEORY_TEST;
            startActivity(Documents.openUrl(context, getString(AdiDrivingDocuments.DrivingDocument
              .ABOUT_THEORY_TEST_ADI.getUriByType(context))));
            // The seen flag is set under the Info item's progress key, and only after
            // startActivity has returned without throwing.
            if (!VariantUtils.isAllInOne()) {
                MenuItemsProgress.setSeenItem(context, info.getProgressKey(), true);
            }
        });
        // dismissAllowingStateLoss still dismisses after the host's state has been saved, where
        // plain dismiss would throw.
        view.findViewById(R.id.button_negative).setOnClickListener(v -> dismissAllowingStateLoss());
    }

}
