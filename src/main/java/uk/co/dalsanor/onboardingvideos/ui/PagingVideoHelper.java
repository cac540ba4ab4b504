/*
 * Wires a help video adapter into a ViewPager and its circle page indicator.
 */
package uk.co.dalsanor.onboardingvideos.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public class PagingVideoHelper {

    public void prepareAdapter(ViewPager pager, AHelpVideoVideoPagerAdapter adapter, ViewPager.OnPageChangeListener onPageChangeListener){
        pager.setAdapter(adapter);
        // Registering the adapter as a listener is what starts the video of each selected page;
        // the second listener handles the host's own page UI.
        pager.addOnPageChangeListener(adapter);
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    public void prepareIndicator(CirclePageIndicator indicator, AHelpVideoVideoPagerAdapter adapter, ViewPager pager){
        // A single page gets no indicator, which is hidden instead of being bound to the pager.
        if (adapter.getCount() > 1) {
            indicator.setViewPager(pager);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }
}
