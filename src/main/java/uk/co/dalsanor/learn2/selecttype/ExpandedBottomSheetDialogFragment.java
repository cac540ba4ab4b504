/*
 * Keeps a bottom sheet dialog fully expanded each time it starts, using the sheet behaviour taken
 * from the content view's parent. registerBottomSheetFromView must be called before onStart,
 * because onStart uses bottomBehavior.
 */
package uk.co.dalsanor.learn2.selecttype;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ExpandedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public BottomSheetBehavior<View> bottomBehavior;

    @Override
    public void onStart() {
        super.onStart();
        bottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public BottomSheetDialog onCreateDialog(Bundle savedInstanceState) {
        return (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    /**
     * The sheet is the content view's parent, so the content view must already be attached to the
     * dialog.
     */
    public void registerBottomSheetFromView(View contentView) {
        bottomBehavior = BottomSheetBehavior.from((View) contentView.getParent());
    }
}
