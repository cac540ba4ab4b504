/*
 * Adapter for the dial pager that passes the activity as both listener arguments and titles the
 * learn page "Learn".
 */
package uk.co.dalsanor.learn2;

import androidx.fragment.app.FragmentManager;

import uk.co.dalsanor.mathete.widget.ManipulatingViewPager;

public class CpcDialPagerAdapter extends ACpcDialPagerAdapter {
	public CpcDialPagerAdapter(FragmentManager fm, ManipulatingViewPager mDialPager, int bookType, CpcMainActivityBase activity) {
		super(fm, mDialPager, activity, activity);
	}

	@Override
	public String getLearnTitle() {
		return "Learn";
	}
}
