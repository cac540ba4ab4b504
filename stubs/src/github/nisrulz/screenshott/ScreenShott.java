// Stand-in for ScreenShott (github.nisrulz.screenshott, com.github.nisrulz:screenshott), which no registry here serves: only the members this app calls.
package github.nisrulz.screenshott;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Takes a screenshot of a view hierarchy by drawing it into a bitmap.
 */
public class ScreenShott {

    private static final ScreenShott INSTANCE = new ScreenShott();

    private ScreenShott() {
    }

    public static ScreenShott getInstance() {
        return INSTANCE;
    }

    /**
     * Draws the root view of the hierarchy {@code view} belongs to (the whole window content), as
     * laid out, into a new ARGB_8888 bitmap of its width and height.
     */
    public Bitmap takeScreenShotOfRootView(View view) {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
