/*
 * Maps the selected test type group key to a dataset database name and the version number that
 * DatasetDatabaseAssetsHelper is given.
 */
package uk.co.dalsanor.learn2

import timber.log.Timber
import uk.co.dalsanor.learn2.selecttype.TestTypeGroup

class AdiCpcLgvpcvCombinedDatabaseNameProvider(
    val selectedTestTypeGroupProvider: SelectedTestTypeGroupProvider
) : DatasetDatabaseAssetsHelper.DatabaseNameProvider {

    /** @return Database name minus extension */
    override fun getDatabaseName(): String? {
        // Any key that is not CPC, ADI or LGV/PCV falls back to "lgvpcv" without a log line.
        return when (selectedTestTypeGroupProvider.selectedTestTypeGroup) {
            TestTypeGroup.CPC.key -> {
                Timber.d("Selecting CPC dataset")
                "cpc"
            }
            TestTypeGroup.ADI.key -> {
                Timber.d("Selecting ADI dataset")
                "adi"
            }
            TestTypeGroup.LGVPCV.key -> {
                Timber.d("Selecting LGV/PCV dataset")
                "lgvpcv"
            }
            else -> "lgvpcv"
        }
    }

    /**
     * Version is read through databaseName, the property form of getDatabaseName(), so an ADI
     * selection gives "adi" and then version 55.
     */
    override fun getDatabaseVersion() = when(databaseName) {
        "cpc" -> 48
        "adi" -> 55
        "lgvpcv" -> 46
        else -> 46
    }
}
