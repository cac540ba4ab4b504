/*
 * Progress item whose key depends on the vehicle type. The plain getProgressKey always throws. The
 * Context version reads the saved vehicle type and then passes it to the VehicleType version.
 */
package uk.co.dalsanor.learn2

import android.content.Context

interface IProgressItemByVehicleType : IProgressItem {

    override fun getProgressKey(): String = throw UnsupportedOperationException("Use getProgressByType()")

    fun getProgressKeyByType(context: Context): String {
        val vehicleType = VehiclePreferences.getVehicleType(context)
        return getProgressKeyByType(vehicleType)
    }

    fun getProgressKeyByType(vehicleType: VehicleType): String
}
