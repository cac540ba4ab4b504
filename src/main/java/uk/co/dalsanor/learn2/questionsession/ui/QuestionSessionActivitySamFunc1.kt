/*
 * Adapts a Kotlin lambda to RxJava's Func1, returning whatever the lambda returns.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import rx.functions.Func1

class QuestionSessionActivitySamFunc1(
    private val function: (Any?) -> Any?
) : Func1<Any?, Any?> {
    override fun call(t: Any?) = function.invoke(t)
}
