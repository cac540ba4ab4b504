/*
 * Shows the Info menu items as a list and turns a click on one into navigation. Most items open a
 * web document whose address comes from a DrivingDocument string resource. The Highway Code and
 * record items start their own activities, and guided study asks the host activity for the next
 * item. After any click the item is marked as seen for progress, and a handled click gets the
 * slide-in transition.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.AdiDrivingDocuments.DrivingDocument;

public class AdiMenuInfoFragment extends AListMenuFragment<AdiMenuModel.Info> {

    public static final String TITLE = "Learn";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every Info constant becomes a list row, in declaration order.
        final AdiMenuModel.Info[] items = AdiMenuModel.Info.values();
        setMenuItems(items);
    }

    /**
     * @param item The menu item associated with the click
     * @return True if this click was handled, false otherwise
     */
    @Override
    public boolean onMenuItemClick(AdiMenuModel.Info item) {
        final Context context = getActivity();
        Intent intent = null;
        boolean handled = false;
        // ABOUT_THEORY_TEST opens the ADI theory test document. Its progress key is the flag
        // AdiMenuPracticeFragment checks before letting any practice item start.
        if (item == AdiMenuModel.Info.ABOUT_THEORY_TEST) {
            intent = Documents.openUrl(
                    context,
                    getString(DrivingDocument.ABOUT_THEORY_TEST_ADI.getUriByType(context))
            );
            handled = true;

        } else if (item == AdiMenuModel.Info.STOPPING_DISTANCES) {
            intent = Documents.openUrl(
                    context,
                    getString(DrivingDocument.STOPPING_DISTANCES.getUriByType(context))
            );
            handled = true;
        } else if (item == AdiMenuModel.Info.HIGHWAY_CODE) {
            intent = HighwayCode.highwayCode(context);
            handled = true;
        } else if (item == AdiMenuModel.Info.ABOUT_HAZARD_PERCEPTION) {
            intent = Documents.openUrl(
                    context,
                    getString(DrivingDocument.ABOUT_HAZARD_PERCEPTION.getUriByType(context))
            );
            handled = true;
        } else if (item == AdiMenuModel.Info.ABOUT_SHOW_ME_TELL_ME_ADI) {
            intent = Documents.openUrl(
                    context,
                    getString(DrivingDocument.ABOUT_SHOW_ME_TELL_ME_ADI.getUriByType(context))
            );
            handled = true;
        } else if (item == AdiMenuModel.Info.ABOUT_SHOW_ME_TELL_ME_CAR) {
            intent = Documents.openUrl(
                    context,
                    getString(DrivingDocument.ABOUT_SHOW_ME_TELL_ME_CAR.getUriByType(context))
            );
            handled = true;
        } else if (item == AdiMenuModel.Info.RECORD) {
            // The record item starts its own activity for a result, with request code 101, and
            // leaves intent null, so the startActivity call below is skipped for it.
            Intent recordIntent = Documents.openPdfOrDownloadViewer(
                    context,
                    context.getString(DrivingDocument.RECORD.getUriByType(context)),
                    true
            );
            handled = true;
            startActivityForResult(recordIntent, 101);
        } else if (item == AdiMenuModel.Info.GUIDED_STUDY) {
            ((L2MainBaseActivity) getActivity()).showNextGuidedStudyItem();
            handled = true;
        }

        // Each of the eight Info constants has a branch above, so handled is false only for a null
        // item. GUIDED_STUDY has a null progress key, which is passed on unchanged.
        if (item != null) {
            MenuItemsProgress.setSeenItem(context, item.getProgressKey(), true);
        }

        if (handled) {
            if (intent != null) startActivity(intent);

            // Apply animation to the activity
            getActivity().overridePendingTransition(
                    R.anim.slide_right_enter,
                    R.anim.scale_down_exit
            );
        }

        return handled;
    }
}
