/*
 * A RelativeLayout that acts as a Checkable, keeping its own checked flag, pushing each change to
 * any direct children that are themselves Checkable, and exposing the flag as state_checked in its
 * drawable state so selectors can style it.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable {

    public boolean mChecked = false;

    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckedRelativeLayout(Context context) {
        super(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }


    @Override
    public void setChecked(boolean bool){
        mChecked = bool;
        int childCount = getChildCount();
        // Only direct children are set here; each refreshes its own drawable state after the
        // change.
        for(int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof Checkable) {
                ((Checkable)view).setChecked(bool);
                view.refreshDrawableState();
            }
        }
        // Rebuilds this layout's own drawable state through onCreateDrawableState.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked(){
        return mChecked;
    }

    @Override
    public void toggle(){
        setChecked(!mChecked);
    }

}
