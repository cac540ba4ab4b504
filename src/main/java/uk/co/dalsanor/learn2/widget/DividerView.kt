/*
 * A view with the grey_line drawable as its background whose measured height is always exactly one
 * density-independent pixel, while its width is measured as usual. Every constructor calls init,
 * so the background is set however the view is created.
 */
package uk.co.dalsanor.learn2.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import uk.co.dalsanor.learn2.R

class DividerView : View {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    fun init() {
        setBackgroundResource(R.drawable.grey_line)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // At a display density of 2.5, 1dp gives 2.5 px, which toInt truncates to 2.
        val oneDp: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        ).toInt()

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(oneDp, MeasureSpec.EXACTLY)
        )
    }
}
