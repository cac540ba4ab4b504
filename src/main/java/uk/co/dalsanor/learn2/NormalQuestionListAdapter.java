/*
 * Shows question rows with the list_item_question layout. Binding is left to
 * QuestionListAdapterBase, and a position-based background is added only when VariantUtils.isTodtt
 * is true.
 */
package uk.co.dalsanor.learn2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NormalQuestionListAdapter extends QuestionListAdapterBase<QuestionListAdapterBase.ViewHolder> {

    public NormalQuestionListAdapter(SessionStrategyType sessionStrategyType) {
        super(sessionStrategyType);
        // Starts from an empty result list so the adapter has no rows until results are set.
        setResults(Collections.emptyList());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = inflater.inflate(R.layout.list_item_question, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (VariantUtils.isTodtt()) {
            ItemBackgroundHelper.applyItemBackground(position, holder.itemView, true);
        }
    }
}
