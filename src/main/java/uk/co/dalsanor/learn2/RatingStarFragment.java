/*
 * Shows a star-rating screen and, once a rating is sent, switches to either a store-publish prompt
 * (4 stars or more) or a feedback form (below 4) with a slide animation. onClick handles every
 * button. showNextScreen inflates one of two view stubs, points the text fields and listeners at
 * the inflated form, and starts the slide animations after layout. The rating and the sent flag
 * are saved in the instance state and read back in onViewCreated, which calls showNextScreen again
 * without animation.
 */
package uk.co.dalsanor.learn2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;

import java.util.regex.Pattern;

import uk.co.dalsanor.learn2.rating.PublishRatingTask;
import uk.co.dalsanor.learn2.rating.SendFeedbackTask;
import uk.co.dalsanor.learn2.rating.StarRatingTask;

public class RatingStarFragment extends Fragment implements View.OnClickListener {
	public static final String KEY_RATING = "rating";
	public static final String KEY_USER_HAS_SENT_RATING = "user_has_sent_rating";

	/**
	 * Stays -1 until a rating is sent; showNextScreen branches on it.
	 */
	public int rating = -1;
	/**
	 * Set only after a successful send; if it is true when the view is created, the follow-up
	 * screen is rebuilt at once.
	 */
	public boolean userHasSentRating = false;
	public View btn_rating;
	public RatingBar ratingStarBar;
	public EditText et_name;
	public EditText et_email;
	public EditText et_feedback;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance and its fields across configuration changes; the saved bundle
		// restores the rating state when the fragment is created anew.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rating_star, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		ratingStarBar = view.findViewById(R.id.rating_star_bar);
		et_name = view.findViewById(R.id.name_input);
		et_email = view.findViewById(R.id.email_input);
		et_feedback = view.findViewById(R.id.feedback_input);
		btn_rating = view.findViewById(R.id.button_rating_send);
		super.onViewCreated(view, savedInstanceState);
		
		// State is restored before the listeners are wired, and the rating is pushed back into the
		// bar only if it was actually sent.
		if (savedInstanceState != null) {
			rating  = savedInstanceState.getInt(KEY_RATING);
			userHasSentRating = savedInstanceState.getBoolean(KEY_USER_HAS_SENT_RATING );
		}
		
		btn_rating.setOnClickListener(this);
		view.findViewById(R.id.button_never).setOnClickListener(this);
		view.findViewById(R.id.button_not_now).setOnClickListener(this);

