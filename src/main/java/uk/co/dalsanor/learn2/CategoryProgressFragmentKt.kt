/*
 * Maps each CategoryData, in order, to a new CategoryScore with the same name, correct count and
 * total.
 */
@file:JvmName("CategoryProgressFragmentKt")

package uk.co.dalsanor.learn2

import uk.co.dalsanor.mathete.model.CategoryScore

fun List<CategoryData>.toScoreList(): List<CategoryScore> {
    return map {
        CategoryScore().also { score ->
            score.name = it.name
            score.correctQuestions = it.correct
            score.totalQuestions = it.total
        }
    }
}
