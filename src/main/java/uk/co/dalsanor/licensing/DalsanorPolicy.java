/*
 * Gates Play licensing on the installed app's signing certificates. allowAccess first runs the
 * static check, and only when every certificate matches an expected string does it defer to the
 * server-managed licence decision. The check reads the package's signatures through the package
 * manager, takes a SHA digest of each and Base64-encodes it without padding or wrapping. On
 * failure it logs the computed values so the expected list can be updated. Any exception during
 * the check ends in INVALID.
 */
package uk.co.dalsanor.licensing;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.vending.licensing.Obfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class DalsanorPolicy extends ServerManagedPolicy {

    /**
     * Return codes of checkAppSignature; allowAccess treats anything other than VALID as a
     * refusal.
     */
    public static final int VALID = 0;
    public static final int INVALID = 1;

    public final Context context;
    /**
     * Base64 digests accepted as genuine; the constructor's varargs allows several certificates to
     * be listed.
     */
    public final String[] appSignature;

    public DalsanorPolicy(Context context, Obfuscator obfuscator, String...appSignature) {
        super(context, obfuscator);
        this.context = context;
        this.appSignature = appSignature;
    }

    @Override
    public boolean allowAccess() {
        // The signature check runs before the parent policy, so a mismatched certificate denies
        // access whatever licence response is cached.
        if (checkAppSignature(context, appSignature) != VALID) {
            return false;
        }
        Timber.d("App signature check succeeded");
        return super.allowAccess();
    }

    /**
     * Check that the app signature matches supplied value(s)
     *
     * @param context     {@link Context}
     * @param expectedSig array containing app signature base64 string value(s)
     * @return 0 if signature checks out, otherwise 1.
     */
    public static int checkAppSignature(Context context, String[] expectedSig) {
        boolean ok;
        boolean matched;
        final List<String> sigsUsed = new ArrayList<>();
        try {
            final String packageName = context.getPackageName();
            Timber.d("packageName: %s", packageName);
            final List<Signature> signatures = PackageInfoCompat.getSignatures(
                    context.getPackageManager(),
                    packageName);
                Timber.d("Signatures to check: %s", Arrays.toString(expectedSig));
                final List<String> failedSigs = new ArrayList<>();
                // An app reporting no signatures starts as false and so fails, rather than passing
                // with nothing checked.
                ok = signatures.size() > 0;
                if (ok) {
                    Timber.d("Found %s signatures", signatures.size());
                    for (int i = 0, signaturesSize = signatures.size(); i < signaturesSize; i++) {
                        Signature sig = signatures.get(i);
                        // A fresh digest for each certificate keeps each hash independent of the
                        // previous one.
                        final MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                        messageDigest.update(sig.toByteArray());
                        final String sigString = Base64.encodeToString(
                                messageDigest.digest(),
                                Base64.NO_PADDING | Base64.NO_WRAP);
                        // Exact string match, so the expected values must use the same no-padding,
                        // no-wrap Base64 form.
                        matched = Arrays.asList(expectedSig).contains(sigString);
                        sigsUsed.add(sigString);
                        if (!matched) {
                            failedSigs.add(sigString);
                        }
                        // Every certificate must match. For example, with two certificates where
                        // only the first is listed, the result is true & false, so INVALID.
                        ok &= matched;
                    }
                }
            if (ok) {
                return VALID;
            } else {
                final StringBuilder sb = new StringBuilder();
                Timber.w("Signatures invalid: %s", sigsUsed.toString());

                // Recomputes the digests to log them as a quoted, comma-separated list ready to
                // paste into the expected values.
                for (int i = 0; i < signatures.size(); i++) {
                    Signature sig = signatures.get(i);
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                    messageDigest.update(sig.toByteArray());
                    String sigString = Base64.encodeToString(
                            messageDigest.digest(),
                            Base64.NO_PADDING | Base64.NO_WRAP);
                    sb.append("\"").append(sigString).append("\"");
                    if (i < sigsUsed.size()-1) {
                        sb.append(",");
                    }
                }
                Timber.tag("App Signing").i("all signatures: %s", sb.toString());
            }
        } catch (Exception e) {
            Timber.e(e, "Could not verify signature(s)");
            final StringBuilder sb = new StringBuilder();
            Timber.w("Signatures invalid: %s", sigsUsed.toString());

            for (int i = 0; i < sigsUsed.size(); i++) {
                String sigString = sigsUsed.get(i);
                sb.append("\"").append(sigString).append("\"");
                if (i < sigsUsed.size()-1) {
                    sb.append(",");
                }
            }
            Log.i("App Signing", sb.toString());
        }
        return INVALID;
    }
}
