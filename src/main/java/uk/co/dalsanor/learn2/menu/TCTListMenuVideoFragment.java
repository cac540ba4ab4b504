package uk.co.dalsanor.learn2.menu;

import uk.co.dalsanor.learn2.IMenuItem;
import uk.co.dalsanor.learn2.MenuItem;

abstract public class TCTListMenuVideoFragment<M extends IMenuItem<?>>
        extends AListMenuVideoFragment<M> {

    @Override
    public int getPlayIconLocation(MenuItem<?>[] menuItems, IMenuItem<?> menuItem) {
        // position of the last item whose raw item matches, or the first item if none does
        int position = 0;
        for (int i = 0; i < menuItems.length; i++) {
            IMenuItem<?> item = menuItems[i].getRawItem();
            // Reference comparison, so only the same instance matches, and a later match replaces
            // an earlier one. An empty array gives 0.
            if (menuItem == item) {
                position = i;
            }
        }
        return position;
    }
}
