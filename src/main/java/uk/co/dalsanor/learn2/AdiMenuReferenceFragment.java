/*
 * Shows a list menu of reference items and opens the document or link for the chosen item.
 * onViewCreated fills the menu with every Reference value. onMenuItemClick maps the clicked item
 * to a DrivingDocument and turns its string resource, from getUriByType, into an address. It then
 * starts a PDF viewer for a result, opens a URL, or passes the link to ExternalLinkDialogFragment.
 * Every non-null click is recorded as seen in MenuItemsProgress, but only handled clicks play the
 * slide transition.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;

public class AdiMenuReferenceFragment extends AListMenuFragment<AdiMenuModel.Reference> {
    public static final String TITLE = "Reference";

    /**
     * Request code sent with every PDF launch, so a result coming back to this fragment can be
     * told apart from other requests.
     */
    public static final int REQUEST_PDF = 101;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the list the base class set up exists before the items are supplied;
        // the menu follows the enum's declaration order.
        setMenuItems(AdiMenuModel.Reference.values());
    }

    @Override
    public boolean onMenuItemClick(AdiMenuModel.Reference menuItem) {
        // Assumes the fragment is attached: context is dereferenced by every branch below, and
        // getActivity() is used again for the transition.
        Context context = getActivity();

        boolean handled = false;

        if (menuItem == AdiMenuModel.Reference.ROAD_TO_SUCCESS) {
            // getUriByType picks a string resource id for this context, and getString turns it
            // into the document address; the returned intent is started for a result under
            // REQUEST_PDF.
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.ROAD_TO_SUCCESS.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.TRAINING_STANDARD) {
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.TRAINING_STANDARD.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.ECOSAFE_DRIVING) {
            // Eco-safe driving is opened as a plain URL with startActivity, so unlike the PDF
            // items no result comes back to this fragment.
            startActivity(Documents.openUrl(context, getString(AdiDrivingDocuments.DrivingDocument.ECOSAFE_DRIVING.getUriByType(context))));
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.VEHICLE_SYLLABUS) {
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.VEHICLE_SYLLABUS.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.VEHICLE_STANDARD) {
            // The VEHICLE_STANDARD menu item maps to the VEHICLE_STANDARD_ADI document, not to a
            // document of the same name.
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.VEHICLE_STANDARD_ADI.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.DEVELOPED_DRIVING) {
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.DEVELOPED_DRIVING.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.HELPING_YOUNG_DRIVE_SAFELY) {
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.HELPING_YOUNG_DRIVE_SAFELY.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.SAFER_DRIVING_PARENTS) {
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.SAFER_DRIVING_PARENTS.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.CHOOSING_SAFER_VEHICLES) {
            startActivityForResult(Documents.openPdfOrDownloadViewer(context, context.getString(AdiDrivingDocuments.DrivingDocument.CHOOSING_SAFER_VEHICLES.getUriByType(context)), false), REQUEST_PDF);
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.DVSA_BOOKING_PAGE) {
            // Booking and test-centre links go through the OutOfControl variant, while
            // DALSANOR_LEARNING below uses the InControl variant; both receive the fragment itself
            // rather than the context.
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, getString(AdiDrivingDocuments.DrivingDocument.DVSA_BOOKING_PAGE.getUriByType(context)));
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.THEORY_TEST_CENTRES) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, getString(AdiDrivingDocuments.DrivingDocument.THEORY_TEST_CENTRES.getUriByType(context)));
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.PRACTICAL_TEST_CENTRES) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, getString(AdiDrivingDocuments.DrivingDocument.PRACTICAL_TEST_CENTRES.getUriByType(context)));
            handled = true;
        }
        else if (menuItem == AdiMenuModel.Reference.DALSANOR_LEARNING) {
            ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(this, getString(AdiDrivingDocuments.DrivingDocument.DALSANOR_LEARNING.getUriByType(context)));
            handled = true;
        }


        // Mark this item as seen
        if (menuItem != null) {
            // Runs for any non-null item, including one that no branch above handled, and uses the
            // item's own progress key.
            MenuItemsProgress.setSeenItem(context, menuItem.getProgressKey(), true);
        }

        if (handled) {
            // Applied only after a launch, so an unhandled click does not animate; it follows the
            // start call so it affects the screen just opened.
            getActivity().overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
        }

        // False tells the caller the click was not consumed.
        return handled;
    }
}
