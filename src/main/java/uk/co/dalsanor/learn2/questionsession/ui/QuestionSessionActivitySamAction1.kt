/*
 * Adapts a Kotlin lambda to RxJava's Action1 by forwarding each call to it.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import rx.functions.Action1

class QuestionSessionActivitySamAction1(
    private val function: (Any?) -> Unit
) : Action1<Any?> {
    override fun call(t: Any?) = function.invoke(t)
}
