package uk.co.dalsanor.learn2.selecttype;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.remote.ISubscription;

/**
 * Maps from active user's subscription to the dataset that should be used.
 * Falls back to the selected dataset when there is no subscription.
 */
public class DatasetSubscriptionMapper {
    /**
     * Matching is on the lower-cased name, with "adi" tested first, so a name containing both
     * "adi" and "module 2" maps to "adi". Any other subscription maps to "lgvpcv".
     */
    public String findDatasetFromSubscription(Context context, @Nullable ISubscription subscription) {
        if (subscription != null) {
            // Locale.US keeps the lower-casing the same whatever the device locale is.
            String subName = subscription.getName().toLowerCase(Locale.US);
            if (subName.contains("adi")) {
                return "adi";
            } else if (subName.contains("lgv module 2") || subName.contains("pcv module 2"))  {
                return "cpc";
            }
            return "lgvpcv";
        }

        String dataset = UserPreferences.getSelectedDataset(context);
        // With no subscription and no stored selection there is no dataset to choose, so this
        // fails loudly.
        if (dataset == null) {
            throw new NullPointerException("There isn't a selected dataset yet nor a selected online subscription!");
        }
        return dataset;
    }
}
