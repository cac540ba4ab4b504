package uk.co.dalsanor.imagitechlibrary.model;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

/**
 * Property of a View's layout height in pixels, so ObjectAnimator.ofInt can animate a view
 * opening or collapsing.
 */
public class HeightProperty extends Property<View, Integer>
{
    public HeightProperty()
    {
        super(Integer.class, "height");
    }

    @Override
    public Integer get(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params.height : view.getHeight();
    }

    @Override
    public void set(View view, Integer value)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = value;
        view.setLayoutParams(params);
        view.requestLayout();
    }
}
