/*
 * Contract for result detail pages that can be filtered to show incorrect answers only.
 */
package uk.co.dalsanor.imagitechlibrary.model;

interface IResultDetailsPage {

    boolean isShowingIncorrectOnly();
    void setShowIncorrectOnly(boolean showIncorrectOnly);
}
