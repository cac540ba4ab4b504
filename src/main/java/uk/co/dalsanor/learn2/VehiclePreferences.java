/*
 * Maps test-type radio buttons to subset mask values and turns the stored mask and dataset into a
 * VehicleType. sSubsetButtonsMap is filled once in the static block, keyed by button id, so a
 * selected button yields the mask to store; getVehicleType later reads that mask back through
 * UserPreferences together with the selected dataset.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import uk.co.dalsanor.learn2.selecttype.TestTypeGroup;

public class VehiclePreferences {

    public static final int TEST_TYPE_MASK_GB_LGV = 1;
    public static final int TEST_TYPE_MASK_GB_PCV = 2;
    public static final int TEST_TYPE_MASK_GB_ADI = 1;
    public static final int TEST_TYPE_MASK_NI_ADI = 2;
    public static final int TEST_TYPE_MASK_NI_LGV = 4;
    public static final int TEST_TYPE_MASK_NI_PCV = 8;
    /**
     * 5 is the bitwise OR of the NI LGV mask (4) and the GB LGV mask (1); 10 likewise combines 8
     * and 2.
     */
    public static final int TEST_TYPE_MASK_UK_CPC_LGV = 5;
    public static final int TEST_TYPE_MASK_UK_CPC_PCV = 10;
    public static final int TEST_TYPE_MASK_DEFAULT = TEST_TYPE_MASK_GB_LGV;

    /**
     * Static and mutable; the block below puts in eight entries, one per radio button id.
     */
    public static Map<Integer, Integer> sSubsetButtonsMap = new HashMap<>();

    static {
        sSubsetButtonsMap.put(R.id.radio_test_type_1, TEST_TYPE_MASK_GB_LGV);
        sSubsetButtonsMap.put(R.id.radio_test_type_2, TEST_TYPE_MASK_GB_PCV);
        sSubsetButtonsMap.put(R.id.radio_test_type_3, TEST_TYPE_MASK_NI_LGV);
        sSubsetButtonsMap.put(R.id.radio_test_type_4, TEST_TYPE_MASK_NI_PCV);
        sSubsetButtonsMap.put(R.id.radio_group_2_test_type_1, TEST_TYPE_MASK_GB_ADI);
        sSubsetButtonsMap.put(R.id.radio_group_2_test_type_2, TEST_TYPE_MASK_NI_ADI);
        sSubsetButtonsMap.put(R.id.radio_group_3_test_type_1, TEST_TYPE_MASK_UK_CPC_LGV);
        sSubsetButtonsMap.put(R.id.radio_group_3_test_type_2, TEST_TYPE_MASK_UK_CPC_PCV);
    }

    public static VehicleType getVehicleType(Context context) {
        int subsetMask = UserPreferences.getSubsetMask(context);
        String dataset = UserPreferences.getSelectedDataset(context);
        // The ADI dataset check comes first because the ADI masks reuse the values 1 and 2;
        // otherwise masks 1, 4 and 5 give LORRY, and every other value, including 0, 2, 8 and 10,
        // gives BUS.
        return TestTypeGroup.ADI.getKey().equals(dataset)
                ? VehicleType.CAR
                : subsetMask == VehiclePreferences.TEST_TYPE_MASK_GB_LGV
                        || subsetMask == VehiclePreferences.TEST_TYPE_MASK_NI_LGV
                        || subsetMask == VehiclePreferences.TEST_TYPE_MASK_UK_CPC_LGV
                        ? VehicleType.LORRY : VehicleType.BUS;
    }
}
