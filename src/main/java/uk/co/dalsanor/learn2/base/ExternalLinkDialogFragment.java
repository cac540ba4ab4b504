package uk.co.dalsanor.learn2.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import uk.co.dalsanor.searchabledocuments.R;

/**
 * Confirmation dialog shown before a URL is opened in another app. The URL and the in-control flag
 * travel in the arguments bundle so they survive re-creation.
 */
public class ExternalLinkDialogFragment extends AppCompatDialogFragment {

	public static final String ARG_URL = "url";
	public static final String ARG_IN_CONTROL = "inControl";
	public static final String TAG = "external_link";

	/**
	 * @deprecated Use {@link #newInstanceOutOfControl(String)} instead.
	 */
	@Deprecated
	public static ExternalLinkDialogFragment newInstance(String url) {
		return newInstanceOutOfControl(url);
	}

	/**
	 * Creates an instance of the external link dialog fragment for out-of-control
	 * external links.
	 * 
	 * @param url
	 *            The external link URL.
	 */
	public static ExternalLinkDialogFragment newInstanceOutOfControl(String url) {
		return newInstance(url, false);
	}

	/**
	 * Creates an instance of the external link dialog fragment for in-control
	 * external links.
	 * 
	 * @param url
	 *            The external link URL.
	 */
	public static ExternalLinkDialogFragment newInstanceInControl(String url) {
		return newInstance(url, true);
	}

	/**
	 * Creates an instance of the external link dialog fragment with the specified
	 * arguments.
	 * 
	 * @param url
	 *            The external link URL.
	 * @param inControl
	 *            Whether the external link is under our control.
	 * @return An instance of the external link dialog fragment.
	 */
	public static ExternalLinkDialogFragment newInstance(
			String url, boolean inControl) {
		// State goes in arguments, not fields, because the framework restores arguments and
		// re-creates the fragment through the no-arg constructor.
		final Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		args.putBoolean(ARG_IN_CONTROL, inControl);
		ExternalLinkDialogFragment fragment = new ExternalLinkDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Changing the instance fields wipes out the effect of the argument
	 * variables when restoring from (bundle) stored information. We take the
	 * approach of populating the instance fields with the argument variables
	 * implying we must, therefore, use bundle arguments to pass in the instance
	 * variables.
	 */
	public String url;
	public boolean inControl;

	/**
	 * The framework needs a public no-arg constructor to re-create the fragment. The layout given
	 * here is inflated by the default onCreateView.
	 */
	public ExternalLinkDialogFragment() {
		super(R.layout.fragment_dialog_external_link);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and outside taps do not close it; only OK, Cancel or an auto-follow do.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
		// Fields are refilled from arguments on every creation, including restores.
		// requireArguments throws if the fragment was built without newInstance.
		url = requireArguments().getString(ARG_URL);
		inControl = requireArguments().getBoolean(ARG_IN_CONTROL);
	}

	@Override
	public void onViewCreated(@NonNull View view,
							  @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final boolean alwaysAllowCurrentExternalLink;

		// When getActivity() returns null, the preference check is skipped and the dialog is
		// always shown.
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			// The preference of this link's kind is read.
			alwaysAllowCurrentExternalLink = inControl
					? ExternalLinkPreferences.getAlwaysAllowExternalLinkInControl(activity)
					: ExternalLinkPreferences.getAlwaysAllowExternalLink(activity);

			/*
			 * If the user has selected to always follow external links without being asked,
			 * then don't ask-just follow the link.
			 */
			if (alwaysAllowCurrentExternalLink) {
				// dismissAllowingStateLoss avoids an exception if state was already saved. The
				// return skips wiring the buttons for a dialog that is closing.
				goToExternalLink(this, url);
				dismissAllowingStateLoss();
				return;
			}
			else {
				CheckBox checkBox = view.findViewById(R.id.cbx_external_link_always_allow);
				// Always false here, since the true case returned above, so the box starts
				// unticked.
				checkBox.setChecked(alwaysAllowCurrentExternalLink);
			}
		}

		String message;
		if (!inControl) {
			message = getString(R.string.external_link_not_under_our_control_message);
		}
		else {
			message = getString(R.string.external_link_in_our_control_message);
		}

		TextView txtMessage = view.findViewById(R.id.external_link_message);
		txtMessage.setText(message);

		CheckBox checkBox = view.findViewById(R.id.cbx_external_link_always_allow);
		// Each toggle writes the preference at once. A later Cancel does not undo it.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAllowAlways(isChecked));

		final View cancelButton = view.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(v -> onCancel());

		final View okButton = view.findViewById(R.id.button_ok);
		okButton.setOnClickListener(v -> onOK());
	}

	/**
	 * Logic to follow when the OK button is pressed.
	 */
	public void onOK() {
		// startActivity throws ActivityNotFoundException if no app handles the URL; the dismiss
		// below is then not reached.
		goToExternalLink(this, url);
		// isAdded stops a second tap from dismissing a fragment that is already removed.
		if (isAdded()) {
			dismissAllowingStateLoss();
		}
	}

	/**
	 * Logic to follow when the cancel button is pressed.
	 */
	public void onCancel() {
		if (isAdded()) {
			dismissAllowingStateLoss();
		}
	}

