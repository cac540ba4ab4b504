package uk.co.dalsanor.learn2

/**
 * Which questions QuestionListActivity lists: those seen least often, or those answered
 * incorrectly.
 */
enum class QuestionListSelectionType {
    LEAST_SEEN,
    INCORRECT,
}
