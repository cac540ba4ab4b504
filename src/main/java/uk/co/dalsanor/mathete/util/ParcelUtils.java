package uk.co.dalsanor.mathete.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Utilities for managing Parcel sizes.
 */
public class ParcelUtils {

    /**
     * Log the marshalled size of a Parcelable and, for Bundles, of its Parcelable entries
     * @param tag for keying the log messages and measured object
     * @param input Parcelable to dismantle and measure
     */
    public static void dumpParcelSizes(String tag, Parcelable input) {
        dumpParcelSizes(tag, input, 0);
    }



    /**
     * Log the marshalled size of a Parcelable and, for Bundles, of its Parcelable entries
     * @param tag for keying the log messages
     * @param input Parcelable to dismantle and measure
     * @param depth current level of recursion for preventing endless inspection of infinitely-connected objects
     */
    public static void dumpParcelSizes(String tag, Parcelable input, int depth) {
        // The whole input is measured and logged first, so a Bundle's total appears before its
        // entries.
        long parcelSize = ParcelUtils.getParcelableBytes(input);
        String pad ="";
        // One space per level makes the nesting visible in the log.
        for (int i=0; i<depth; i++) pad += " ";
        Timber.d("[%d]%sParcel sizes: %s {%s}: %d", depth, pad, tag, input.getClass().getSimpleName(), parcelSize);

        // The entry at depth 16 is still logged, but nothing below it is visited. This stops
        // deeply nested or self-referencing Bundles from recursing without end.
        if (depth >= 16) return;    // have enough

        if (input instanceof Bundle) {
            Bundle inputBundle = (Bundle) input;
            for (String key : inputBundle.keySet()) {
                Object current = inputBundle.get(key);
                if (current instanceof Parcelable) {
                    Parcelable parcelableCurrent = (Parcelable) current;

                    dumpParcelSizes(key, parcelableCurrent, depth + 1);
                } else if (key.equals("question_list")) {
                    Timber.d("Start calculating question data size");

                    ArrayList<? extends Parcelable> questions = inputBundle.getParcelableArrayList("question_list");
                    Timber.d("questions size: " + getParcelableBytes(questions));

                    Timber.d("Finish calculating question data size");
                }
            }
        }
    }

    /**
     * Serialize a Parcelable object and calculate the size of the resulting byte array which would be produced.
     * @param input Parcelable object to measure
     * @return Byte length of the serialized object
     */
    public static long getParcelableBytes(Parcelable input) {
        Parcel parcel = Parcel.obtain();
        // writeValue also writes a type marker, so the count is slightly larger than the object's
        // own data.
        parcel.writeValue(input);
        byte [] bytes = parcel.marshall();
        // The byte array is taken before recycling because the Parcel must not be used after
        // recycle.
        parcel.recycle();
        return bytes.length;
    }

    /**
     * A separate overload is needed because ArrayList is not a Parcelable.
     */
    public static long getParcelableBytes(ArrayList<? extends Parcelable> input) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(input);
        byte [] bytes = parcel.marshall();
        parcel.recycle();
        return bytes.length;
    }

}
