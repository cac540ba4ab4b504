/*
 * Chooses which set of main menu pages to show from the stored dataset key.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import timber.log.Timber;

import uk.co.dalsanor.learn2.menu.IVideoMenuItem;
import uk.co.dalsanor.learn2.selecttype.TestTypeGroup;

public class MainActivity extends CpcMainActivityBase {

    @NonNull
    @Override
    public AMenuContentPagerAdapter provideMenuContentAdapter(FragmentManager fm, @Nullable Enum<? extends IVideoMenuItem<?>> showItem) {
        // ADI and CPC keys get their own adapters; any other value, null included, falls through
        // to the lorry and bus adapter. Only the CPC path uses showItem.
        String selectedTypeKey = UserPreferences.getSelectedDataset(this);
        Timber.d("selected dataset: %s", selectedTypeKey);
        if (TestTypeGroup.ADI.getKey().equals(selectedTypeKey)) {
            return new AdiMenuContentPagerAdapter(fm);
        }
        if (TestTypeGroup.CPC.getKey().equals(selectedTypeKey)) {
            return super.provideMenuContentAdapter(fm, showItem);
        }
        return new LgvpcvMenuContentPagerAdapter(fm);
    }
}
