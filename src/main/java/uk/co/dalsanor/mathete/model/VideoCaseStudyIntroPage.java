/*
 * Intro page for a video case study: it shows a VideoCaseStudyQuestionIntroFragment and allows
 * moving both left and right.
 */
package uk.co.dalsanor.mathete.model;

import androidx.fragment.app.Fragment;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.imagitechlibrary.model.VideoCaseStudyQuestionIntroFragment;

public class VideoCaseStudyIntroPage extends TestSessionPage {
    public VideoCaseStudyIntroPage(ModelCallbacks<TestSessionPage> cb, String title) {
        super(cb, title);
    }

    @Override
    public Fragment createFragment() {
        return new VideoCaseStudyQuestionIntroFragment();
    }

    @Override
    public boolean canGoLeft() {
        return true;
    }

    @Override
    public boolean canGoRight() {
        return true;
    }

    /**
     * Returns itself with its concrete type, for the self-typed getThis of the Page base class.
     */
    @Override
    public VideoCaseStudyIntroPage getThis() {
        return this;
    }
}
