/*
 * Base fragment that holds a click listener and applies it to the root view once the view is
 * created.
 */
package uk.co.dalsanor.mathete.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class SelectableFragment extends Fragment {
    public View.OnClickListener mOnClickListener;

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInsanceState) {
        super.onViewCreated(view, savedInsanceState);
        // A listener set after onViewCreated is only stored, not applied to the existing view.
        if (mOnClickListener != null) view.setOnClickListener(mOnClickListener);
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
