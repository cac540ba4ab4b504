package uk.co.dalsanor.mathete.model;

import android.content.Context;

import com.example.android.wizardpager.wizard.model.AbstractWizardModel;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.PageList;

/**
 * Base class for models that are backed by fragments and can be locked and unlocked
 */
public abstract class ALockableWizardModel<P extends Page<P>, PL extends PageList<P>> extends AbstractWizardModel<P, PL> {
    /**
     * Choice lock is off by default; use the two-argument constructor to turn it on.
     */
    public ALockableWizardModel(Context context) {
        this(context, false);
    }

    /**
     * enableChoiceLock is passed unchanged to the base wizard model.
     */
    public ALockableWizardModel(Context context, boolean enableChoiceLock) {
        super(context, enableChoiceLock);
    }

    /**
     * Allows model to specify when a page should be able to go right
     * @param index Page index from the full list (not currently displayed)
     */
    public abstract boolean canPageGoRight(int index);

    /**
     * Allows model to specify when a page should be able to go left
     * @param index Page index from the full list (not currently displayed)
     */
    public abstract boolean canPageGoLeft(int index);
}
