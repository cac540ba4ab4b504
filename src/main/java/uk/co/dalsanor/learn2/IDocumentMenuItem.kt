/*
 * Menu item that can expose an IDocument, or null when it has none.
 */
package uk.co.dalsanor.learn2

interface IDocumentMenuItem {

    fun getDocument(): IDocument?
}
