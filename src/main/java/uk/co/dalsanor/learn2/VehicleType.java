/*
 * Vehicle categories that getVehicleType derives from the stored dataset and mask.
 */
package uk.co.dalsanor.learn2;

public enum VehicleType {
    LORRY,
    BUS,
    CAR;
}
