/*
 * Shows the marking result for a practice question as a dialog: a verdict heading plus up to two
 * explanation texts, official and extra, switched by a radio-group tab bar. newInstance packs
 * every input into the arguments bundle. onViewCreated reads those arguments back, wires the tab
 * listener and picks the first tab, then sets up the close, further-reading and auto-explanation
 * buttons. The tab listener is the one place that swaps the message text, restyles the tabs and
 * slides the indicator before calling onTabSelected. Subclasses hook in through
 * onPrepareDialogViewInternal and onTabSelected, and a caller can receive dismiss events through
 * setOnDismissListener.
 */
package uk.co.dalsanor.learn2.questionsession.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.cabot.widget.CaptionView;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

public class PracticeMarkingDialog extends PracticeDialog {
    public static final String ARG_VERDICT = "verdict";
    public static final String ARG_VERDICT_TEXT = "verdict_text";
    public static final String ARG_EXPLANATION_EXTRA = "explanation_extra";

    /**
     * Assigned in onViewCreated; both the tab listener and the posted indicator sizing read it.
     */
    public RadioGroup radioGroup;
    /**
     * Only assigned in the all-in-one variant while the tab bar is visible; while it is null the
     * listener keeps the offset at 0 and skips the animation.
     */
    public View tabIndicator;

