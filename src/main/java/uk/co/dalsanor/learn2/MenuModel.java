/*
 * Chooses menu contents and progress keys for the dataset stored in user preferences. The ADI and
 * CPC groups have their own models, and any other value falls back to the LGV/PCV model. Info and
 * reference progress combine those key arrays with the seen-flag counting in MenuItemsProgress;
 * learn progress exists only for CPC. The nested Progress enum and the icon arrays describe
 * entries in the first menu layer.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.DrawableRes;
import androidx.annotation.VisibleForTesting;

import uk.co.dalsanor.learn2.selecttype.TestTypeGroup;

/**
 * First layer of the menu.
 */
public class MenuModel {
    /**
     * Each constant is its own raw item; an icon resource of 0 means MenuAdapter draws no leading
     * icon for either entry.
     */
    public enum Progress implements IMenuItem<Progress> {PROGRESS(R.string.menu_progress, 0),
        PAST_RESULTS(R.string.menu_past_results, 0);

        public final int nameRes, iconRes;

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        Progress(int nameRes, @DrawableRes int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        @Override
        public Progress getRawItem() {
            return this;
        }

        @Override
        public boolean isAnalyticsEnabled() {
            return true;
        }
    }

    /**
     * ICONS and ICONS_GLOW are parallel arrays: the same index holds the plain and the glowing
     * drawable for one section, in the order info, practice, progress, learn.
     */
    public static final int[] ICONS = {
            R.drawable.ic_menu_info,
            R.drawable.ic_menu_practice,
            R.drawable.ic_menu_progress,
            R.drawable.ic_menu_learn
    };
    public static final int[] ICONS_GLOW = {
            R.drawable.ic_menu_info_glow,
            R.drawable.ic_menu_practice_glow,
            R.drawable.ic_menu_progress_glow,
            R.drawable.ic_menu_learn_glow
    };
    /**
     * Both getters return the shared arrays themselves, so a caller that writes into one changes
     * it for every later caller.
     */
    public static int[] getIcons() {return ICONS;}
    public static int[] getIconsGlow() {return ICONS_GLOW;}


    public static IMenuItem<?>[] getReferenceItems(Context context)  {
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        // Each group key is compared in turn, so any dataset value that matches neither ADI nor
        // CPC lands in the final LGV/PCV branch.
        if (TestTypeGroup.ADI.getKey().equals(selectedDataset)) {
            return AdiMenuModel.Reference.values();
        } else if (TestTypeGroup.CPC.getKey().equals(selectedDataset)) {
            return CpcMenuModel.Reference.values();
        } else {
            return LgvpcvMenuModel.Reference.values();
        }
    }


    public static IMenuItem<?>[] getInfoItems(Context context) {
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        if (TestTypeGroup.ADI.getKey().equals(selectedDataset)) {
            return AdiMenuModel.Info.values();
        } else if (TestTypeGroup.CPC.getKey().equals(selectedDataset)) {
            return CpcMenuModel.Info.values();
        } else {
            return LgvpcvMenuModel.Info.values();
        }
    }


    public static float getProgress_info(Context context) {
        String[] infoProgressKeys = getInfoProgressKeys(context);
        // Seen flags are counted against the key array for the current dataset, e.g. 2 seen out of
        // 8 keys gives 25.
        return MenuItemsProgress.getProgressFromSeen(context, infoProgressKeys);
    }

    public static float getProgress_reference(Context context) {
        String[] referenceProgressKeys = getReferenceProgressKeys(context);
        return MenuItemsProgress.getProgressFromSeen(context, referenceProgressKeys);
    }


    @VisibleForTesting
    public static String[] getInfoProgressKeys(Context context) {
        String[] infoProgressKeys;
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        if (TestTypeGroup.ADI.getKey().equals(selectedDataset)) {
            infoProgressKeys = AdiMenuModel.sInfoProgressKeys;
        } else if (TestTypeGroup.CPC.getKey().equals(selectedDataset)) {
            infoProgressKeys = CpcMenuModel.sInfoProgressKeys;
        } else {
            infoProgressKeys = LgvpcvMenuModel.sInfoProgressKeys;
        }
        return infoProgressKeys;
    }

    @VisibleForTesting
    public static String[] getReferenceProgressKeys(Context context) {
        String[] referenceProgressKeys;
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        if (TestTypeGroup.ADI.getKey().equals(selectedDataset)) {
            referenceProgressKeys = AdiMenuModel.sReferenceProgressKeys;
        } else if (TestTypeGroup.CPC.getKey().equals(selectedDataset)) {
            referenceProgressKeys = CpcMenuModel.sReferenceProgressKeys;
        } else {
            referenceProgressKeys = LgvpcvMenuModel.sReferenceProgressKeys;
        }
        return referenceProgressKeys;
    }

    /**
     * Titles come from the LGV/PCV model whatever dataset is selected.
     */
    public static String[] getTitles() {
        return LgvpcvMenuModel.getTitles();
    }

    public static boolean isSeen(SharedPreferences preferences, IProgressItem item) {
        // Reads only the plain progress key, unlike MenuItemsProgress.getSeenItem, which uses the
        // per-vehicle-type key for items that support it.
        return preferences.getBoolean(item.getProgressKey(), MenuItemsProgress.PREF_SEEN_DEF);
    }

    public static float getProgress_learn(Context context) {
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        if (TestTypeGroup.CPC.getKey().equals(selectedDataset)) {
            // Only the CPC dataset has learn progress keys.
            return MenuItemsProgress.getProgressFromSeen(context, CpcMenuModel.sLearnProgressKeys);
        } else {
            // No progress for other datasets
            return 0;
        }
    }
}
