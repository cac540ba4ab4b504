/*
 * Sends user feedback text to the StoreFeedback.aspx page and shows a toast once the call returns.
 * getFullParams both builds the request parameters and stores the Params in lastParams, which
 * onPostExecute later reads to pick the confirmation message, so getFullParams must run before
 * onPostExecute. The user name and email come from the Params when non-empty, otherwise from the
 * base task.
 */
package uk.co.dalsanor.learn2.rating;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.R;

public class SendFeedbackTask extends RatingBaseTask<SendFeedbackTask.Params> {
    public final static String RELATIVE_PAGE = "StoreFeedback.aspx";

    public static class Params {
        public final String userName;
        public final String email;
        public final String feedback;

        public Params(String userName, String email, String feedback) {
            this.userName = userName;
            this.email = email;
            this.feedback = feedback;
        }
    }

    /**
     * Set by getFullParams; it is null until then, and onPostExecute dereferences it.
     */
    public Params lastParams;

    @Override
    public void onPostExecute(String returnedData) {
        super.onPostExecute(returnedData);

        // The context can be gone by the time the call returns; then no toast is shown.
        Context context = wr_context.get();
        if (context != null) {
            // account deletion requests get their own confirmation message
            if (lastParams.feedback.contains("Customer has requested to delete their data, please remove user from database.")) {
                Toast.makeText(context, R.string.delete_account_request_success, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Thanks for your message!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Nullable
    @Override
    public String getUserName(Context context, Params feedbackParams) {
        // An empty or null user name falls back to the base task's value.
        if (!TextUtils.isEmpty(feedbackParams.userName)) {
            return feedbackParams.userName;
        } else {
            return super.getUserName(context, feedbackParams);
        }
    }

    @Override
    public String getEmail(Context context, Params feedbackParams) {
        if (feedbackParams != null && !TextUtils.isEmpty(feedbackParams.email)) {
            return feedbackParams.email;
        } else {
            return super.getEmail(context, feedbackParams);
        }
    }

    public SendFeedbackTask(Context context) {
        super(context, false, RELATIVE_PAGE);
    }

    public SendFeedbackTask(Context context, String returnedCode) {
        super(context, false, RELATIVE_PAGE, returnedCode);
    }

    @Override
    @NonNull
    public String getFullParams(String params, Params feedbackParams) {
        lastParams = feedbackParams;
        // For example, base params "a=1" and feedback "Hi" give "a=1&Feedback=Hi".
        return params + "&Feedback=" + feedbackParams.feedback;
    }
}
