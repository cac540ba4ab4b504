/*
 * Maps each driving document to a string resource holding its address and to a numeric document
 * type, through the IDocument interface. Callers such as the info menu pass getUriByType's result
 * to getString and hand the text to a document opener. The context argument is ignored, so each
 * constant always yields the same resource.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class AdiDrivingDocuments {

    public enum DrivingDocument implements IDocument {


        /**
         * Constants are grouped by docType: 1 for the first ten and for STOPPING_DISTANCES, 3 for
         * the entries whose resources are named doc_pdf, and 2 for the four that follow them.
         */
        ABOUT_THEORY_TEST_CAM(R.string.doc_intro_theory_test_car, 1),
        ABOUT_THEORY_TEST_ADI(R.string.doc_intro_theory_test_adi, 1),
        GUIDE_THEORY_TEST(R.string.doc_guide_theory_test_car, 1),
        ABOUT_HAZARD_PERCEPTION(R.string.doc_about_hazard_perception_test, 1),
        ABOUT_PRACTICAL_TEST(R.string.doc_about_practical_test_car, 1),
        ABOUT_SHOW_ME_TELL_ME_ADI(R.string.doc_about_practical_test_adi, 1),
        /**
         * ABOUT_SHOW_ME_TELL_ME_CAR points at the same resource as ABOUT_PRACTICAL_TEST, so both
         * open the same address.
         */
        ABOUT_SHOW_ME_TELL_ME_CAR(R.string.doc_about_practical_test_car, 1),
        ADVICE_NEW_VEHICLE_USERS(R.string.doc_advice_new_drivers_car, 1),
        LICENCE_SURVIVAL(R.string.doc_survival_manual_car, 1),
        ECOSAFE_DRIVING(R.string.doc_ecosafe_driving, 1),

        ROAD_TO_SUCCESS(R.string.doc_pdf_road_to_success, 3),
        VEHICLE_SYLLABUS(R.string.doc_pdf_driving_syllabus, 3),
        VEHICLE_STANDARD(R.string.doc_pdf_lgv_standard, 3),
        VEHICLE_STANDARD_ADI(R.string.doc_pdf_driving_standard, 3),
        DEVELOPED_DRIVING(R.string.doc_pdf_developed_driving, 3),
        TRAINING_STANDARD(R.string.doc_pdf_national_standard_training, 3),
        HELPING_YOUNG_DRIVE_SAFELY(R.string.doc_pdf_helping_young_drive_safely, 3),
        SAFER_DRIVING_PARENTS(R.string.doc_pdf_safer_driving_parents, 3),
        CHOOSING_SAFER_VEHICLES(R.string.doc_pdf_choosing_safer_vehicles, 3),
        RECORD(R.string.doc_pdf_record_driver, 3),

        DVSA_BOOKING_PAGE(R.string.doc_dvsa_booking_page, 2),
        THEORY_TEST_CENTRES(R.string.doc_theory_test_centres, 2),
        PRACTICAL_TEST_CENTRES(R.string.doc_practical_test_centres, 2),
        DALSANOR_LEARNING(R.string.doc_dalsanor_learning, 2),

        STOPPING_DISTANCES(R.string.doc_stopping_distances_car, 1),
        ;

        public final int uriCar;
        public final int docType;

        DrivingDocument(@StringRes int uriCar, int docType) {
            this.uriCar = uriCar;
            this.docType = docType;
        }

        @Override
        public int getUriByType(@NonNull Context context) {
            return uriCar;
        }

        @Override
        public int getDocType() {
            return docType;
        }
    }
}
