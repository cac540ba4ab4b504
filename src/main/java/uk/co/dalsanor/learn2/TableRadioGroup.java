package uk.co.dalsanor.learn2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Radio buttons placed in TableRow inside TableLayout
 * We cannot use standard RadioGroup because of the row structure in the table.
 */
public class TableRadioGroup extends TableLayout implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TableRadioGroup group, int checkedId);
    }

    /**
     * Radio buttons must already be inside a TableRow when that row is added to this table.
     * Buttons added to a row later get no tracker.
     */
    public TableRadioGroup(Context context) {
        super(context);
    }

    public TableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        // Runs after the XML children are attached, so findViewById can reach the button for a
        // preset mCheckedId.
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (mCheckedId != -1) {
            // The flag stops CheckedStateTracker from treating this programmatic check as a user
            // change.
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange = false;
            // Called after the flag is cleared so the group listener is told about the preset
            // selection.
            setCheckedId(mCheckedId);
        }
    }

    /**
     * Selecting through check() unchecks the previous button before checking the clicked one.
     */
    public void onClick(View view) {
        // the user clicked on one of the radio buttons, so we deselect the
        // previous one
        check(view.getId());
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    /**
     * Every child must be a TableRow, or the cast throws ClassCastException.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        TableRow tr = (TableRow) child;
        setChildrenOnClickListener(tr);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        TableRow tr = (TableRow) child;
        setChildrenOnClickListener(tr);
    }

    /**
     * Sets CheckedStateTracker as checked changed listener
     *
     * @param tr table row; assumes that table contains only rows
     */
    private void setChildrenOnClickListener(TableRow tr) {
        // Only direct children of the row are scanned. A RadioButton nested deeper in the row is
        // not tracked.
        final int childCount = tr.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = tr.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton r = (RadioButton) child;
                r.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            }
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return (mCheckedId != -1) ? mCheckedId : -1;
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     *
     * @param id     the unique id of the radio button to select in this group
     * @see #getCheckedRadioButtonId()
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == mCheckedId)) {
            // Re-checking the current button would only repeat the listener call. An id of -1
            // never returns here, so clearing always notifies.
            return;
        }

        mProtectFromCheckedChange = true;
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        mProtectFromCheckedChange = false;

        // Also runs for -1, so the listener receives -1 when the selection is cleared.
        setCheckedId(id);
    }

    public final void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole table, including rows. An unknown id or a view that is
        // not a RadioButton is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    /**
     * View.NO_ID is -1, the "no selection" value used throughout this class.
     */
    public int mCheckedId = View.NO_ID;

    // tracks children radio buttons checked state
    public CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CheckedStateTracker();

    // when true, the child checked state tracker discards events
    public boolean mProtectFromCheckedChange = false;

    public OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * <p>Tracks the selected radio button by id, unchecking the previously selected one.
     * Also protects from generating loops with the RadioGroup callback.</p>
     */
    public class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        /**
         * Receives both check and uncheck events from every tracked button.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // prevents from infinite recursion
            if (mProtectFromCheckedChange) {
                return;
            }

            // Unchecking the previous button fires this tracker again. The flag makes that nested
            // call return at once.
            mProtectFromCheckedChange = true;
            if (mCheckedId != -1) {
                // Don't setChecked to false all children (can lead to loop)
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

}
