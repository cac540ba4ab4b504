/*
 * Wraps a lambda as a LiveData Observer whose equality and hash code follow the wrapped function.
 * Two wrappers around one lambda therefore compare as the same observer, for example when one of
 * them is removed.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class QuestionSessionActivitySamObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) = function.invoke(t)

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == (other as FunctionAdapter).functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

    override fun getFunctionDelegate() = function
}
