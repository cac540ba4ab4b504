/*
 * Holds a dataset's row id (default -1), name and version. uniqueID narrows id to Int and formats
 * it, so 1L gives "1".
 */
package uk.co.dalsanor.learn2

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable

data class DatasetInfo(
    val id: Long = -1,
    val datasetName: String,
    val datasetVersion: Int
) : UniquelyIdentifiable {

    override val uniqueID: String
        get() = id.toInt().toString()
}
