package uk.co.dalsanor.learn2.registration

/**
 * Case-sensitive exact match on text. Any unknown or empty text maps to RATHER_NOT_SAY.
 */
fun toAge(ageText: String): Age = enumValues<Age>().find { it.text == ageText } ?: Age.RATHER_NOT_SAY
