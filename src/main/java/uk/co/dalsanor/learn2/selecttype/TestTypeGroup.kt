package uk.co.dalsanor.learn2.selecttype

/**
 * Top-level default group; changing it changes every caller that reads DEFAULT.
 */
val DEFAULT = TestTypeGroup.LGVPCV

/**
 * The groups of test types the app can be set to. The key is what the selected-dataset preference
 * stores, and it also names the dataset database.
 */
enum class TestTypeGroup(val key: String) {
    ADI("adi"),
    CPC("cpc"),
    LGVPCV("lgvpcv")
}
