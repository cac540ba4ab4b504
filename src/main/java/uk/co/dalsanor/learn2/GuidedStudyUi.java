/*
 * Shows the current guided-study entry in a centred DialogPlus panel with a title, body text, and
 * one or two buttons depending on the entry. The entry comes from GuidedStudyManager. If the entry
 * has an intent, the positive button fetches it from GuidedStudyManager, logs a navigation event,
 * starts it and closes the panel. Closing the panel is reported to the caller's OnDismissListener.
 */
package uk.co.dalsanor.learn2;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import timber.log.Timber;

import uk.co.dalsanor.learn2.guidedstudy.GuidedStudyEntry;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;

public class GuidedStudyUi {

    public static void showCurrentGuidedStudyItem(
            final FragmentActivity context,
            final DialogInterface.OnDismissListener onDismissListener) {

        final int width = DialogPlusUtils.getWidth(context);

        final DialogPlus dialog =
                DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.panel_guided_study))
                        .setGravity(Gravity.CENTER)
                        .setContentBackgroundResource(android.R.color.transparent)
                        .setExpanded(false)
                        .setCancelable(true)
                        .setContentWidth(width)
                        .setOnDismissListener(
                                new com.orhanobut.dialogplus.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogPlus dialog) {
                                        // DialogPlus uses its own listener type, so this adapter
                                        // forwards to the caller's listener with a null
                                        // DialogInterface. That listener must accept null, and it
                                        // must itself be non-null or dismissing the panel will
                                        // throw.
                                        onDismissListener.onDismiss(null);
                                    }
                                }
                        )
                        .create();

        final GuidedStudyEntry entry = GuidedStudyManager.getCurrentEntry(context);

        final View holder = dialog.getHolderView();
        View positive = holder.findViewById(R.id.button_guided_study_positive);
        TextView negative = holder.findViewById(R.id.button_guided_study_negative);

        // An entry without an intent shows only the negative button, relabelled as close.
        // getCurrentEntry must not return null here, because hasIntent is called on the result
        // directly.
        if (!entry.hasIntent()) {
            positive.setVisibility(View.GONE);
            negative.setText(R.string.help_close);
        } else {

            positive.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String title = entry.getTitleForCurrentVehicle(context);
                            // The navigation event is logged, the activity started and the panel
                            // dismissed only when an intent comes back, and the dismiss then
                            // reaches the caller's listener. A null intent only logs a warning and
                            // leaves the panel open.
                            Intent intent = GuidedStudyManager.getCurrentIntentIfAnyAndProceed(context);
                            if (intent != null) {
                                TelemetryHelperKt.logNavigationEvent(context, title, "guided_study");
                                context.startActivity(intent);
                                dialog.dismiss();
                            } else {
                                Timber.w("Current guided intent is null");
                            }
                        }
                    }
            );

        }

        ((TextView) holder.findViewById(R.id.panel_title))
                .setText(entry.getTitleForCurrentVehicle(context));
        ((TextView) holder.findViewById(R.id.panel_body))
                .setText(entry.getTextForCurrentVehicle(context));

        // The negative button only dismisses the panel, whether or not the entry has an intent.
        negative.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        dialog.show();

    }

}
