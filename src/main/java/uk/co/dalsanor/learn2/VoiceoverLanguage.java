/*
 * Voiceover languages, each with a display name and a short id; ENGLISH is the only one.
 */
package uk.co.dalsanor.learn2;

public enum VoiceoverLanguage {
    ENGLISH("English", "en");

    public final String name;
    public final String id;

    VoiceoverLanguage(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