    /**
     * Called by onDismiss after the base dismissal handling; when null, nobody else is told of the
     * dismissal.
     */
    public DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * The official explanation goes under "content" and the extra one under ARG_EXPLANATION_EXTRA;
     * either may be null or empty, and onViewCreated uses that to decide whether the tab bar is
     * shown.
     */
    public static PracticeMarkingDialog newInstance(String further_reading, String verdictString, String associatedInfo, String associatedInfoExtra, boolean verdict, TheoryQuestion question) {
        final Bundle args = new Bundle();
        args.putString(ARG_VERDICT_TEXT, verdictString);
        args.putBoolean(ARG_VERDICT, verdict);
        args.putParcelable("question", question);
        args.putString("content", associatedInfo);
        args.putString(ARG_EXPLANATION_EXTRA, associatedInfoExtra);
        args.putString("asset_url_links", further_reading);
        PracticeMarkingDialog fragment = new PracticeMarkingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the user close the dialog with back or an outside touch, which also passes through
        // onDismiss.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_marking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = requireArguments();
        final boolean verdict = args.getBoolean(ARG_VERDICT, false);
        final String verdictText = args.getString(ARG_VERDICT_TEXT);
        final String officialExplanationText = getOfficialExplanationText();
        final String extraExplanationText = getExtraExplanationText();

        final TextView titleView = view.findViewById(R.id.dialog_title);

        // In the all-in-one variant the verdict goes into a coloured caption and the title is
        // hidden; other variants put the verdict in the title.
        if (VariantUtils.isAllInOne()) {
            final CaptionView captionView = view.findViewById(R.id.captionDialog);
            captionView.setText(verdictText);
            // Matching ignores case, so "correct" gets the good style and "INCORRECT" the bad
            // style; any other text, including null, gets the neutral style.
            if ("Correct".equalsIgnoreCase(verdictText) || "Incorrect".equalsIgnoreCase(verdictText)) {
                if ("Correct".equalsIgnoreCase(verdictText)) {
                    captionView.setGood();
                } else {
                    captionView.setBad();
                }
            } else {
                captionView.setNeutral();
            }
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        } else if (titleView != null) {
            titleView.setText(verdictText);
            titleView.setVisibility(View.VISIBLE);
        }

        final TextView messageView = view.findViewById(R.id.dialog_message);

        radioGroup = view.findViewById(R.id.radio_group_dialog_marking);

        // Runs whenever the checked tab changes, including the check calls made below, so it alone
        // keeps the message text and the tab styling in step.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            final TextView official = view.findViewById(R.id.radio_dialog_marking_official);
            final TextView extra = view.findViewById(R.id.radio_dialog_marking_extra);

            // pick selected and unselected tab colours
            final int selectedColor;
            final int unselectedColor;
            // The TODTT variant uses teal and light grey; other variants take their colours from
            // the selectable-text pair.
            if (VariantUtils.isTodtt()) {
                selectedColor = ContextCompat.getColor(requireContext(), R.color.teal);
                unselectedColor = ContextCompat.getColor(requireContext(), R.color.light_grey);
            } else {
                selectedColor = ContextCompat.getColor(requireContext(), R.color.primarySelectableText);
                unselectedColor = ContextCompat.getColor(requireContext(), R.color.primarySelectableTextInverse);
            }
            // animate indicator to next tab
            int translationX = 0;
            String explanationText;
            if (checkedId == R.id.radio_dialog_marking_extra) {
                explanationText = extraExplanationText;

                // Tabs are restyled only while the bar is shown; with a single explanation the
                // group is hidden and only the text changes.
                if (radioGroup.getVisibility() == View.VISIBLE) {
                    // update indicator offset and colors
                    if (tabIndicator != null) {
                        // Right-aligns the indicator inside the group's padding: for example,
                        // width 400, paddings 16 and 16 and an indicator of 120 give 400 - 16 -
                        // 120 - 16 = 248, while the official tab keeps 0.
                        translationX = radioGroup.getWidth() - radioGroup.getPaddingLeft() - tabIndicator.getWidth() - radioGroup.getPaddingRight();
                    }
                    extra.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_SIZE_SELECTED);
                    extra.setTextColor(selectedColor);
                    official.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_SIZE_DEFAULT);
                    official.setTextColor(unselectedColor);
                }

            } else {
                explanationText = officialExplanationText;

                if (radioGroup.getVisibility() == View.VISIBLE) {
                    official.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_SIZE_SELECTED);
                    official.setTextColor(selectedColor);
                    extra.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_SIZE_DEFAULT);
                    extra.setTextColor(unselectedColor);
                }
            }
            messageView.setText(explanationText);

            // move tab indicator
            if (tabIndicator != null) {
                // Slides the indicator to its left-aligned or right-aligned place instead of
                // moving it at once.
                tabIndicator.animate().translationX(translationX);
            }

            // notify subclasses
            onTabSelected();
        });

        // if there is only one response explanation, then hide the radio group and just display the available explanation
        if (hasExtraExplanation() ^ hasOfficialExplanation()) {
            // The XOR is true only when exactly one text is non-empty. The group is hidden before
            // the check call so that the listener sets the text but skips the tab styling.
            radioGroup.setVisibility(View.GONE);
            if (hasExtraExplanation()) {
                messageView.setText(extraExplanationText);
                // Checking fires the listener, which sets the same text again and calls
                // onTabSelected.
                radioGroup.check(R.id.radio_dialog_marking_extra);
            } else {
                messageView.setText(officialExplanationText);
                radioGroup.check(R.id.radio_dialog_marking_official);
            }
        } else {
            // show official explanation of two available explanations
            messageView.setText(officialExplanationText);
            // When both texts or neither exist, the official tab is chosen; with neither, the
            // message is left empty.
            radioGroup.check(R.id.radio_dialog_marking_official);
        }

        if (VariantUtils.isAllInOne()) {
            if (radioGroup.getVisibility() == View.VISIBLE) {
                // The indicator is looked up only here, so in other variants it stays null and
                // never moves.
                tabIndicator = view.findViewById(R.id.tab_indicator);
                // when view is shown, set the tab indicator width to be the width of the widest tab and then redraw
                radioGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        // Measures each tab label with its own paint, so the indicator matches the
                        // widest label text rather than the view bounds. This is posted so that it
                        // runs after onViewCreated has returned.
                        int maxWidth = 0;
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            final View child = radioGroup.getChildAt(i);
                            if (child instanceof TextView) {
                                final TextView textView = (TextView) child;
                                int width = (int) textView.getPaint().measureText(textView.getText().toString());
                                if (width > maxWidth) {
                                    maxWidth = width;
                                }
                            }
                        }
                        tabIndicator.getLayoutParams().width = maxWidth;
                        tabIndicator.requestLayout();

                        // Only for a fresh dialog, so that a selection restored on recreation is
                        // not replaced.
                        if (savedInstanceState == null) {
                            // default to official explanation selected
                            radioGroup.check(R.id.radio_dialog_marking_official);
                        }
                    }
                });
            }
        }

        // further reading button only visible if there are links
        final View furtherReadingButton = view.findViewById(R.id.button_dialog_marking_further_reading);

        // Closing goes through dismiss, which ends in onDismiss and so reaches mOnDismissListener.
        view.findViewById(R.id.button_close).setOnClickListener((clickedView) -> dismiss());

        if (furtherReadingButton != null) {
            if (hasFurtherReadingLinks()) {
                furtherReadingButton.setOnClickListener(v -> {
                    openFurtherReading();
                    // Opening further reading also closes the dialog; dismissAllowingStateLoss
                    // lets that close go ahead even after the state has been saved.
                    dismissAllowingStateLoss();
                });
            } else {
                furtherReadingButton.setVisibility(View.GONE);
            }
        }

        // auto explanations toggle button only on some apps
        final TextView autoExplanationsButton = view.findViewById(R.id.button_dialog_marking_auto_explanations);

        // Read once for the first label; the click handler reads the stored value again, so
        // repeated taps keep toggling correctly.
        final boolean isAutoExplanationsEnabled = UserPreferences.isAutoExplanationsEnabled(requireContext());

        if (autoExplanationsButton != null) {
            autoExplanationsButton.setText("Turn " + (isAutoExplanationsEnabled ? "off" : "on") + " auto-explanations");
            autoExplanationsButton.setOnClickListener(v -> {
                final boolean autoExplanationsEnabled = UserPreferences.isAutoExplanationsEnabled(requireContext());
                UserPreferences.setAutoExplanationsEnabled(requireContext(), !autoExplanationsEnabled);
                if (v instanceof Button) {
                    // The label is built from the value before the toggle: if it was on, it is now
                    // off, so the button offers "Turn on".
                    String text = "Turn " + (autoExplanationsEnabled ? "on" : "off") + " auto-explanations";
                    ((Button) v).setText(text);
                }
            });
        }

        // Subclass hook, called after the shared buttons are wired and before the audio button is
        // hidden.
        onPrepareDialogViewInternal(view);

        // hide audio icon if explanation voiceovers are disabled
        if (!VariantUtils.isExplanationVoiceoversEnabled(requireContext())) {
            // Expects the layout to contain button_audio, and hides it when explanation voiceovers
            // are off.
            view.findViewById(R.id.button_audio).setVisibility(View.GONE);
        }

        // update ui to selected tab
        radioGroup.post(this::onTabSelected);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Reads the "content" argument set by newInstance and returns null if it is missing;
     * requireArguments throws if no arguments were set.
     */
    public final String getOfficialExplanationText() {
        final Bundle args = requireArguments();
        return args.getString("content");
    }

    public final String getExtraExplanationText() {
        final Bundle args = requireArguments();
        return args.getString(ARG_EXPLANATION_EXTRA);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as absent.
     */
    public boolean hasOfficialExplanation() {
        return !TextUtils.isEmpty(getOfficialExplanationText());
    }

    public boolean hasExtraExplanation() {
        return !TextUtils.isEmpty(getExtraExplanationText());
    }

    /**
     * Empty hook for subclasses to adjust the dialog view once the shared setup is done.
     */
    public void onPrepareDialogViewInternal(View view) {
    }

    /**
     * Empty hook called after every tab change and once more after the view is set up.
     */
    public void onTabSelected() {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // The base dismissal runs first, and only then is the event forwarded to the registered
        // listener.
        super.onDismiss(dialogInterface);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Tab label sizes in sp: the selected tab gets the larger size and the other tab the default.
     */
    public static final int TAB_SIZE_DEFAULT = 15;
    public static final int TAB_SIZE_SELECTED = 17;
}
