/*
 * Records the view-relative coordinates of the latest touch event and returns false, so the event
 * still goes on to the view's other handling.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.view.MotionEvent;
import android.view.View;

public class SimpleLastOnTouchListener implements View.OnTouchListener
{
    public float lastX;
    public float lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        lastX = event.getX();
        lastY = event.getY();
        return false;
    }
}
