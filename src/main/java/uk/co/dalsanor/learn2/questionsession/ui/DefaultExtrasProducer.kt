/*
 * Yields the given producer's creation extras when that producer exists and returns non-null,
 * otherwise the activity's default view-model creation extras.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class DefaultExtrasProducer constructor(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

}
