/*
 * Static helpers for the current wall-clock time, loading images from the assets/images folder
 * into an ImageView with Picasso, reading a colour from a TypedArray, and filling in the display
 * size. Both image loaders throw a plain Exception, and load nothing, when the name is null or
 * empty.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Calendar;

import timber.log.Timber;

public class Utils
{
    public static final int MULTIPLIER_SMALL = 2;
    public static final int MULTIPLIER_TINY  = 4;

    /**
     * Gives wall-clock milliseconds since the epoch, unlike the elapsedRealtime clock that
     * Stopwatch uses.
     */
    public static long getCurrentTime()
    {
        Calendar instance = Calendar.getInstance();
        return instance.getTimeInMillis();
    }

    public static void setImageFromAssets(Context context, String image, ImageView imagePanel) throws Exception
    {
        if (!TextUtils.isEmpty(image))
        {
            // The load only happens when the view has no drawable yet, so a view already showing
            // an image is left alone. fit() makes Picasso wait until the view has been measured
            // and then resize the image to it.
            if (imagePanel.getDrawable() == null)
            {
                Picasso.get()
                       .load("file:///android_asset/images/" + image)
                       .fit()
                       .centerInside()
                       .into(imagePanel);
            }
        }
        else
        {
            throw new Exception("Cannot load image: " + image);
        }
    }

    public static void setImageFromAssetsCapScale2x(Context context, String image, ImageView imagePanel) throws Exception
    {
        if (!TextUtils.isEmpty(image))
        {
            // The two limits are 144dp and 72dp converted to pixels; at a density of 2 they come
            // to 288px and 144px.
            final float smallImageLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72 * MULTIPLIER_SMALL, context.getResources().getDisplayMetrics());
            final float tinyImageLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());
            Transformation scaleTinyToSmallImages = new Transformation()
            {
                @Override
                public Bitmap transform(Bitmap source)
                {
                    int targetWidth = source.getWidth();
                    int targetHeight = source.getHeight();
                    Timber.d("Transform: source width: %d, height: %d", targetWidth, targetHeight);
                    // Width alone picks the case. With those pixel limits, a 300px-wide bitmap is
                    // left alone, a 200px one is doubled to 400px, and a 100px one is quadrupled
                    // to 400px. Height is scaled by the same factor.
                    if (targetWidth > smallImageLimit)
                    {
                        Timber.d("image is big enough. Skipping resize");
                        return source;
                    }
                    Timber.d("image needs resize");
                    Bitmap result = null;
                    try
                    {
                        int multiplier = targetWidth > tinyImageLimit ? MULTIPLIER_SMALL : MULTIPLIER_TINY;
                        result = Bitmap.createScaledBitmap(source, targetWidth * multiplier, targetHeight * multiplier, false);
                        // Picasso expects a transformation that returns a new bitmap to recycle
                        // the source. Filtering is off, so pixels are repeated rather than
                        // smoothed.
                        source.recycle();
                        return result;
                    }
                    catch (OutOfMemoryError oom)
                    {
                        Timber.e(oom, "OOM while trying to scale image");
                        if (result != null)
                        {
                            result.recycle();
                        }
                        // Give up with original scaling.
                        return source;
                    }
                }

                @Override
                public String key()
                {
                    // The constant key lets Picasso's cache tell this transformed result apart
                    // from an untransformed load of the same file.
                    return "scaleTinyToSmallImages";
                }
            };
            Picasso.get()
                   .load("file:///android_asset/images/" + image)
                   .transform(scaleTinyToSmallImages)
                   .into(imagePanel);
        }
        else
        {
            throw new Exception("Cannot load image: " + image);
        }
    }

    @Deprecated
    public static int getColourFromIndex(TypedArray colours, int index)
    {
        int toColour = Color.BLACK;
        // A null array or a negative index gives black, as does an index that has no colour value.
        if (colours != null && index >= 0)
        {
            toColour = colours.getColor(index, Color.BLACK);
        }
        return toColour;
    }

    public static Point getScreenSize(Display display, Point size)
    {
        // The Point passed in is filled and returned, so no new object is created.
        display.getSize(size);
        return size;
    }
}
