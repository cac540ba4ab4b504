/*
 * Array adapter for a spinner list whose last item is the hint: it reports one item fewer than the
 * list holds, so the hint is left out of the count while its index equals that count. Rows are
 * filled by the base adapter, then passed to the populateView hook, which does nothing here.
 */
package uk.co.dalsanor.learn2.registration.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class SpinnerHintAdapter extends ArrayAdapter<SpinnerHintedItem>{
    public SpinnerHintAdapter(Context context, int resourceId, List<SpinnerHintedItem> items) {
        super(context, resourceId, items);

    }

    public SpinnerHintAdapter(Context context, int resource, int textViewResourceId, List<SpinnerHintedItem> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        // Expects the list to end with the hint, as generateSpinnerList builds it: four entries
        // give a count of 3, with the hint at index 3.
        return super.getCount()-1;
    }
    public int getHintPosition(){
        return getCount();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The text view is the row itself or its android.R.id.text1 child.
        populateView(position, view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        populateView(position, view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1));
        return view;
    }

    /**
     * Fills the row's text view for the item at position; the item's own text is already set.
     */
    protected void populateView(int position, @NonNull TextView textView) {
    }
}
