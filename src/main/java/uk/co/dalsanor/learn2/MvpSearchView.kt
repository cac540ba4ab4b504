/*
 * Methods a search view implements to show results, or the no-result, empty-query and
 * too-many-results states.
 */
package uk.co.dalsanor.learn2

import java.util.ArrayList

interface MvpSearchView<R> {

    fun showResults(results: ArrayList<R>, query: String, limitedResults: Boolean)

    fun showNoResults()

    fun showEmptyQuery()

    fun showTooManyResults()

    fun clearQueryError()

    fun maybeHideSoftKeyboard()

}
