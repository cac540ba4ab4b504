/*
 * Declares a class with no fields, no methods and no superclass beyond Object.
 */
package uk.co.dalsanor.learn2.menu.book;

public class QuestionBookFragment {
}
