/*
 * Rating task for the AlertReviewProvided.aspx page; it passes true to the base task and adds
 * nothing to the base parameters, as it carries no data (Void).
 */
package uk.co.dalsanor.learn2.rating;

import android.content.Context;

import androidx.annotation.NonNull;

public class PublishRatingTask extends RatingBaseTask<Void> {
    public final static String RELATIVE_PAGE = "AlertReviewProvided.aspx";

    public PublishRatingTask(Context context) {
        super(context, true, RELATIVE_PAGE);
    }

    public PublishRatingTask(Context context, String returnedData) {
        super(context, true, RELATIVE_PAGE, returnedData);
    }

    @NonNull
    @Override
    public String getFullParams(String params, Void data) {
        return params;
    }
}
