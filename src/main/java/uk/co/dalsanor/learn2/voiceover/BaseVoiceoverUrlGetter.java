/*
 * Base for getters that turn a TheoryQuestion and a type code into a voiceover address. The base
 * URL is fixed at construction, while the language is read from preferences on each getLangId
 * call.
 */
package uk.co.dalsanor.learn2.voiceover;

import android.content.Context;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;

public abstract class BaseVoiceoverUrlGetter implements MediaUrlGetter<TheoryQuestion, Void, Integer> {
    public final Context context;
    public final String baseUrl;

    public BaseVoiceoverUrlGetter(Context context) {
        this(context, underBaseUrlSetting(context, R.string.voiceovers_base_url));
    }

    /** A voiceover address from strings.xml, its default base moved to the learn2.voiceoverBaseUrl setting if one is given. */
    public static String underBaseUrlSetting(Context context, int urlRes) {
        String defaultBaseUrl = context.getString(R.string.voiceovers_base_url);
        // With the property unset, the default prefix replaces itself and the string comes back
        // unchanged. For voiceovers_base_url itself, the result is just the property value.
        return context.getString(urlRes).replace(defaultBaseUrl, System.getProperty("learn2.voiceoverBaseUrl", defaultBaseUrl));
    }

    public BaseVoiceoverUrlGetter(Context context, String baseUrl) {
        // The application context is kept, so the getter does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLangId() {
        return UserPreferences.getVoiceoverLanguageId(context);
    }
}
