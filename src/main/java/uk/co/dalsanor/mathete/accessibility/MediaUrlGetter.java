/*
 * Builds a media URL from the data, an optional extra and a code, and checks with an HTTP HEAD
 * request whether that URL answers successfully. Implementers supply only get(), and exists()
 * calls it to find the URL to probe.
 */
package uk.co.dalsanor.mathete.accessibility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public interface MediaUrlGetter<Data, Extra, What> {
    @WorkerThread
    default boolean exists(final @NonNull Data data, final @Nullable Extra extra, final @NonNull What code) {
        Timber.v("exists() called with: data = [" + data + "], extra = [" + extra + "], code = [" + code + "]");
        boolean result;
        final OkHttpClient client = new OkHttpClient.Builder().build();
        final String url = get(data, extra, code);
        final Request request = new Request.Builder()
                .url(url)
                .method("HEAD", null)
                .build();
        final Call call = client.newCall(request);
        try (Response response = call.execute()) {
            Timber.d("response: %s", response.toString());
            // Any 2xx status counts as present, and try-with-resources closes the response.
            result = response.isSuccessful();
        } catch (final Exception e) {
            Timber.v(e, "Unable to verify if voiceover is");
            result = false;
        }
        return result;
    }

    String get(final @NonNull Data data, final @Nullable Extra extra, final @NonNull What code);
}
