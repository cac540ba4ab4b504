/*
 * Adds a way to look up the document's int from an explicit VehicleType, next to the Context-based
 * lookup.
 */
package uk.co.dalsanor.learn2

interface IDocumentByVehicleType : IDocument {

    fun getUriByType(vehicleType: VehicleType): Int
}
