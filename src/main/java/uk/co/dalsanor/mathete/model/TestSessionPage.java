/*
 * Base for the pages of a test session in the wizard pager; each page must say whether the user
 * may move left or right from it.
 */
package uk.co.dalsanor.mathete.model;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;

public abstract class TestSessionPage extends Page<TestSessionPage> {
    public TestSessionPage(ModelCallbacks<TestSessionPage> cb, String title) {
        super(cb, title);
    }
    public abstract boolean canGoLeft();
    public abstract boolean canGoRight();
}
