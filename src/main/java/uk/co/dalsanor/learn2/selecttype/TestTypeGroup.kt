package uk.co.dalsanor.learn2.selecttype

/**
 * Top-level default group; changing it changes every caller that reads DEFAULT.
 */
val DEFAULT = TestTypeGroup.LGVPCV
