/*
 * Builds help dialog fragments by storing their title, caption and message string resource IDs as
 * argument keys, leaving out any ID that is zero.
 */
package uk.co.dalsanor.learn2;

import android.os.Bundle;

import androidx.annotation.StringRes;

public class HelpDialogFragment extends SimpleDialogFragment
{
	public static HelpDialogFragment newInstance(@StringRes final int titleRes,
	                                             @StringRes final int messageRes)
	{
		// Defaults the caption to the help title, so if titleRes is that same ID only title_res
		// ends up stored.
		return newInstance(titleRes, messageRes, R.string.help_title);
	}

	public static HelpDialogFragment newInstance(@StringRes final int titleRes,
	                                             @StringRes final int messageRes,
	                                             @StringRes final int captionRes)
	{
		HelpDialogFragment fragment = new HelpDialogFragment();

		Bundle args = new Bundle();

		// A caption equal to the title is dropped: title 5 with caption 5 stores only title_res 5.
		// With no caption, the title is stored under caption_res instead.
		if (captionRes != 0)
		{
			if (titleRes != captionRes)
				args.putInt("caption_res", captionRes);

			if (titleRes != 0)
				args.putInt("title_res", titleRes);
		}
		else if (titleRes != 0)
			args.putInt("caption_res", titleRes);

		if (messageRes != 0)
			args.putInt("message_res", messageRes);

		fragment.setArguments(args);

		return fragment;
	}
}
