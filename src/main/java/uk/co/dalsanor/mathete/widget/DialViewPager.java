/*
 * A ManipulatingViewPager with no added behaviour; its two constructors pass the context and
 * optional XML attributes straight to the superclass.
 */
package uk.co.dalsanor.mathete.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DialViewPager extends ManipulatingViewPager
{

    public DialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialViewPager(Context context) {
        super(context);
    }
}
