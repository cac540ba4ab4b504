/*
 * Callbacks around marking a session, one before marking and one after it.
 */
package uk.co.dalsanor.imagitechlibrary.model;

public interface OnSessionMarkListener {
    void onSessionPostMark();

    void onSessionPreMark();
}
