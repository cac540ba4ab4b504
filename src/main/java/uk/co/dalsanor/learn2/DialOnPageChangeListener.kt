/*
 * When a page is selected, finds that page's view and, if its R.id.dial child is a DialView,
 * starts the dial animation. The pager is held through a WeakReference so the listener does not
 * keep it alive. Once the pager has been collected, selecting a page does nothing.
 */
package uk.co.dalsanor.learn2

import android.view.View
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference
import uk.co.dalsanor.mathete.widget.ManipulatingViewPager

class DialOnPageChangeListener(pager: ManipulatingViewPager) : ViewPager.SimpleOnPageChangeListener() {

    @JvmField val mWr_pager = WeakReference<ManipulatingViewPager>(pager)

    override fun onPageSelected(position: Int) {
        val pager = mWr_pager.get()
        if (pager != null) {
            pager.findViewFromObject(position)?.let {
                val dialView = it.findViewById<View>(R.id.dial)
                if (dialView is DialView) {
                    dialView.animateDial()
                }
            }
        }
    }
}
