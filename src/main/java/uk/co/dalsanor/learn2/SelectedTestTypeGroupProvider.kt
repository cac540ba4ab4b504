/*
 * Exposes the selected test type group, which may be null, so callers must handle no value.
 */
package uk.co.dalsanor.learn2

interface SelectedTestTypeGroupProvider {
    val selectedTestTypeGroup: String?
}