	/**
	 * Logic to follow when the "always allow" checkbox is selected.
	 * 
	 * @param checked
	 *            Whether the "always allow" checkbox is checked.
	 */
	public void onAllowAlways(boolean checked) {
		// Writes the key of this link's kind. requireActivity throws if the fragment is detached.
		if (inControl) ExternalLinkPreferences.setAlwaysAllowExternalLinkInControl(requireActivity(), checked);
		else ExternalLinkPreferences.setAlwaysAllowExternalLink(requireActivity(), checked);
	}

	/**
	 * Goes to the specified external link.
	 * 
	 * @param fragment
	 *            A fragment in which to run the action.
	 * @param url
	 *            The URL to start the external link.
	 */
	@SuppressWarnings("WeakerAccess")
	public static void goToExternalLink(Fragment fragment, String url) {
		// Goes through the fragment, so the fragment must be attached to its host.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(url)));
	}

	/**
	 * Goes to the specified external link.
	 * 
	 * @param context
	 *            The context in which to run the action.
	 * @param url
	 *            The URL to start the external link.
	 */
	public static void goToExternalLink(Context context, String url) {
		// Expects an activity context, as no FLAG_ACTIVITY_NEW_TASK is set on the intent.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Shows the external link dialog for out-of-control external links if the
	 * "always allow" option is disabled, or follows the external link if the
	 * "always allow" option is enabled.
	 * 
	 * @param fragment
	 *            The containing fragment dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 * @deprecated Use {@link #showDialogOrFollowLinkOutOfControl(Fragment, String)} instead.
	 */
	@Deprecated
	public static void showDialogOrFollowLink(Fragment fragment, String url) {
		showDialogOrFollowLinkOutOfControl(fragment, url);
	}

	/**
	 * Shows the external link dialog for out-of-control external links if the
	 * "always allow" option is disabled, or follows the external link if the
	 * "always allow" option is enabled.
	 * 
	 * @param fragment
	 *            The containing fragment dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 */
	public static void showDialogOrFollowLinkOutOfControl(Fragment fragment, String url) {
		// requireActivity throws if the fragment is not attached.
		showDialogOrFollowLinkOutOfControl(fragment.requireActivity(), url);
	}

	/**
	 * Shows the external link dialog for in-control external links if the
	 * "always allow" option is disabled, or follows the external link if the
	 * "always allow" option is enabled.
	 * 
	 * @param fragment
	 *            The containing fragment dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 */
	public static void showDialogOrFollowLinkInControl(Fragment fragment, String url) {
		showDialogOrFollowLinkInControl(fragment.requireActivity(), url);
	}

	/**
	 * Shows the external link dialog for out-of-control external links if the
	 * "always allow" option is disabled, or follows the external link if the
	 * "always allow" option is enabled.
	 * 
	 * @param activity
	 *            The containing activity dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 * @deprecated Use {@link #showDialogOrFollowLinkOutOfControl(FragmentActivity, String)}
	 * instead.
	 */
	@Deprecated
	public static void showDialogOrFollowLink(FragmentActivity activity,
											  String url) {
		showDialogOrFollowLinkOutOfControl(activity, url);
	}

	/**
	 * Shows the external link dialog for out-of-control external links if the
	 * "always allow" option is disabled, or follows the external link if the
	 * "always allow" option is enabled.
	 *
	 * @param activity
	 *            The containing activity dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 */
	public static void showDialogOrFollowLinkOutOfControl(FragmentActivity activity, String url) {
		showDialogOrFollowLink(activity, url, false);
	}

	/**
	 * Shows the external link dialog for in-control external links if the
	 * "always allow" option is disabled, or follows the external link if the
	 * "always allow" option is enabled.
	 *
	 * @param activity
	 *            The containing activity dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 */
	public static void showDialogOrFollowLinkInControl(FragmentActivity activity, String url) {
		showDialogOrFollowLink(activity, url, true);
	}

	/**
	 * Shows the external link dialog if the appropriate "always allow" option is
	 * disabled, or follows the external link if the "always allow" option is
	 * enabled.
	 *
	 * @param activity
	 *            The containing activity dialogs may be shown out of.
	 * @param url
	 *            The external link.
	 * @param inControl
	 *            Whether the external link is under our control.
	 */
	public static void showDialogOrFollowLink(
			FragmentActivity activity, String url, boolean inControl) {

		// Each kind of link has its own stored opt-out. Both default to false, so the dialog
		// appears until the user opts out.
		boolean alwaysFollowExternalLink = !inControl
				? ExternalLinkPreferences.getAlwaysAllowExternalLink(activity)
				: ExternalLinkPreferences.getAlwaysAllowExternalLinkInControl(activity);

		/*
		 * If the user has selected to always follow external links without being asked,
		 * then don't ask-just follow the link.
		 */
		if (alwaysFollowExternalLink) {
			goToExternalLink(activity, url);
		}
		else {
			if (!inControl) {
				// Returns before the user answers; the dialog itself opens the link on OK.
				newInstanceOutOfControl(url).show(activity.getSupportFragmentManager(), TAG);
			}
			else {
				newInstanceInControl(url).show(activity.getSupportFragmentManager(), TAG);
			}
		}
	}

}
