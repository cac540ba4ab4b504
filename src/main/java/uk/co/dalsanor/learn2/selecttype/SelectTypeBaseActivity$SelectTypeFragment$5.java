/*
 * Spinner adapter for the fragment's test type list that gives each row an icon from
 * testTypeEntries, scaled to a fixed height. Dropdown rows get inverse icons in the Todtt variant,
 * an info button for online subscriptions, and a click handler that selects the row. The closed
 * spinner view takes its checked state, colours and enabled state from whether the fragment judges
 * the current selection valid. Positions past the entries show a blank icon.
 */
package uk.co.dalsanor.learn2.selecttype;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.registration.internal.CheckedHintedSpinner;
import uk.co.dalsanor.learn2.registration.internal.SpinnerHintAdapter;

public class SelectTypeBaseActivity$SelectTypeFragment$5 extends SpinnerHintAdapter {
    public final SelectTypeBaseActivity.SelectTypeFragment outer;

    /**
     * The context, the two ints and the list go unchanged to SpinnerHintAdapter. outer lets the
     * views read the fragment's entries and spinner.
     */
    public SelectTypeBaseActivity$SelectTypeFragment$5(SelectTypeBaseActivity.SelectTypeFragment fragment, Context context, int i, int i2, List list) {
        super(context, i, i2, list);
        this.outer = fragment;
    }

    @Override // uk.co.dalsanor.learn2.registration.internal.SpinnerHintAdapter, android.widget.BaseAdapter, android.widget.SpinnerAdapter
    @NonNull
    public View getDropDownView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // prepareView sets the normal icon first, and the Todtt branch below then replaces it.
        View view = super.getDropDownView(position, convertView, parent);
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        prepareView(textView, position);
        if(VariantUtils.isTodtt()) {
            int iconRes;
            // Positions past the entries and the hint row get the blank icon. For example, with
            // three entries, position 3 is blank whatever the hint position is.
            if (position < this.outer.testTypeEntries.size() && position != this.getHintPosition()) {
                iconRes = this.outer.testTypeEntries.get(position).getIcon();
                // drop-down rows use the inverse variants of the test type icons
                if (iconRes == R.drawable.ic_test_type_1) {
                    iconRes = R.drawable.ic_test_type_1_inverse;
                } else if (iconRes == R.drawable.ic_test_type_2) {
                    iconRes = R.drawable.ic_test_type_2_inverse;
                } else if (iconRes == R.drawable.ic_test_type_3) {
                    iconRes = R.drawable.ic_test_type_3_inverse;
                } else if (iconRes == R.drawable.ic_test_type_4) {
                    iconRes = R.drawable.ic_test_type_4_inverse;
                }
            } else {
                iconRes = R.drawable.ic_test_type_blank;
            }
            setTestTypeIcon(textView, iconRes);
        }
        View button = view.findViewById(R.id.button_info);
        // The info button may be absent from the row layout, and then it is left alone.
        if(button != null) {
            if (VariantUtils.isOnlineSubscription()) {
                button.setVisibility(View.VISIBLE);
                // The lambda captures this row's position, so each button opens its own row's
                // subscription.
                button.setOnClickListener(v -> this.outer.showSubscription(position));
            } else {
                button.setVisibility(View.GONE);
            }
        }
        // The row handles its own tap by setting the selection first. On the platform Spinner,
        // onDetachedFromWindow dismisses a showing popup.
        view.setOnClickListener(view1 -> {
            this.outer.testTypeSpinner.setSelection(position);
            this.outer.testTypeSpinner.onDetachedFromWindow();
            this.outer.testTypeSpinner.onAttachedToWindow();
        });
        return view;
    }

    /**
     * Scales the drawable to 54dp tall and keeps its aspect ratio. At density 2, a 100x50 icon
     * becomes 108px tall and round(108 * 2) = 216px wide. A missing drawable clears all compound
     * drawables.
     */
    public final void setTestTypeIcon(final TextView view, final @DrawableRes int iconRes) {
        Drawable icon = ContextCompat.getDrawable(this.outer.requireContext(), iconRes);
        if(icon != null) {
            int intrinsicWidth = icon.getIntrinsicWidth();
            int intrinsicHeight = icon.getIntrinsicHeight();
            int height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    54.0f,
                    this.outer.requireContext().getResources().getDisplayMetrics());
            icon.setBounds(0, 0, Math.round(height * ((float) intrinsicWidth / intrinsicHeight)), height);
            view.setCompoundDrawablesRelative(icon, null, null, null);
        } else {
            view.setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView)view.findViewById(android.R.id.text1);
        // Styling needs the spinner's selection, so it runs only for a CheckedHintedSpinner with a
        // SpinnerHintAdapter. Otherwise only prepareView applies.
        if (parent instanceof CheckedHintedSpinner) {
            CheckedHintedSpinner spinner = (CheckedHintedSpinner)parent;
            int selected = spinner.getSelectedItemPosition();
            SpinnerAdapter adapter = spinner.getAdapter();
            if (adapter instanceof SpinnerHintAdapter) {
                // Validity is judged on the selected item, not on this position, so every view
                // drawn here shares one enabled state. The check mark is set only when that state
                // is valid.
                boolean enabled = this.outer.isSelectedItemValid((SpinnerHintAdapter)adapter, selected);
                CheckedTextView tv2 = (CheckedTextView)tv;
                if(VariantUtils.isTodtt()) {
                    if (enabled) {
                        tv2.setChecked(selected == position);
                        tv.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.white));
                    } else {
                        tv.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.primary_text_color_selector));
                    }
                } else {
                    int color;
                    if (enabled) {
                        tv2.setChecked(selected == position);
                        int[] attrs = {android.R.attr.textColorPrimary};
                        TypedArray a = tv.getContext().getTheme().obtainStyledAttributes(R.style.Theme_AppCompat, attrs);
                        color = a.getColor(0, -1);
                        a.recycle();
                    } else {
                        int[] attrs = {android.R.attr.textColorHint};
                        TypedArray a = tv.getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);
                        color = a.getColor(0, -1);
                        a.recycle();
                    }
                    tv.setTextColor(color);
                }
                tv.setEnabled(enabled);
            }
        }
        // This runs after the colours are set, so for positions past the entries its white text
        // overrides them.
        prepareView(tv, position);
        return view;
    }

    /**
     * Accepts a row or the text view itself, because View.findViewById returns the view when its
     * own id matches.
     */
    public final void prepareView(final View view, final int position) {
        TextView tv = view.findViewById(android.R.id.text1);
        if(position < this.outer.testTypeEntries.size()) {
            setTestTypeIcon(tv, this.outer.testTypeEntries.get(position).getIcon());
            tv.setGravity(Gravity.CENTER);
        } else {
            tv.setTextColor(Color.WHITE);
            setTestTypeIcon(tv, R.drawable.ic_test_type_blank);
            tv.setGravity(Gravity.CENTER);
        }
    }
}
