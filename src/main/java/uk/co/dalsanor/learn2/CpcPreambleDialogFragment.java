package uk.co.dalsanor.learn2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.dalsanor.imagitechlibrary.FullscreenDialogFragment;

public class CpcPreambleDialogFragment extends FullscreenDialogFragment {

    public static final String TAG = "cpc_preamble";

    public static final String ARG_ALLOW_DO_NOT_SHOW_AGAIN = "allow_do_not_show_again";
    /**
     * Default used when the argument is absent, so a fragment from newInstance hides the checkbox.
     */
    public static final boolean ARG_ALLOW_DO_NOT_SHOW_AGAIN_DEF = false;

    @BindView(R.id.checkbox_do_not_show_again) public CheckBox checkBox;

    /**
     * Set in onCreate and read in onCreateDialog; DialogFragment calls onCreate first, so the
     * value is ready when the view is built.
     */
    public boolean allowDoNotShowAgain;

    /**
     * Kept from onCreateDialog so onDestroyView can clear the listeners and the checkBox
     * reference.
     */
    public Unbinder unbinder;

    public CpcPreambleDialogFragment() {
        super(R.layout.dialog_cpc_preamble);
    }

    @OnClick(R.id.button_i_understand)
    public void onIUnderstand() {
        // The count is recorded before dismissing; it uses getActivity, so it depends on the
        // fragment still being attached.
        UserPreferences.addCpcPreambleSeenCount(getActivity());
        DialogsKt.dismissSafely(this);

    }

    @OnCheckedChanged(R.id.checkbox_do_not_show_again)
    public void onDoNotShowAgain(boolean checked) {
        UserPreferences.setCpcPreambleDoNotShowAgain(getActivity(), checked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps can't close the dialog, so the bound button is the only
        // way out.
        setCancelable(false);

        // Read whether the "do not show again" option is offered
        Bundle bundle = getArguments();
        if (bundle != null) {
            allowDoNotShowAgain = bundle.getBoolean(ARG_ALLOW_DO_NOT_SHOW_AGAIN, ARG_ALLOW_DO_NOT_SHOW_AGAIN_DEF);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cpc_preamble, null, false);
        // Fills checkBox and attaches both listeners; checkBox is null before this call, so the
        // visibility check has to come after it.
        unbinder = ButterKnife.bind(this, view);

        if (!allowDoNotShowAgain) {
            checkBox.setVisibility(View.GONE);
        }

        // The inflated view is the whole dialog content and no builder buttons are added, so only
        // the bound button dismisses it.
        return new AlertDialog.Builder(getActivity())
            .setView(view)
            .create();
    }

    public static CpcPreambleDialogFragment newInstance() {
        return new CpcPreambleDialogFragment();
    }

    @SuppressWarnings("unused")
    public static CpcPreambleDialogFragment newInstanceWithAllowDoNotShowAgain() {
        CpcPreambleDialogFragment dialogFragment = new CpcPreambleDialogFragment();

        // Set up arguments
        Bundle args = new Bundle();
        // Only this factory enables the checkbox; newInstance sets no arguments, so
        // allowDoNotShowAgain stays false.
        args.putBoolean(ARG_ALLOW_DO_NOT_SHOW_AGAIN, true);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

}
