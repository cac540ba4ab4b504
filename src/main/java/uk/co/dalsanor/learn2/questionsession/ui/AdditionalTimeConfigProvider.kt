/*
 * Declares a single read-only flag reporting whether additional time is enabled.
 */
package uk.co.dalsanor.learn2.questionsession.ui

interface AdditionalTimeConfigProvider {
    val isAdditionalTimeEnabled: Boolean
}