		// Rebuilds the follow-up screen with zero durations, so a restored fragment jumps straight
		// to the end state instead of replaying the transition.
		if (userHasSentRating) {
			ratingStarBar.setProgress(rating);
			showNextScreen(/*animate*/false);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_rating_send) {
			float ratingFloat = ratingStarBar.getRating();
			// RatingBar reports 0 when no star is selected; the dialog asks for 1 to 5 stars and
			// nothing is recorded.
			if (ratingFloat <= 0) {
				SimpleDialogFragment.newInstance(
						"How do you rate our app? ",
						"Please select between 1 and 5 stars.",
						"Review").show(getParentFragmentManager() , "rating_incomplete");
			} else {
				// The cast truncates, so 3.5 stars becomes 3 and leads to the feedback branch,
				// since that is below 4.
				rating = (int) ratingFloat;
				userHasSentRating = true;
				// The preference is stored as soon as a rating is sent, before the user picks
				// publish or feedback.
				UserPreferences.setNeverShowRating(getActivity(), true);
				new StarRatingTask(getActivity()).execute(rating);
				showNextScreen(true);
			}
		} else if (id == R.id.button_rating_publish) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=uk.co.focusmm.tc_theory_dtsa_lgvpcv_mod1"));
			// The existing comment covers the case where nothing handles the market scheme; the
			// same intent is then retried with the web store page.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no Google Play app installed
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?"
						+ "id=uk.co.focusmm.tc_theory_dtsa_lgvpcv_mod1"));
				startActivity(intent);
			}
			// The publish task and the preference run after the store is launched, then this
			// activity closes.
			new PublishRatingTask(getActivity()).execute();
			UserPreferences.setNeverShowRating(getActivity(), true);
			getActivity().finish();
		} else if (id == R.id.button_feedback_send) {
			String feedback = et_feedback.getText().toString();
			if (TextUtils.isEmpty(feedback)) {
				SimpleDialogFragment.newInstance(
						"Please enter your feedback.",
						"Please give us your feedback on the app",
						"How am I doing?")
						.show(getChildFragmentManager(), "rating_feedback_missing");
			} else {
				String email = et_email.getText().toString();
				// isValidEmail accepts an empty string, so feedback can be sent without an
				// address; only a non-empty address that fails the pattern is rejected.
				if (!isValidEmail(email)) {
					Toast.makeText(getActivity(), "Enter a valid email address", Toast.LENGTH_LONG).show();
				} else {
					String name = et_name.getText().toString();
					SendFeedbackTask.Params params = new SendFeedbackTask.Params(name, email, feedback);
					new SendFeedbackTask(getActivity()).execute(params);
					UserPreferences.setNeverShowRating(getActivity(), true);
					getActivity().finish();
				}
			}
		} else if (id == R.id.button_not_now || id == R.id.button_never) {
			// "Not now" only closes the activity, while "never" also stores the never-show
			// preference.
			if (id == R.id.button_never) {
				UserPreferences.setNeverShowRating(getActivity(), true);
			}
			requireActivity().finish();
		}
	}

	/**
	 * Delay in milliseconds per reveal step: the bar, the first view and the second view start
	 * after 1x, 2x and 3x this value.
	 */
	public static final int START_DELAY = 100;
	public static final int TRANSITION_ANIMATION_DURATION = 1_000;

	/**
	 * Needs an existing view hierarchy. ViewStub.inflate replaces the stub, so this runs once per
	 * hierarchy. It hides the send and never buttons, fixes the bar in place, inflates the chosen
	 * screen and animates it in.
	 */
	public final void showNextScreen(final boolean animate) {
		final View view = requireView();
		view.findViewById(R.id.button_never).setVisibility(View.GONE);
		final View v_content = view.findViewById(R.id.rating_content);
		final TextView tv_rating = view.findViewById(R.id.rating_text);
		ratingStarBar.setIsIndicator(true);
		
		final View inflatedView;
		final View revealFirstView;
		final View revealSecondView;
		// For example, 4 or 5 stars leads to the publish screen, while 1 to 3 leads to the
		// feedback form.
		if (rating >= 4) {
			inflatedView = inflateRatingPublish(view);
			revealFirstView = inflatedView.findViewById(R.id.rating_publish_container);
			revealSecondView = null;
			View v_publish = view.findViewById(R.id.button_rating_publish);
			v_publish.setOnClickListener(this);
			v_publish.setVisibility(View.VISIBLE);
		} else {
			inflatedView = inflateRatingFeedback(view);
			// Kept invisible until the first reveal animation starts, so the form does not appear
			// briefly at its laid-out position.
			inflatedView.setVisibility(View.INVISIBLE);
			// The fields are repointed at the inflated form's inputs, which onClick reads when
			// feedback is sent.
			et_name = inflatedView.findViewById(R.id.name_input);
			et_email = inflatedView.findViewById(R.id.email_input);
			// Set default email
			String defaultEmail = UserPreferences.getEmail(getActivity());
			if (!TextUtils.isEmpty(defaultEmail)) {
				et_email.setText(defaultEmail);
			}
			// Set email validation error
			et_email.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					boolean emailIsValid = isValidEmail(s.toString());
					String errorMessage = (emailIsValid)
							? null
							: "Enter a valid email address or leave blank";
					// Passing null clears any error shown on the field.
					et_email.setError(errorMessage);
				}

				@Override
				public void afterTextChanged(Editable s) {}
			});

			et_feedback = inflatedView.findViewById(R.id.feedback_input);
			// Filter long text input
			et_feedback.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(1_000) {
						@Override
						public CharSequence filter(
								CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
							// LengthFilter returns null when the input fits and non-null text when
							// it would push the length past 1,000 characters, so the click sound
							// marks input that was cut off.
							CharSequence result = super.filter(source, start, end, dest, dstart, dend);
							if (result != null) {
								et_feedback.playSoundEffect(SoundEffectConstants.CLICK);
							}
							return result;
						}
					}
			});
			View v_sendFeedback = view.findViewById(R.id.button_feedback_send);
			v_sendFeedback.setOnClickListener(this);
			v_sendFeedback.setVisibility(View.VISIBLE);
			revealFirstView = inflatedView.findViewById(R.id.feedback_header);
			revealSecondView = inflatedView.findViewById(R.id.feedback_form);
		}
		btn_rating.setVisibility(View.GONE);
		int startDelay;
		int duration;
		// With zero durations and delays every view jumps to its end position, and the end
		// listeners still fire to hide the labels.
		if (animate) {
			duration = TRANSITION_ANIMATION_DURATION;
			startDelay = START_DELAY;
		} else {
			duration = 0;
			startDelay = 0;
		}
		// Slides the rating label up by the content's height, then hides it.
		tv_rating.animate()
				.translationY(-v_content.getHeight())
				.setInterpolator(new AccelerateInterpolator())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						tv_rating.setVisibility(View.INVISIBLE);
					}
				})
				.setDuration(duration)
				.start();
		if (VariantUtils.isAllInOne()) {
			final View captionRating1 = view.findViewById(R.id.captionRating1);
			captionRating1.animate()
					.translationY(-v_content.getHeight())
					.setInterpolator(new AccelerateInterpolator())
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							captionRating1.setVisibility(View.INVISIBLE);
						}
					})
					.setDuration(duration)
					.start();
		}
		final View v_ratingBar = v_content.findViewById(R.id.rating_star_bar);
		// Taken before the pre-draw callback; the bar is animated to this y.
		final float ratingBarFinalTranslationY = v_content.getY();
		// Runs once just before the next draw, when the inflated view has been measured, so the
		// measured heights used below are valid.
		OneShotPreDrawListener.add(inflatedView, new Runnable() {
			@Override
			public void run() {
				// Top padding equal to the bar's height keeps the inflated content from sitting
				// under the bar.
				inflatedView.setPadding(inflatedView.getPaddingLeft(),
		                v_ratingBar.getMeasuredHeight(),
		                inflatedView.getPaddingRight(),
		                inflatedView.getPaddingBottom());

				v_ratingBar.setPadding(0,0,0,0);
				v_ratingBar.animate()
						.y(ratingBarFinalTranslationY)
						.setStartDelay(startDelay)
						.setDuration(duration)
						.start();
				final float firstRevealTranslationY = v_ratingBar.getMeasuredHeight();
				// Both reveal views start at the content's bottom edge and slide up. The first
				// lands just below the bar and the second directly below the first; for example,
				// with a 60px bar and a 40px header they stop at y 60 and y 100.
				revealFirstView.setY(v_content.getMeasuredHeight());
				revealFirstView.animate()
						.y(firstRevealTranslationY)
						.setInterpolator(new DecelerateInterpolator())
						.setStartDelay(startDelay * 2)
						.setDuration(duration)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {
								super.onAnimationStart(animation);
								// Made visible only when the delayed reveal actually begins.
								inflatedView.setVisibility(View.VISIBLE);
							}
						})
						.start();
				if (revealSecondView != null) {
					final float secondRevealFinalTranslationY =
							firstRevealTranslationY + revealFirstView.getMeasuredHeight();
					revealSecondView.setY(v_content.getMeasuredHeight());
					revealSecondView.animate()
							.y(secondRevealFinalTranslationY)
							.setInterpolator(new DecelerateInterpolator())
							.setStartDelay(startDelay * 3)
							.setDuration(duration)
							.start();
				}
			}
			
		});
	}

	public final View inflateRatingFeedback(View view) {
		ViewStub stub = view.findViewById(R.id.rating_feedback_stub);
		View inflated = stub.inflate();
		return inflated;
	}
	
	public final View inflateRatingPublish(View view) {
		ViewStub stub = view.findViewById(R.id.rating_publish_stub);
		View inflated = stub.inflate();
		return inflated;
	}

	public static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+");
	public static boolean isValidEmail(String email) {
		return TextUtils.isEmpty(email) || EMAIL_PATTERN.matcher(email).matches();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// These two values are what onViewCreated reads back to rebuild the screen.
		outState.putInt(KEY_RATING, rating);
		outState.putBoolean(KEY_USER_HAS_SENT_RATING, userHasSentRating);
	}
}
