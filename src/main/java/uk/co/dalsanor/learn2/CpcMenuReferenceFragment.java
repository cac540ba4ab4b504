/*
 * Shows every CpcMenuModel.Reference value as a menu item and maps each click to a document or
 * link. Vehicle standard and glossary build intents through Documents and start them for a result,
 * with request codes 101 and 110. The booking, theory-test-centre and practical-test-centre links
 * go through ExternalLinkDialogFragment's out-of-control variant, and the learning link uses the
 * in-control variant. Each URI is the string resource that CpcDrivingDocuments picks for the
 * context, and any handled click gets the same transition.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;

public class CpcMenuReferenceFragment extends AListMenuFragment<CpcMenuModel.Reference> {

    public static final String TITLE = "Reference";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enum values serve directly as menu items here, unlike the practice menu, which wraps
        // them in MenuItem.
        setMenuItems(CpcMenuModel.Reference.values());
    }

    @Override
    public boolean onMenuItemClick(CpcMenuModel.Reference menuItem) {
        boolean handled = false;

        Context context = requireActivity();
        if (menuItem.getRawItem() == CpcMenuModel.Reference.VEHICLE_STANDARD) {
            // The URI is a string resource id resolved per context, then turned into text before
            // Documents builds the viewer intent.
            Intent intent = Documents.openPdfOrDownloadViewer(context, context.getString(CpcDrivingDocuments.DrivingDocument.VEHICLE_STANDARD.getUriByType(context)), false);
            startActivityForResult(intent, 101);
            handled = true;
        } else if (menuItem.getRawItem() == CpcMenuModel.Reference.DVSA_BOOKING_PAGE) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, getString(CpcDrivingDocuments.DrivingDocument.DVSA_BOOKING_PAGE.getUriByType(context)));
            handled = true;
        } else if (menuItem.getRawItem() == CpcMenuModel.Reference.THEORY_TEST_CENTRES) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, getString(CpcDrivingDocuments.DrivingDocument.THEORY_TEST_CENTRES.getUriByType(context)));
            handled = true;
        } else if (menuItem.getRawItem() == CpcMenuModel.Reference.PRACTICAL_TEST_CENTRES) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, getString(CpcDrivingDocuments.DrivingDocument.PRACTICAL_TEST_CENTRES.getUriByType(context)));
            handled = true;
        } else if (menuItem.getRawItem() == CpcMenuModel.Reference.DALSANOR_LEARNING) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(this, getString(CpcDrivingDocuments.DrivingDocument.DALSANOR_LEARNING.getUriByType(context)));
            handled = true;
        } else if (menuItem.getRawItem() == CpcMenuModel.Reference.GLOSSARY) {
            Intent intent = Documents.openUrl(context, context.getString(CpcDrivingDocuments.DrivingDocument.GLOSSARY.getUriByType(context)));
            startActivityForResult(intent, 110);
            handled = true;
        }

        // The transition is applied once after whichever branch ran, and only when a branch
        // matched, so unmatched values leave the default animation alone.
        if (handled) {
            getActivity().overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
        }

        return handled;
    }

}
