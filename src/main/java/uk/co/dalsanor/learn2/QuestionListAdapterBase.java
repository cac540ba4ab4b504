/*
 * A base RecyclerView adapter that lists theory questions and opens a question session when a row
 * is tapped. setResults stores the list and builds a parallel list of unique ids in the same
 * order. On a tap, that id list, the tapped position and the session strategy are passed on, so
 * the session starts at that question. Each row shows the question text and, when its holder has
 * an image view, the question's media image loaded with Picasso. Subclasses supply the concrete
 * view holders.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.utils.ContextCompatKt;
import uk.co.dalsanor.mathete.util.AssetUtils;

public abstract class QuestionListAdapterBase <VH extends QuestionListAdapterBase.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<TheoryQuestion> resultsList;
    public ArrayList<String> questionIds;
    public final SessionStrategyType sessionStrategyType;

    public QuestionListAdapterBase(SessionStrategyType sessionStrategyType) {
        this.sessionStrategyType = sessionStrategyType;
    }

    public void setResults(List<TheoryQuestion> results) {
        resultsList = results;
        // questionIds matches resultsList index for index; results must not be null, because
        // size() is called on it.
        questionIds = new ArrayList<>(resultsList.size());
        for (TheoryQuestion questionNode : resultsList) {
            questionIds.add(questionNode.getUniqueID());
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        final View root = holder.itemView;
        if (holder.image != null) {
            String imageFilename = resultsList.get(position).getQuestionMedia();
            // Null or empty media hides the image view, so a recycled row does not keep showing an
            // earlier question's picture.
            if (!TextUtils.isEmpty(imageFilename)) {
                holder.image.setVisibility(View.VISIBLE);
                String imageUri = AssetUtils.getImageAssetUriSafely(imageFilename, root.getContext());
                Picasso.get().load(imageUri).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
        root.setOnClickListener(v -> {
            Context context = v.getContext();
            // The layout position is read at click time rather than captured at bind time, so the
            // index into questionIds reflects where the row sits when it is tapped.
            Intent i = QuestionSessions.viewByQuestionIds(context, questionIds, holder.getLayoutPosition(), sessionStrategyType);
            ContextCompatKt.startActivityForResultCompat(context, i, 110);
        });
        TheoryQuestion question = resultsList.get(holder.getLayoutPosition());
        holder.text.setText(question.getQuestion());
    }

    @Override
    public int getItemCount() {
        // Returns zero until setResults is first called, so an adapter that has not been filled
        // shows no rows.
        return resultsList != null ? resultsList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_image)
        @Nullable
        public ImageView image;
        @BindView(android.R.id.text1)
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
