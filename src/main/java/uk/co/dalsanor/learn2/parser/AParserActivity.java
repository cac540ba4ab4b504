/*
 * Runs a one-off background data job as soon as the activity is created, and shows its progress in
 * a title text view and a progress bar. Subclasses supply the layout, the database name and the
 * work itself. onCreate inflates the layout, binds the two views, then starts a task that deletes
 * the named database and calls onProcessData off the main thread.
 */
package uk.co.dalsanor.learn2.parser;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import uk.co.dalsanor.parsnip.R;

public abstract class AParserActivity extends AppCompatActivity {
    public TextView mTv_title;
    public View mProgressBar;

    public abstract @LayoutRes
    int getLayoutRes();

    /**
     * Called on the background thread after the database is deleted; its result chooses the final
     * title text.
     */
    public abstract Boolean onProcessData();

    public abstract @NonNull
    String getDatabaseName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());

        // Both ids must be present in the layout from getLayoutRes, because the task callbacks use
        // these views without checking them.
        mTv_title = findViewById(R.id.text);
        mProgressBar = findViewById(R.id.progress_bar);

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mTv_title.setText("Parsing");
            }

            @Override
            public Boolean doInBackground(Void... voids) {
                // Deleting first means onProcessData starts without any database left by an
                // earlier run under that name.
                AParserActivity.this.deleteDatabase(getDatabaseName());
                return onProcessData();
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // True shows Finished and false shows Error; the progress bar is hidden in both
                // cases.
                if (aBoolean) mTv_title.setText("Finished");
                else mTv_title.setText("Error");
                mProgressBar.setVisibility(View.GONE);
            }
        }.execute();
    }
}
