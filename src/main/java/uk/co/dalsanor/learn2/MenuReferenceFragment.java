/*
 * Shows the LgvpcvMenuModel.Reference values as a menu and, on click, resolves each entry's
 * address through LgvpcvDrivingDocuments and opens it. The PDF goes through
 * Documents.openPdfOrDownloadViewer, the glossary through Documents.openUrl, and the web entries
 * through ExternalLinkDialogFragment. Every clicked item is recorded as seen under its progress
 * key, and the slide transition is applied only when a case matched.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;

public class MenuReferenceFragment extends AListMenuFragment<LgvpcvMenuModel.Reference> {
	
	public static final String TITLE = "Reference";

    /**
     * Request code passed with the PDF viewer intent to startActivityForResult.
     */
    public static final int REQUEST_PDF = 101;
	
	@Override 
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setMenuItems(LgvpcvMenuModel.Reference.values());
	}
	
	@Override
	public boolean onMenuItemClick(LgvpcvMenuModel.Reference item) {
        Context context = getActivity();
		// Stays false for any Reference value not listed below; nothing is opened then, but the
		// item is still marked seen.
		boolean result = false;

		if (item.getRawItem() == LgvpcvMenuModel.Reference.VEHICLE_STANDARD) {
            // getUriByType returns a string resource id chosen using the context, and getString
            // turns it into the address.
            int uri = LgvpcvDrivingDocuments.DrivingDocument.VEHICLE_STANDARD.getUriByType(context);
            final String uri_pdf = context.getString(uri);
            Intent intent = Documents.openPdfOrDownloadViewer(context, uri_pdf, false);
            startActivityForResult(intent, REQUEST_PDF);
            result = true;
		}
		else if (item.getRawItem() == LgvpcvMenuModel.Reference.DVSA_BOOKING_PAGE) {
            int uri = LgvpcvDrivingDocuments.DrivingDocument.DVSA_BOOKING_PAGE.getUriByType(context);
            final String url = context.getString(uri);
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, url);
            result = true;
		}
		else if (item.getRawItem() == LgvpcvMenuModel.Reference.THEORY_TEST_CENTRES) {
            int uri = LgvpcvDrivingDocuments.DrivingDocument.THEORY_TEST_CENTRES.getUriByType(context);
            final String url = context.getString(uri);
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, url);
            result = true;
		}
		else if (item.getRawItem() == LgvpcvMenuModel.Reference.PRACTICAL_TEST_CENTRES) {
            int uri = LgvpcvDrivingDocuments.DrivingDocument.PRACTICAL_TEST_CENTRES.getUriByType(context);
            final String url = context.getString(uri);
            ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(this, url);
            result = true;
		}
		else if (item.getRawItem() == LgvpcvMenuModel.Reference.DALSANOR_LEARNING) {
            int uri = LgvpcvDrivingDocuments.DrivingDocument.DALSANOR_LEARNING.getUriByType(context);
            final String url = context.getString(uri);
            // Unlike the three cases above, this one uses the in-control variant of the link
            // helper.
            ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(this, url);
            result = true;
		}
		else if (item.getRawItem() == LgvpcvMenuModel.Reference.GLOSSARY) {
            int uri = LgvpcvDrivingDocuments.DrivingDocument.GLOSSARY.getUriByType(context);
            final String uri_html = context.getString(uri);
            Intent intent = Documents.openUrl(context, uri_html);
            // The glossary uses request code 110 rather than REQUEST_PDF.
            startActivityForResult(intent, 110);
            result = true;
		}
		
		// Mark these as seen
		MenuItemsProgress.setSeenItem(context, item.getProgressKey(), true);
		
		if (result) {
			getActivity().overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
		}
		return result;
	}
}
