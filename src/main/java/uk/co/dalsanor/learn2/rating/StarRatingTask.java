/*
 * Sends a star rating to the StoreRating.aspx page by appending the rating to the base parameters.
 */
package uk.co.dalsanor.learn2.rating;

import android.content.Context;

import androidx.annotation.NonNull;

public class StarRatingTask extends RatingBaseTask<Integer> {
    public final static String RELATIVE_PAGE = "StoreRating.aspx";

    public StarRatingTask(Context context) {
        super(context, true, RELATIVE_PAGE);
    }

    public StarRatingTask(Context context, @NonNull String returnedCode) {
        super(context, true, RELATIVE_PAGE, returnedCode);
    }

    @NonNull
    @Override
    public String getFullParams(String params, Integer rating) {
        // A rating of 4 adds "&Rating=4"; a null rating throws when it is unboxed.
        return params + "&Rating=" + Integer.toString(rating);
    }
}
