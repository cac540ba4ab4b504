package uk.co.dalsanor.learn2.rating;

import android.content.Context;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.VariantUtils;

public class RatingWebCalls {
    /**
     * Online subscription builds send a fixed app name; all other builds send their own
     * app name.
     *
     * @return the appName sent with the rating web calls
     */
    public static String getWebCallAppName(Context context) {
        if (VariantUtils.isOnlineSubscription()){
            return "DTSA_LGVPCV_Mod1";
        }
        return context.getString(R.string.app_name);
    }
}
