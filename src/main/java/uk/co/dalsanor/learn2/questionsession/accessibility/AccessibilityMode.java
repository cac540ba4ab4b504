package uk.co.dalsanor.learn2.questionsession.accessibility;

/**
 * How questions are presented to users who need accessibility help: read aloud by voiceovers, or
 * shown as sign language videos.
 */
public enum AccessibilityMode {
    VOICEOVER,
    SIGN_LANGUAGE
}
