/*
 * Looks up VoiceoverLanguage constants by display name or id, falling back to ENGLISH or null.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VoiceoverLanguageHelper {
    public static String getFullName(VoiceoverLanguage lang) {
        return lang.name;
    }

    @NonNull
    public static VoiceoverLanguage findLanguageByName(String name) {
        return findVoiceoverLanguageByNameOrDefault(name, VoiceoverLanguage.ENGLISH);
    }

    @Nullable
    public static VoiceoverLanguage findLanguageByNameOrNull(String name) {
        return findVoiceoverLanguageByNameOrDefault(name, null);
    }

    /**
     * Matches the display name exactly and with case; a null or unknown name returns defaultVoice,
     * so "english" gives ENGLISH from findLanguageByName but null from findLanguageByNameOrNull.
     */
    public static VoiceoverLanguage findVoiceoverLanguageByNameOrDefault(String name, @Nullable VoiceoverLanguage defaultVoice) {
        for (VoiceoverLanguage language : VoiceoverLanguage.values()) {
            if (language.name.equals(name)) {
                return language;
            }
        }

        return defaultVoice;
    }

    @NonNull
    public static VoiceoverLanguage findLanguageById(@Nullable String id) {
        // Starting at ENGLISH means a null or unknown id, such as "fr", still returns a language;
        // "en" matches ENGLISH.
        VoiceoverLanguage found = VoiceoverLanguage.ENGLISH;

        for (VoiceoverLanguage language : VoiceoverLanguage.values()) {

            if (language.id.equals(id)) {
                found = language;
                break;
            }
        }

        return found;
    }
}
