/*
 * Fills a graph popup with the result of one stored session: score and pass or fail status,
 * correct over total answers, time taken, completion date, and a button that opens that session's
 * past results. The constructor inflates one view to show above a point and one to show below,
 * both hidden. getView picks one of them on each call and hides the other. The same pair of views
 * is refilled every time, so earlier content stays unless it is overwritten.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import org.threeten.bp.Instant;

import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;
import uk.co.dalsanor.learn2.utils.ContextCompatKt;
import uk.co.dalsanor.mathete.model.Session;

public class TheoryGraphAdapter extends GraphAdapter<Session> {

    public final List<? extends Session> theorySessions;
    public final String mTextPass;
    public final String mTextFail;
    public final View belowView;
    public final View aboveView;
    public TheoryGraphAdapter(
            Context context,
            GraphView graph,
            List<? extends Session> sessions,
            @LayoutRes int layoutResIdBelow,
            @LayoutRes int layoutResIdAbove
    ) {
        theorySessions = sessions;
        // Both labels are upper-cased with Locale.US, so the result does not change with the
        // device locale.
        mTextPass =context.getResources().getString(R.string.pass).toUpperCase(Locale.US);
        mTextFail =context.getResources().getString(R.string.fail).toUpperCase(Locale.US);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the graph as parent for layout params but not attached to it, and hidden
        // until getView fills one.
        belowView =inflater.inflate(layoutResIdBelow, graph, false);
        belowView.setVisibility(View.INVISIBLE);
        aboveView =inflater.inflate(layoutResIdAbove, graph, false);
        aboveView.setVisibility(View.INVISIBLE);
    }

    @Override
    public List<? extends Session> getData() {
        return theorySessions;
    }

    @Override
    public View getView(GraphView graph, int index, boolean displayAbove) {
        // Returns null when there is no data or the session at index is null; index must lie
        // within the list, or get throws IndexOutOfBoundsException.
        if (theorySessions == null)
            return null;

        Session session = theorySessions.get(index);
        if (session == null)
            return null;

        View view;
        // Only one popup is in use at a time, so the other is set to GONE.
        if (displayAbove) {
            view = aboveView;
            belowView.setVisibility(View.GONE);
        } else {
            view = belowView;
            aboveView.setVisibility(View.GONE);
        }

        View scoreContainer = view.findViewById(R.id.theory_test_score_container);
        View breakdownContainer = view.findViewById(R.id.answer_breakdown_container);
        if (scoreContainer != null) {
            scoreContainer.setVisibility(View.VISIBLE);
        }
        breakdownContainer.setVisibility(View.VISIBLE);


        int scoreValueColor;
        String passStatus;
        if(session.isPassed()){
            scoreValueColor = ContextCompat.getColor(graph.getContext(), R.color.graph_green);
            passStatus = mTextPass;
        } else {
            scoreValueColor = ContextCompat.getColor(graph.getContext(), R.color.graph_red);
            passStatus = mTextFail;
        }

        TextView scoreDataView = (TextView) view.findViewById(R.id.score_data);
        // The percentage is truncated by the int cast, e.g. 86.7 on a passed session shows as 86%
        // followed by the upper-cased pass label in green.
        float scorePercentage = session.getPercentage();
        scoreDataView.setText(String.format(Locale.US, "%d%% (%s)", (int) scorePercentage, passStatus));
        scoreDataView.setTextColor(scoreValueColor);

        TextView answerBreakdownDataView = (TextView) view.findViewById(R.id.answer_breakdown_data);
        answerBreakdownDataView.setText(String.format(Locale.US, "%d/%d", session.getCorrectQuestions(), session.getTotalQuestions()));

        TextView timeTakenDataView = (TextView) view.findViewById(R.id.time_taken_data);
        View timeTakenRow = view.findViewById(R.id.time_taken_row);

        // Elapsed time is in milliseconds; e.g. 4,530,000 ms becomes 4,530 seconds, which
        // formatElapsedTime renders as 1:15:30. Zero or less hides the whole row.
        long timeElapsedSeconds = session.getTimeElapsed() / 1000;
        if (timeElapsedSeconds > 0) {
            String timeTakenAsString = DateUtils.formatElapsedTime(timeElapsedSeconds);
            timeTakenDataView.setText(timeTakenAsString);
            timeTakenRow.setVisibility(View.VISIBLE);
        } else {
            timeTakenRow.setVisibility(View.GONE);
        }

        TextView dateDataView = (TextView) view.findViewById(R.id.date_data);
        Instant dateCompleted = session.getDateCompleted();
        // With no completion date the text is not set, so the reused view keeps whatever it showed
        // before.
        if (dateCompleted != null) {
            String formattedDate =
                    DateUtils.formatDateTime(
                            graph.getContext(),
                            dateCompleted.toEpochMilli(),
                            DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR
                    );
            dateDataView.setText(formattedDate);
        }

        View scoreHazardContainer = view.findViewById(R.id.hazard_score_container);
        View breakdownHazardContainer = view.findViewById(R.id.hazard_breakdown_container);
        // Hazard sections are hidden; both lookups are null-checked since a layout may not contain
        // them.
        if (scoreHazardContainer != null) {
            scoreHazardContainer.setVisibility(View.GONE);
        }
        if (breakdownHazardContainer != null) {
            breakdownHazardContainer.setVisibility(View.GONE);
        }

        View show_questions_button = view.findViewById(R.id.showQuestionsButton);
        show_questions_button.setOnClickListener(v -> {
            TelemetryHelperKt.logNavigationEvent(v.getContext(), "test_result", "over_time_graph");
            // Logs the navigation first, then opens the past results for this session with request
            // code 110 for the result callback.
            ContextCompatKt.startActivityForResultCompat(v.getContext(), QuestionSessions.pastTheoryResults(v.getContext(),
                            session.getId()),
                    110);
        });

        return view;
    }

    @Override
    public int getViewMinHeight(){
        return 0;
    }
}
