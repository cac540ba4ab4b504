/*
 * Builds error dialogs for lost connectivity through a chain of static overloads, each filling in
 * one default and delegating to the next. The title and then the message fall back to the
 * constants below, leaveFlow falls back to false, and the button caption comes from the
 * caption_bad_error string resource. Every path ends in SimpleDialogFragment.newInstanceBad, and
 * the class itself is not a fragment, only a holder of these factories.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

/**
 * Creates {@link SimpleDialogFragment}s showing a 'no internet connection' error.
 */
public class NoInternetDialogFragment {

  public static final String TAG = "no_internet";

  public static final String MESSAGE_DEFAULT = "Please ensure you have a reliable internet connection and try again.";
  public static final String TITLE_DEFAULT = "Connection error";

  public static SimpleDialogFragment newInstance(Context ctx) {
    return newInstance(ctx, TITLE_DEFAULT);
  }

  public static SimpleDialogFragment newInstance(Context ctx, String title) {
    return newInstance(ctx, title, MESSAGE_DEFAULT);
  }

  public static SimpleDialogFragment newInstance(Context ctx, String title, String message) {
    return newInstance(ctx, title, message, false);
  }

  public static SimpleDialogFragment newInstance(Context ctx, String title, String message, boolean leaveFlow) {
    // Needs a Context only to read the caption resource; the Context-free overload below takes the
    // caption directly.
    String okCaption = ctx.getString(R.string.caption_bad_error);
    return newInstance(title, message, okCaption, leaveFlow);
  }

  public static SimpleDialogFragment newInstance(String title, String message, String okCaption, boolean leaveFlow) {
    return SimpleDialogFragment.newInstanceBad(title, message, okCaption, leaveFlow);
  }

  public static SimpleDialogFragment newInstanceWithLeave(Context ctx, String title, String message) {
    String okCaption = ctx.getString(R.string.caption_bad_error);
    return newInstanceWithLeave(ctx, title, message, okCaption);
  }

  public static SimpleDialogFragment newInstanceWithLeave(Context ctx, String title, String message, String okCaption) {
    return newInstance(title, message, okCaption, true);
  }
}
