package uk.co.dalsanor.learn2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;

/**
 * View helpers.
 */
public final class ViewUtils
{
    private ViewUtils()
    {
    }

    /**
     * Draws the list as it is shown now (its visible item views) into a bitmap of the list's
     * size, so the picture can stand in for the answers while they slide away.
     */
    public static Bitmap loadBitmapFromListViewItems(ListView listView)
    {
        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), listView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < listView.getChildCount(); i++)
        {
            android.view.View child = listView.getChildAt(i);
            int save = canvas.save();
            canvas.translate(child.getLeft(), child.getTop());
            child.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }
}
