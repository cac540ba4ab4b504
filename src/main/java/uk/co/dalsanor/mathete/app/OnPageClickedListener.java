/*
 * Callback receiving the position of a clicked page.
 */
package uk.co.dalsanor.mathete.app;

public interface OnPageClickedListener {
    void onPageClicked(int position);
}
