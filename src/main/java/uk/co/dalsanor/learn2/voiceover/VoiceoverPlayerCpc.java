package uk.co.dalsanor.learn2.voiceover;

import android.content.Context;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.VehiclePreferences;
import uk.co.dalsanor.learn2.VehicleType;
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener;

public class VoiceoverPlayerCpc extends VoiceoverPlayerImpl {
    public VoiceoverPlayerCpc(Context context, AccessibilityPlaybackListener<Integer> audioListener) {
        super(context, audioListener, new CpcVoiceoverUrlGetter(context));
    }

    public static class CpcVoiceoverUrlGetter extends DriverTheoryVoiceoverUrlGetter {
        public final Context context;

        public CpcVoiceoverUrlGetter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Chosen on every call, so switching vehicle type changes the voice-over source without a
         * new getter. BUS uses the PCV URL; every other type uses LGV. Both lie under the base URL,
         * so the learn2.voiceoverBaseUrl setting moves them with it.
         */
        @Override public String getBaseUrl() {
            final int baseUrlRes;
            if (VehiclePreferences.getVehicleType(context) == VehicleType.BUS) {
                baseUrlRes = R.string.voiceovers_base_url_cpc_pcv;
            } else {
                baseUrlRes = R.string.voiceovers_base_url_cpc_lgv;
            }
            return underBaseUrlSetting(context, baseUrlRes);
        }
    }
}
