/*
 * Shows every Info menu entry and acts on taps. Each document entry resolves a URI through
 * CpcDrivingDocuments for the current activity and opens it with Documents.openUrl. Highway Code
 * starts its own intent. Guided Study asks the host, which must be an L2MainBaseActivity, for the
 * next guided item. After a tap the item is marked seen in MenuItemsProgress, and a handled tap
 * plays a slide transition. A result for REQUEST_PDF clears cached document files.
 */
package uk.co.dalsanor.learn2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class CpcMenuInfoFragment extends AListMenuFragment<CpcMenuModel.Info> {

    /**
     * The only request code this fragment reacts to in onActivityResult.
     */
    public static final int REQUEST_PDF = 101;
    public static final String TITLE = "Info";
    
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
    	// Fills the list with all Info values in declaration order, after the superclass has set
    	// up the view.
    	setMenuItems(CpcMenuModel.Info.values());
	}

	@Override
	public boolean onMenuItemClick(CpcMenuModel.Info item) {
		FragmentActivity activity = getActivity();
		boolean result = false;

        // The first four entries are compared directly and the rest through getRawItem. For Info,
        // getRawItem returns the constant itself, so both forms test the same thing.
        if (item == CpcMenuModel.Info.CPC_GUIDE_PART_1) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.GUIDE_CPC_PART1.getUriByType(activity))));
            result = true;
        } else if (item == CpcMenuModel.Info.CPC_GUIDE_PART_2) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.GUIDE_CPC_PART2.getUriByType(activity))));
            result = true;
        } else if (item == CpcMenuModel.Info.CPC_GUIDE_PART_3) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.GUIDE_CPC_PART3.getUriByType(activity))));
            result = true;
        } else if (item == CpcMenuModel.Info.CPC_GUIDE_INDEX) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.GUIDE_CPC_INDEX.getUriByType(activity))));
            result = true;
        } else if (item.getRawItem() == CpcMenuModel.Info.ABOUT_HAZARD_PERCEPTION) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.ABOUT_HAZARD_PERCEPTION.getUriByType(activity))));
            result = true;
        } else if (item.getRawItem() == CpcMenuModel.Info.ABOUT_SHOW_ME_TELL_ME) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.ABOUT_SHOW_ME_TELL_ME.getUriByType(activity))));
            result = true;
        } else if (item.getRawItem() == CpcMenuModel.Info.BECOMING_A_LORRY_OR_BUS_DRIVER) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.BECOMING_A_LORRY_OR_BUS_DRIVER.getUriByType(activity))));
            result = true;
        } else if (item.getRawItem() == CpcMenuModel.Info.INTRO_THEORY_TEST) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.INTRO_THEORY_TEST.getUriByType(activity))));
            result = true;
        } else if (item.getRawItem() == CpcMenuModel.Info.OBTAINING_CPC) {
            startActivity(Documents.openUrl(activity, getString(CpcDrivingDocuments.DrivingDocument.OBTAINING_CPC.getUriByType(activity))));
            result = true;
        } else if (item.getRawItem() == CpcMenuModel.Info.HIGHWAY_CODE) {
			// Highway Code uses a dedicated intent builder instead of a document URI.
			startActivity(HighwayCode.highwayCode(activity));
			result = true;
		} else if (item.getRawItem() == CpcMenuModel.Info.GUIDED_STUDY) {
			((L2MainBaseActivity)getActivity()).showNextGuidedStudyItem();
			// Each of the eleven Info values has a branch above, so result is true for any of
			// them.
			result = true;
		}
		
		if (item != null) {
			// Runs whether or not a branch handled the tap. For GUIDED_STUDY the key passed is
			// null, because that constant has no progress key.
			MenuItemsProgress.setSeenItem(activity, item.getProgressKey(), true);
		}
		
		if (result) {
            // The custom transition applies only when the tap was handled, so it goes with the
            // activity just started or the guided item just shown.
            getActivity().overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
        }

		return result;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentActivity activity = getActivity();
        // Other request codes reach only the superclass; REQUEST_PDF also deletes the cached files
        // that Documents keeps for the activity.
        if (requestCode == REQUEST_PDF) {
            Documents.deleteCachedFiles(activity);
        }
    }

}
