/*
 * Wraps a raw menu item so it can carry its own name, string text, leading icon, and an enabled
 * flag that can change at runtime. The name, icon and enabled state are held here. Lock state,
 * analytics and the top separator are passed through to the wrapped item.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.Nullable;

/**
 * Wrapper class for more flexible menu items with leading icon
 */
public class MenuItem <E extends IMenuItem<?>>
        implements IMenuItem<E>, IMenuItemWithSeparator, IDisablingMenuItem, IWrappingMenuItem {
    public final int mNameRes;
    public final int mIconRes;
    public final E mRawItem;
    @Nullable
    public String mText;
    /**
     * Starts as true; once it is false, MenuAdapter dims the row and its isEnabled rule no longer
     * passes through this flag.
     */
    public boolean mEnabled = true;


    //region CONSTRUCTORS

    public MenuItem(int nameRes, int iconRes, E rawItem) {
        this.mNameRes = nameRes;
        this.mIconRes = iconRes;
        this.mRawItem = rawItem;
    }

    public MenuItem(@Nullable String text, int iconRes, E rawItem) {
        this.mText = text;
        // Zero shows that there is no name resource, so MenuAdapter uses mText instead whenever
        // mText is non-empty.
        this.mNameRes = 0;
        this.mIconRes = iconRes;
        this.mRawItem = rawItem;
    }

    /**
     * Take name res and icon res from raw item
     */
    public MenuItem(E rawItem) {
        mNameRes = rawItem.getNameRes();
        mIconRes = rawItem.getIconRes();
        this.mRawItem = rawItem;
    }

    //endregion


    //region ACCESSORS

    @Override
    public int getNameRes() {
        return mNameRes;
    }

    @Override
    public int getIconRes() {
        return mIconRes;
    }

    @Override
    public E getRawItem() {
        return mRawItem;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    //endregion

    @Override
    public boolean isAnalyticsEnabled() {
        return mRawItem.isAnalyticsEnabled();
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @Override
    public boolean hasTopSeparator() {
        // A raw item without separator support never gets a top separator.
        if (mRawItem instanceof IMenuItemWithSeparator) {
            return ((IMenuItemWithSeparator) mRawItem).hasTopSeparator();
        }
        return false;
    }

    @Override
    public boolean isLockedDownByDefault() {
        return mRawItem.isLockedDownByDefault();
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }
}
