/*
 * Builds a menu's progress keys, one per item and in the same order. Each key comes from the item
 * itself, or from the raw item inside a MenuItem or WrappingMenuItem.
 */
package uk.co.dalsanor.learn2;

public class MenuModelHelper {

    public static String[] initProgressKeys(IUntypedMenuItem[] menuItems) {
        String[] progressKeys = new String[menuItems.length];
        for (int i = 0; i < progressKeys.length; i++) {
            IUntypedMenuItem item = menuItems[i];

            IProgressItem progressItem;

            if (item instanceof IProgressItem) {
                progressItem = (IProgressItem) item;
            }
            else if ((item instanceof MenuItem || item instanceof WrappingMenuItem)
                    && item.getRawItem() instanceof IProgressItem) {
                progressItem = (IProgressItem) item.getRawItem();
            }
            else {
                // Any other item fails the whole call, so every menu passed here must expose a
                // progress key.
                throw new ClassCastException("Menu item " + item + " does not implement nor " +
                        "contains IProgressItem");
            }

            progressKeys[i] = progressItem.getProgressKey();
        }
        return progressKeys;
    }
}
