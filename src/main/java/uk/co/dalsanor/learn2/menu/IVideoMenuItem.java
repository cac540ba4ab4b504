package uk.co.dalsanor.learn2.menu;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import uk.co.dalsanor.learn2.IMenuItem;

/**
 * Enum-backed menu item that can describe a video. isVideo lets entries of this type opt out.
 */
public interface IVideoMenuItem<E extends Enum<E> & IMenuItem<E>>
        extends IMenuItem<E> {

    @StringRes
    int getTitleRes();

    /**
     * True if the item actually is a video, so that items which are not
     * videos can return false.
     * @return True if item really is video
     */
    boolean isVideo();

    /**
     * @return relative url for the item within the menu
     */
    String getVideoRelativeUrl();

    /**
     * Drawable shown as the video's preview image.
     */
    @DrawableRes
    int getVideoThumbnail();
}
