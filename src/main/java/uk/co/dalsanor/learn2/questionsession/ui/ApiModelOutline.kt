/*
 * Declares an empty class with no members or behaviour of its own.
 */
package uk.co.dalsanor.learn2.questionsession.ui

class ApiModelOutline
