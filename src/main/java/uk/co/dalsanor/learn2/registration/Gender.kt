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
