/*
 * Converts progress to a plain CategoryData, dropping seenCount and flagged.
 */
package uk.co.dalsanor.learn2.questionsession.data

import uk.co.dalsanor.learn2.CategoryData

fun CategoryProgress.toData(): CategoryData {
    return CategoryData(name, total, correct)
}
