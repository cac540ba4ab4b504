package uk.co.dalsanor.mathete.model

import com.example.android.wizardpager.wizard.model.AbstractWizardModel

/**
 * Can provide a model.
 */
interface ModelProvider<out M : AbstractWizardModel<*, *>> {

    /**
     * Gives access to a model and executes the [block].
     *
     * @param block code to execute, receiving a non-null model
     */
    fun onModel(block: (M) -> Unit)
}
