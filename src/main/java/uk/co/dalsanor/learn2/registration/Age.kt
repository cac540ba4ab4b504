package uk.co.dalsanor.learn2.registration

/**
 * Case-sensitive exact match on text. Any unknown or empty text maps to RATHER_NOT_SAY.
 */
fun toAge(ageText: String): Age = enumValues<Age>().find { it.text == ageText } ?: Age.RATHER_NOT_SAY

/**
 * The age bands offered at registration. text is the label the user picks, and code is the age stored in the
 * preferences and sent with the registration; RATHER_NOT_SAY has none.
 */
enum class Age(val text: String, val code: Int?) {
    AGE_16_25("16-25", 16),
    AGE_26_39("26-39", 26),
    AGE_40_PLUS("40+", 40),
    RATHER_NOT_SAY("Rather not say", null)
}
