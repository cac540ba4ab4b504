/*
 * Spinner that also acts as a Checkable: its checked flag is added to its drawable state and
 * copied to any Checkable child views, so the spinner and its rows can be styled by checked state.
 * When given a SpinnerHintAdapter it remembers it, and selecting that adapter's hint position
 * clears the checked flag. Automatic state saving is turned off for the view.
 */
package uk.co.dalsanor.learn2.registration.internal;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import timber.log.Timber;

public class CheckedHintedSpinner extends AppCompatSpinner implements Checkable {

    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    public static final String KEY_CHECKED = "checked";
    public static final String KEY_SUPER_STATE = "super_state";

    public boolean mChecked = false;
    /**
     * Set by setAdapter when the adapter is a SpinnerHintAdapter; setSelection uses it to spot the
     * hint position.
     */
    public SpinnerHintAdapter adapter;

    private void init() {
        // Every constructor calls this, so no instance saves its state through the view hierarchy.
        setSaveEnabled(false);
    }

    public CheckedHintedSpinner(Context context) {
        super(context);
        init();
    }

    public CheckedHintedSpinner(Context context, int mode){
        super (context, mode);
        init();
    }
    public CheckedHintedSpinner(Context context, AttributeSet attributeSet){
        super (context, attributeSet);
        init();
    }
    public CheckedHintedSpinner(Context context, AttributeSet attributeSet, int defStyleAttr){
        super (context, attributeSet, defStyleAttr);
        init();
    }
    public CheckedHintedSpinner(Context context, AttributeSet attributeSet, int defStyleAttr, int mode){
        super (context, attributeSet, defStyleAttr, mode);
        init();
    }
    public CheckedHintedSpinner(Context context, AttributeSet attributeSet, int defStyleAttr, int mode, Resources.Theme popupTheme){
        super (context, attributeSet, defStyleAttr, mode, popupTheme);
        init();
    }
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        Timber.d("setSelection() called with: position = [" + position + "]");
        // With three real items the hint sits at position 3, so setSelection(3) unchecks the
        // spinner.
        if(adapter!=null && adapter.getHintPosition()==position){
            setChecked(false);
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter clears the field; a non-null adapter of another type leaves it as it was.
        if(adapter instanceof SpinnerHintAdapter){
            this.adapter = (SpinnerHintAdapter) adapter;
        }else{
            if(adapter == null){
                this.adapter = null;
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        int childCount = getChildCount();
        // Each Checkable child gets the same flag and refreshes its drawable, then the spinner
        // itself refreshes.
        for(int i=0;i < childCount;++i){
            View view = getChildAt(i);
            if(view instanceof Checkable){
                ((Checkable)view).setChecked(mChecked);
                view.refreshDrawableState();
            }
        }
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
