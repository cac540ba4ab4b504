/*
 * Gives list rows alternating backgrounds: even positions get the alt drawable, odd positions the
 * default.
 */
package uk.co.dalsanor.learn2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ItemBackgroundHelper
{
	public static void applyItemBackground(final int position,
	                                       final @NonNull View view,
	                                       final boolean applyAltBackgroundOnPhoneFormFactor)
	{
		// With the flag set, alternation applies only below a 600dp smallest width. For example,
		// position 4 on a 720dp screen gets the default background.
		if (position % 2 == 0 && (!applyAltBackgroundOnPhoneFormFactor || view.getResources().getConfiguration().smallestScreenWidthDp < 600))
			view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.list_item_selection_background_alt));
		else
			view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.list_item_selection_background_default));
	}
}
