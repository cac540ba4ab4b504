/*
 * FrameLayout that hands touches and clicks it does not handle itself to a container set through
 * setForwardingContainer, which must be set before events arrive.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class TouchForwardingLayout : FrameLayout {

    private var targetContainer: ViewGroup? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepts when the event is valid and the target intercepts it, otherwise falls back to
        // the default; a null target throws here.
        return (isValidEvent(ev) && targetContainer!!.onInterceptTouchEvent(ev)) || super.onInterceptTouchEvent(ev)
    }

    fun isValidEvent(event: MotionEvent): Boolean {
        // Valid means at least one pointer whose first id is zero or more.
        return event.pointerCount > 0 && event.getPointerId(0) > -1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The target only gets the event when this layout does not handle it; true if either does.
        if (!super.onTouchEvent(event))
            if (!targetContainer!!.dispatchTouchEvent(event))
                return false
        return true
    }

    override fun performClick(): Boolean {
        if (!super.performClick())
            // Clicks follow the same order: own handling first, then the target.
            if (!targetContainer!!.performClick())
                return false
        return true
    }

    fun setForwardingContainer(container: ViewGroup?) {
        targetContainer = container
    }
}
