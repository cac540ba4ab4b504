/*
 * A FrameLayout that fills itself from the line_separator layout. Every constructor calls
 * initView, so the view looks the same whether it is built in code or from XML.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class LineSeparator extends FrameLayout
{
    public LineSeparator(Context context)
    {
        super(context);
        initView(context);
    }

    public LineSeparator(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LineSeparator(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot set to true adds the layout's views as children of this view.
     * Because the method is final, subclasses cannot override this call made from the
     * constructors.
     */
    public final void initView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.line_separator, this, true);
    }
}
