/*
 * Adapts SpinnerHintedItem lists for a spinner whose position 0 holds the hint. isEnabled keeps
 * that row from being chosen, and getDropDownView shows it in italics and faded.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class SpinnerHintAdapter extends ArrayAdapter<SpinnerHintedItem>
{
    public static final int SPINNER_OFFSET = 1;
    public static final int HINT_POSITION = 0;

    public SpinnerHintAdapter(Context context, int resource, List<SpinnerHintedItem> objects)
    {
        super(context, resource, objects);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public static int getHintPosition()
    {
        return HINT_POSITION;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return position > HINT_POSITION;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
    {
        View view = super.getDropDownView(position, convertView, parent);
        // Styling applies only when the row's root view is a TextView, as with the
        // simple_spinner_dropdown_item layout set in the constructor.
        if (view instanceof TextView)
        {
            TextView tv = (TextView)view;
            // Both branches set the typeface and alpha because convertView may be a recycled row.
            // A row reused from the hint would otherwise stay italic and faded.
            if (position == HINT_POSITION)
            {
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                tv.setAlpha(0.5f);
            }
            else
            {
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tv.setAlpha(1f);
            }
        }
        return view;
    }
}
