/*
 * Menu adapter that uses the video row layout and adds two icons to the parent's row: a play icon
 * at one fixed position and a seen icon on watched items. Both icons appear only for VideoMenuItem
 * rows; other rows get both hidden.
 */
package uk.co.dalsanor.learn2.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import uk.co.dalsanor.learn2.IMenuItem;
import uk.co.dalsanor.learn2.MenuAdapter;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.iap.InAppPurchaseModel;

/**
 * Menu adapter with added support for showing seen and play icons
 */

public class VideoMenuAdapter<M extends IMenuItem<?>> extends MenuAdapter<M> {

    /**
     * Row index that gets the play icon, fixed at construction. An index outside the list shows no
     * play icon.
     */
    public final int playIconPosition;

    public VideoMenuAdapter(Context context,
                            M[] items,
                            int playIconPosition,
                            InAppPurchaseModel inAppPurchaseModel) {
        super(context, R.layout.list_video_item_menu, items, inAppPurchaseModel);
        this.playIconPosition = playIconPosition;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The parent builds or recycles the row. Both icons are set on every call, shown or
        // hidden, so an icon from a previously shown item never lingers.
        View view = super.getView(position, convertView, parent);

        IMenuItem item = getItem(position);

        final View play = view.findViewById(R.id.ic_play);
        final View seen = view.findViewById(R.id.ic_seen);
        boolean show_play = false;
        boolean show_seen_icon = false;

        if (item instanceof VideoMenuItem) {
            VideoMenuItem videoItem = (VideoMenuItem) item;
            // Example: with playIconPosition 2, the play icon shows only on row 2, and only if
            // that row holds a VideoMenuItem.
            show_play = (playIconPosition == position);
            show_seen_icon = videoItem.isSeen();
        }

        // The null checks let this adapter work with a row layout that lacks either icon.
        if (play != null) {
            play.setVisibility(show_play ? View.VISIBLE : View.GONE);
        }

        if (seen != null) {
            seen.setVisibility(show_seen_icon ? View.VISIBLE : View.GONE);
        }

        return view;
    }
}
