/*
 * Subclasses SelectorViewPager without adding behaviour; each constructor passes its arguments
 * straight to the matching superclass constructor.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.dalsanor.mathete.widget.SelectorViewPager;

public class L2SelectorViewPager extends SelectorViewPager {
    public L2SelectorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public L2SelectorViewPager(Context context) {
        super(context);
    }
}
