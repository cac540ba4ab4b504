package uk.co.dalsanor.imagitechlibrary.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

/**
 * Tools to load images and manipulate them
 */
public class ImageUtils {

    /**
     * Returns 1 when the image already fits the requested size. Otherwise it returns the smaller
     * rounded ratio. For example, a 2000x1000 image with a 500x500 request gives min(4, 2) = 2.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round(height / ((float) reqHeight));
            final int widthRatio = Math.round(width / ((float) reqWidth));

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions smaller than or equal to the
            // requested height and width.
            inSampleSize = ( heightRatio < widthRatio ) ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(
        Resources res, @DrawableRes int resId,
        int imageWidth, int imageHeight
    ) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource( res, resId, options );
        // Calculate inSampleSize
        options.inSampleSize =
                calculateInSampleSize( options, imageWidth, imageHeight );

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource( res, resId, options );
    }
}
