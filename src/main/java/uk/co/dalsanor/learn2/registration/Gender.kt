package uk.co.dalsanor.learn2.registration

/**
 * Case-sensitive match on each text; any other text, empty included, maps to RATHER_NOT_SAY.
 */
fun toGender(selectedGenderText: String): Gender {
    return if (selectedGenderText == Gender.MALE.text) {
        Gender.MALE
    } else if (selectedGenderText == Gender.FEMALE.text) {
        Gender.FEMALE
    } else {
        Gender.RATHER_NOT_SAY
    }
}

/**
 * The gender options offered at registration. text is the label the user picks, and code is the
 * number stored in the preferences and sent with the registration.
 */
enum class Gender(val text: String, val code: Int) {
    MALE("Male", 1),
    FEMALE("Female", 2),
    RATHER_NOT_SAY("Rather not say", 0)
}
