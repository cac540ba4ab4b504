package uk.co.dalsanor.mathete.view;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.PageList;

import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2;
import uk.co.dalsanor.mathete.model.ALockableWizardModel;

/**
 * A locking-aware version of the {@link WizardPagerAdapter}.
 * When the user arrives at a page which should not be selectable, the ability to swipe from that
 * page is taken away.
 * @param <P> the page the user has arrived at, which must be locked depending on the Model
 * @param <L> the ordered list of pages available at this time, for scrolling to an item in the list
 * @param <M> the wizard model to which the adapter should attach
 */
public class LockableWizardPagerAdapter <P extends Page<P>, L extends PageList<P>, M extends ALockableWizardModel<P, L>>
        extends WizardPagerAdapter<P, L, M> implements ViewPager.OnPageChangeListener {

    /**
     * This pager's swipe permissions are rewritten whenever the model or the selected page
     * changes.
     */
    public final ControllableViewPager2 mPager;

    /**
     * Create the adapter which will display the pages of this wizard in an orderly fashion,
     * and only keep up-to-date pages in the sequence.
     * @param fragmentManager Fragment Manager with which to implement the display
     * @param wizardModel this model keeps track of the pages and ensures only valid pages are
     *                    always selected. This adapter must listen for page update events on the model
     * @param pager The parent pager, which will have its behaviour changed by this object
     */
    public LockableWizardPagerAdapter(FragmentManager fragmentManager, M wizardModel,
                                      ControllableViewPager2 pager) {
        super(fragmentManager, wizardModel);
        mPager = pager;
    }
    /**
     * Create the adapter which will display the pages of this wizard in an orderly fashion,
     * and only keep up-to-date pages in the sequence.
     * @param fragmentManager Fragment Manager with which to implement the display
     * @param wizardModel this model keeps track of the pages and ensures only valid pages are
     *                    always selected. This adapter must listen for page update events on the model
     * @param pager The parent pager, which will have its behaviour changed by this object
     * @param behaviour the allowed contents of each page for a FragmentStatePagerAdapter to display
     */
    public LockableWizardPagerAdapter(FragmentManager fragmentManager, M wizardModel,
                                      ControllableViewPager2 pager, int behaviour) {
        super(fragmentManager, wizardModel, behaviour);
        mPager = pager;
    }

    @Override
    public void onPageTreeChanged() {
        // The parent refreshes the sequence and count first, so the swipe check sees the new
        // getCount().
        super.onPageTreeChanged();
        checkIfCanSwipe(mPager.getCurrentItem());
    }

    @Override
    public void onPageDataChanged(P page) {
        // A data change may move the cut-off page, so swiping is re-evaluated for the current
        // item.
        super.onPageDataChanged(page);

        checkIfCanSwipe(mPager.getCurrentItem());
    }

    public final void checkIfCanSwipe(int currentItem) {
        // A position at or beyond the current count leaves both swipe flags as they were.
        if (currentItem < getCount()) {
            // The model decides per page. Both directions are re-evaluated every time.
            mPager.setCanGoLeft(wizardModel.canPageGoLeft(currentItem));
            mPager.setCanGoRight(wizardModel.canPageGoRight(currentItem));
        }
    }

    /**
     * Only the final selection affects swiping, so scroll progress is ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Runs only if this adapter is registered as the pager's page change listener. The
        // constructors do not register it.
        checkIfCanSwipe(position);
    }
}
