/*
 * Holds a style and a fill colour for fullscreen dialogs and applies them in two steps: the
 * frameless style before the dialog is created, then a full-size window with a solid background
 * once the dialog exists.
 */
package uk.co.dalsanor.onboardingvideos.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class FullscreenDialogDelegate {

    public final @StyleRes int styleRes;
    public final @ColorRes int fillColourRes;


    public FullscreenDialogDelegate(@StyleRes int styleRes,
                                    @ColorRes int fillColourRes) {
        this.styleRes = styleRes;
        this.fillColourRes = fillColourRes;
    }

    public void applyFullscreenStyle(@NonNull DialogFragment tutorialsDialog){
        tutorialsDialog.setStyle(DialogFragment.STYLE_NO_FRAME, styleRes);
    }

    public void setupFullscreenDialog(@NonNull DialogFragment tutorialsDialog, @NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        // The dialog must already have a window, so this has to run after super.onCreateDialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(tutorialsDialog.getContext(), fillColourRes)));
    }
}
