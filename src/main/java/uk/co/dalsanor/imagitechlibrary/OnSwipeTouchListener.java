package uk.co.dalsanor.imagitechlibrary;

/**
 * Receives the four swipe directions a swipe detector recognises.
 */
public interface OnSwipeTouchListener
{
    void onSwipeTop();

    void onSwipeBottom();

    void onSwipeLeft();

    void onSwipeRight();
}
