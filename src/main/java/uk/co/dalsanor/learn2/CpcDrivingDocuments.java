/*
 * Lists the driving documents the app can show. Each document holds an LGV string resource, a bus
 * string resource and a document type number. Callers either pick the resource for a given
 * VehicleType, or pass a Context so the vehicle type is read from the saved preferences.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * A class containing the different driving documents that can be shown.
 */
public class CpcDrivingDocuments {
	/**
	 * All the documents that can be shown.
	 */
	public enum DrivingDocument implements IDocumentByVehicleType {
		// Introduction
		INTRO_THEORY_TEST(R.string.doc_intro_theory_test_lgv, 1),
		ABOUT_HAZARD_PERCEPTION(R.string.doc_about_hazard_perception_test, 1),
		ABOUT_SHOW_ME_TELL_ME(R.string.doc_about_show_me_lgv, 1),
		BECOMING_A_LORRY_OR_BUS_DRIVER(R.string.doc_becoming_a_lorry_bus_driver, 1),
		OBTAINING_CPC(R.string.doc_obtaining_your_driver_cpc, 1),
		// Guide
		GUIDE_CPC_PART1(R.string.doc_guide_cpc_lgv_part1, R.string.doc_guide_cpc_pcv_part1, 1),
		GUIDE_CPC_PART2(R.string.doc_guide_cpc_lgv_part2, R.string.doc_guide_cpc_pcv_part2, 1),
		GUIDE_CPC_PART3(R.string.doc_guide_cpc_lgv_part3, R.string.doc_guide_cpc_pcv_part3, 1),
		GUIDE_CPC_INDEX(R.string.doc_guide_cpc_lgv_index, R.string.doc_guide_cpc_pcv_index, 1),
		VEHICLE_STANDARD(R.string.doc_pdf_lgv_standard, R.string.doc_pdf_pcv_standard, 3),
		// Helpful Info
		DVSA_BOOKING_PAGE(R.string.doc_dvsa_booking_page, 2),
		THEORY_TEST_CENTRES(R.string.doc_theory_test_centres, 2),
		PRACTICAL_TEST_CENTRES(R.string.doc_practical_test_centres, 2),
		DALSANOR_LEARNING(R.string.doc_dalsanor_learning, 2),
		// Glossary
		GLOSSARY(R.string.doc_glossary, 1),
		;

		public final int uriLgv;
		public final int uriBus;
		public final int docType;

		DrivingDocument(@StringRes int uriLgv, @StringRes int uriBus, int docType) {
			this.uriLgv = uriLgv;
			this.uriBus = uriBus;
			this.docType = docType;
		}

		/**
		 * Documents that do not vary by vehicle store the same id in both fields;
		 * getUriByType(Context) uses this to skip the preference read.
		 */
		DrivingDocument(@StringRes int uri, int docType) {
			this(uri, uri, docType);
		}

		@Override
		public int getUriByType(@NonNull Context context) {
			// Equal ids mean one resource serves every vehicle, so no preference read happens; for
			// example GLOSSARY returns doc_glossary whatever vehicle is set.
			if (uriLgv == uriBus) {
				return uriLgv; // LGV and PCV the same, so just return URI
			}
			return getUriByType(VehiclePreferences.getVehicleType(context));
		}

		@Override
		public int getUriByType(@NonNull VehicleType vehicleType) {
			// Only BUS selects the bus resource; every other value falls back to the LGV one, so
			// VEHICLE_STANDARD gives doc_pdf_pcv_standard for BUS and doc_pdf_lgv_standard
			// otherwise.
			if (vehicleType == VehicleType.BUS) {
				return uriBus;
			}
			return uriLgv;
		}

		@Override
		public int getDocType() {
			return docType;
		}
	}
}
