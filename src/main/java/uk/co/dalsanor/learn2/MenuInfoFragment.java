/*
 * Handles taps on the LGV/PCV Info menu, whose rows are all the Info enum values. Most items open
 * a document URL in a new activity. The guided-study item instead asks the hosting activity for
 * the next guided-study step. Every other tap marks the item's progress key as seen, including a
 * tap on an item that no branch handles, and these flags feed the Info progress percentage.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MenuInfoFragment extends AListMenuFragment<LgvpcvMenuModel.Info> {

    public static final String TITLE = "Info";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMenuItems(LgvpcvMenuModel.Info.values());
    }

    @Override
    public boolean onMenuItemClick(LgvpcvMenuModel.Info item) {
        // Records whether an activity was launched; it decides both the transition animation and
        // the return value.
        boolean startActivity = false;
        Activity activity = getActivity();

        if (item == LgvpcvMenuModel.Info.ABOUT_THEORY_TEST) {
            Intent intent = Documents.openUrl(activity,
                    getString(R.string.doc_intro_theory_test_lgv));
            startActivity(intent);
            startActivity = true;
        }

        else if (item == LgvpcvMenuModel.Info.HIGHWAY_CODE) {
            Intent intent = HighwayCode.highwayCode(activity);
            startActivity(intent);
            startActivity = true;
        }

        else if (item == LgvpcvMenuModel.Info.STOPPING_DISTANCES) {
            Intent intent = Documents.openUrl(activity,
                    getString(R.string.doc_stopping_distances_lgv));
            startActivity(intent);
            startActivity = true;
        }

        else if (item.getRawItem() == LgvpcvMenuModel.Info.GUIDED_STUDY) {
            ((L2MainBaseActivity) activity).showNextGuidedStudyItem();
            return true;
        }

        else if (item.getRawItem() == LgvpcvMenuModel.Info.ABOUT_HAZARD_PERCEPTION) {
            // getUriByType gives a string resource id chosen for the vehicle type, and getString
            // turns it into the URL.
            String url = getString(LgvpcvDrivingDocuments.DrivingDocument.ABOUT_HAZARD_PERCEPTION.getUriByType(activity));
            Intent intent = Documents.openUrl(activity, url);
            startActivity(intent);
            startActivity = true;
        }

        else if (item.getRawItem() == LgvpcvMenuModel.Info.ABOUT_SHOW_ME_TELL_ME) {
            String url = getString(LgvpcvDrivingDocuments.DrivingDocument.ABOUT_SHOW_ME_TELL_ME.getUriByType(activity));
            Intent intent = Documents.openUrl(activity, url);
            startActivity(intent);
            startActivity = true;
        }

        else if (item.getRawItem() == LgvpcvMenuModel.Info.BECOMING_A_LORRY_OR_BUS_DRIVER) {
            String url = getString(LgvpcvDrivingDocuments.DrivingDocument.BECOMING_A_LORRY_OR_BUS_DRIVER.getUriByType(activity));
            Intent intent = Documents.openUrl(activity, url);
            startActivity(intent);
            startActivity = true;
        }

        else if (item.getRawItem() == LgvpcvMenuModel.Info.OBTAINING_CPC) {
            String url = getString(LgvpcvDrivingDocuments.DrivingDocument.OBTAINING_CPC.getUriByType(activity));
            Intent intent = Documents.openUrl(activity, url);
            startActivity(intent);
            startActivity = true;
        }

        // Runs for every item except guided study, so an item that no branch matched is still
        // marked seen but returns false.
        MenuItemsProgress.setSeenItem(activity, item.getProgressKey(),true);
        if (startActivity) activity.overridePendingTransition(
                R.anim.slide_right_enter, R.anim.scale_down_exit);
        return startActivity;
    }

}
