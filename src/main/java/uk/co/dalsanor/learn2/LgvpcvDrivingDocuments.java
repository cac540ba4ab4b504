/*
 * Lists driving documents as string resource ids, each with a numeric document type, and resolves
 * which id to open for the user's vehicle type. Only VEHICLE_STANDARD has separate lorry and bus
 * ids; every other constant shares one.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class LgvpcvDrivingDocuments {
    public enum DrivingDocument implements IDocumentByVehicleType {
        INTRO_THEORY_TEST(R.string.doc_intro_theory_test_lgv, 1),
        STOPPING_DISTANCES(R.string.doc_stopping_distances_lgv, 1),
        ABOUT_HAZARD_PERCEPTION(R.string.doc_about_hazard_perception_test, 1),
        ABOUT_SHOW_ME_TELL_ME(R.string.doc_about_show_me_lgv, 1),
        BECOMING_A_LORRY_OR_BUS_DRIVER(R.string.doc_becoming_a_lorry_bus_driver, 1),
        OBTAINING_CPC(R.string.doc_obtaining_your_driver_cpc, 1),
        VEHICLE_STANDARD(R.string.doc_pdf_lgv_standard, R.string.doc_pdf_pcv_standard, 3),
        DVSA_BOOKING_PAGE(R.string.doc_dvsa_booking_page, 2),
        THEORY_TEST_CENTRES(R.string.doc_theory_test_centres, 2),
        PRACTICAL_TEST_CENTRES(R.string.doc_practical_test_centres, 2),
        DALSANOR_LEARNING(R.string.doc_dalsanor_learning, 2),
        GLOSSARY(R.string.doc_glossary, 1),;

        public final int uriLgv;
        public final int uriBus;
        public final int docType;

        DrivingDocument(@StringRes int uriLgv, @StringRes int uriBus, int docType) {
            this.uriLgv = uriLgv;
            this.uriBus = uriBus;
            this.docType = docType;
        }

        /**
         * Single-id constants store the same id in both fields, which getUriByType(Context) treats
         * as the sign that no lookup is needed.
         */
        DrivingDocument(@StringRes int uriId, int docType) {
            this(uriId, uriId, docType);
        }

        @Override
        public int getUriByType(@NonNull Context context) {
            if (uriLgv == uriBus) {
                return uriLgv;
            }
            // Only documents with distinct ids read the stored vehicle type, e.g. VEHICLE_STANDARD
            // with BUS resolves to doc_pdf_pcv_standard.
            VehicleType vehicleType = VehiclePreferences.getVehicleType(context);
            return getUriByType(vehicleType);
        }

        @Override
        public int getUriByType(@NonNull VehicleType vehicleType) {
            // Any value other than BUS, including null, falls back to the lorry id.
            if (vehicleType == VehicleType.BUS) {
                return uriBus;
            } else {
                return uriLgv;
            }
        }

        @Override
        public int getDocType() {
            return docType;
        }
    }
}
