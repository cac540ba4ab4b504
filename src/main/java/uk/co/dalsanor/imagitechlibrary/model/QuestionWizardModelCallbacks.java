/*
 * Declares a single callback, performMarkAllAsync, for implementers to supply.
 */
package uk.co.dalsanor.imagitechlibrary.model;

public interface QuestionWizardModelCallbacks {
    void performMarkAllAsync();
}
