/*
 * ProgressBar subclass with the three standard view constructors, so it can be created from code
 * or inflated from layout XML.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DialBar extends ProgressBar {

    public DialBar(Context context) {
        super(context);
    }

    public DialBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the drawable straight to ProgressBar without changing it.
     */
    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
    }
}
