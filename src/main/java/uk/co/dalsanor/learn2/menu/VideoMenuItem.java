package uk.co.dalsanor.learn2.menu;

import uk.co.dalsanor.learn2.MenuItem;

/**
 * Menu item that is always a video. Title, URL and thumbnail come from the enum raw item, and the
 * seen state is fixed when the item is made.
 */
public class VideoMenuItem<E extends Enum<E> & IVideoMenuItem<E>>
        extends MenuItem<E>
        implements IVideoMenuItem<E> {

    /**
     * Set once, so changing the seen state needs a new item.
     */
    public final boolean seen;

    /**
     * @param name The name of the item
     * @param uriResourceId The resource uri mapping to the item
     * @param rawItem A coercable item to carry unique id/typing information
     * @param seen Whether the item has been seen/watched
     */
    public VideoMenuItem(String name,
                         int uriResourceId,
                         E rawItem,
                         boolean seen) {
        super(name, uriResourceId, rawItem);
        this.seen = seen;
    }

    @Override
    public int getTitleRes() {
        return getRawItem().getTitleRes();
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public String getVideoRelativeUrl() {
        return getRawItem().getVideoRelativeUrl();
    }

    @Override
    public int getVideoThumbnail() {
        return getRawItem().getVideoThumbnail();
    }

    public boolean isSeen() {
        return seen;
    }
}
