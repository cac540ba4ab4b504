/*
 * Placeholder page shown in place of a question, rendering MissingQuestionFragment under the page
 * key. It is always completed, so the user can always move right past it. It equals only another
 * MissingQuestionPage that the parent's equality also accepts.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.learn2.questionsession.ui.MissingQuestionFragment;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.model.QuestionPageActions;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public class MissingQuestionPage<Q extends MVQuestion> extends PracticeQuestionPage<Q> {

    public MissingQuestionPage(ModelCallbacks<TestSessionPage> callbacks, QuestionPageActions<AQuestionPage<Q>> actions,
                        String title) {
        super(callbacks, actions, title);
    }

    @Override public Fragment createFragment() {
        return MissingQuestionFragment.create(getKey());
    }

    @Override public boolean canGoRight() {
        return isCompleted();
    }

    @Override public boolean equals(@Nullable Object object) {
        // The type check stops a missing page from matching a practice page that the parent
        // comparison alone would treat as equal.
        if (!(object instanceof MissingQuestionPage)) {
            return false;
        }

        return super.equals(object);
    }

    @Override public boolean isCompleted() {
        return true;
    }
}
