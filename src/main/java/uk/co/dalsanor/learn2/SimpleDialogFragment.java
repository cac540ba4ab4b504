/*
 * Builds a generic dialog from its arguments. The factory methods pack title, message, caption, an
 * optional good/bad flag, a leave flag and an optional layout id into a Bundle. onCreateView
 * chooses the layout, and onViewCreated fills whichever standard views that layout contains,
 * hiding empty text and wiring the buttons. In leave mode, both OK and cancel finish the host
 * activity; otherwise a single close button dismisses the dialog. Views that a layout does not
 * contain are skipped.
 */
package uk.co.dalsanor.learn2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import uk.co.dalsanor.learn2.cabot.widget.CaptionView;

public class SimpleDialogFragment extends AppCompatDialogFragment {
    public static final String ARG_WITH_LEAVE = "withLeave";
    public static final String ARG_GOOD = "good";

    public static final String ARG_CAPTION = "caption";
    public static final String ARG_CAPTION_RES = "caption_res";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_MESSAGE_RES = "message_res";
    public static final String ARG_TITLE = "title";
    public static final String ARG_TITLE_RES = "title_res";
    public static final String TAG = "no_internet";
    public static final String ARG_LAYOUT_RES = "layout_res";
    /**
     * True only when the constructor with a layout id was used. Otherwise onCreateView inflates
     * the layout id stored in the arguments, or the default layout if none is stored.
     */
    public final boolean useLayoutFromInit;

    /**
     * The three button fields are assigned in onViewCreated; each is null before then, or when the
     * layout lacks that id.
     */
    @Nullable
    public TextView buttonPositive;
    @Nullable
    public TextView buttonNegative;
    @Nullable
    public TextView buttonNeutral;

    public SimpleDialogFragment() {
        super();
        useLayoutFromInit = false;
    }

    @SuppressWarnings("unused")
    public SimpleDialogFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        useLayoutFromInit = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window title, the title appears only through android.R.id.title in the inflated
        // layout.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Fragment superclass inflates the layout id passed to the constructor.
        if (useLayoutFromInit) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            Bundle args = getArguments();
            // The layout stored in the arguments is used when the fragment was recreated with the
            // no-argument constructor, so it keeps the layout it was created with.
            if (args != null && args.containsKey(ARG_LAYOUT_RES)) {
                return inflater.inflate(args.getInt(ARG_LAYOUT_RES), container, false);
            }
            return inflater.inflate(R.layout.dialog_simple, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if no arguments were set, so an instance must be built through newInstance or
        // given a bundle from createBundle.
        Bundle args = requireArguments();

        // For each text, a resource id key takes precedence over a plain string key when both are
        // present.
        String caption = getStringOrRes(args, ARG_CAPTION_RES, ARG_CAPTION);
        String title = getStringOrRes(args, ARG_TITLE_RES, ARG_TITLE);
        CharSequence message = getTextOrRes(args, ARG_MESSAGE_RES, ARG_MESSAGE);
        boolean withLeave = args.getBoolean(ARG_WITH_LEAVE);
        // containsKey is checked separately because getBoolean returns false for a missing key;
        // without it, an absent flag would look like "bad". When the flag is absent, the caption
        // style is left as the layout defines it.
        boolean hasGood = args.containsKey(ARG_GOOD);
        boolean good = args.getBoolean(ARG_GOOD);

        CaptionView vg_caption = view.findViewById(R.id.captionDialog);
        if (vg_caption != null) {
            // The caption is shown only when non-empty; a null caption counts as empty.
            if (!TextUtils.isEmpty(caption)) {
                vg_caption.setText(caption);
                vg_caption.setVisibility(View.VISIBLE);
            } else {
                vg_caption.setVisibility(View.GONE);
            }

            if (hasGood) {
                if (good) {
                    vg_caption.setGood();
                } else {
                    vg_caption.setBad();
                }
            }
        }


        TextView vg_title = view.findViewById(android.R.id.title);

        if (vg_title != null) {
            if (!TextUtils.isEmpty(title)) {
                vg_title.setText(title);
            } else {
                // A null or empty title or message hides its view rather than showing blank space.
                vg_title.setVisibility(View.GONE);
            }
        }

        TextView vg_message = view.findViewById(android.R.id.message);
        if (vg_message != null) {
            if (!TextUtils.isEmpty(message)) {
                vg_message.setText(message);
            } else {
                vg_message.setVisibility(View.GONE);
            }
        }

        // buttons
        buttonNegative = view.findViewById(R.id.buttonNegative);
        buttonNeutral = view.findViewById(R.id.buttonNeutral);
        buttonPositive = view.findViewById(R.id.buttonPositive);
        // Without leave, the neutral button is preferred and the negative one is hidden; the
        // negative button is used only when there is no neutral button.
        if (!withLeave) {
            TextView bToUse = null;
            if (buttonNeutral != null) {
                buttonNeutral.setVisibility(View.VISIBLE);
                if (buttonNegative != null) {
                    buttonNegative.setVisibility(View.GONE);
                }
                bToUse = buttonNeutral;
            } else if (buttonNegative != null) {
                buttonNegative.setVisibility(View.VISIBLE);
                if (buttonNeutral != null) {
                    buttonNeutral.setVisibility(View.GONE);
                }
                bToUse = buttonNegative;
            }

            if (bToUse == null) {
                // A layout with neither button is logged and left as is, with the positive button
                // untouched.
                Timber.wtf("No negative or neutral button found!");
                return;
            }

            CharSequence text = bToUse.getText();
            // The default close text is used only when the layout gives the button no text of its
            // own.
            if (text == null || text.length() == 0) {
                // no close text found
                bToUse.setText(R.string.dialog_close);
            }
            bToUse.setOnClickListener(v->{
                // Dismissing while allowing state loss avoids the exception that dismiss throws
                // after the host has saved its state.
                dismissAllowingStateLoss();
            });

        } else {
            // In leave mode, the positive button becomes OK and finishes the host activity, and
            // the negative button is hidden; the neutral button keeps whatever the layout sets.
            if (buttonPositive != null) {
                buttonPositive.setText(R.string.ok);
                buttonPositive.setOnClickListener((v)-> {
                    requireActivity().finish();
                });
                buttonPositive.setVisibility(View.VISIBLE);
            }
            if (buttonNegative != null) {
                buttonNegative.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the resource string when the id key is present, or else the plain string, which may
     * be null.
     */
    public final String getStringOrRes(Bundle args, String argResId, String arg) {
        if (args.containsKey(argResId)) {
            return getString(args.getInt(argResId));
        } else {
            return args.getString(arg);
        }
    }

    public final CharSequence getTextOrRes(Bundle args, String argResId, String arg) {
        if (args.containsKey(argResId)) {
            int resId = args.getInt(argResId);
            // getText keeps any styling spans in the resource, which getString would drop.
            return getResources().getText(resId);
        } else {
            return args.getCharSequence(arg);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Bundle args = requireArguments();
        // In leave mode, cancelling by back press or outside touch finishes the activity, just as
        // OK does.
        if (args.getBoolean(ARG_WITH_LEAVE)) {
            // withLeave
            requireActivity().finish();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstance(@Nullable String title, @Nullable String message, String caption) {
        return newInstance(title, message, caption, false);
    }

    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstance(@Nullable String title, @Nullable String message, String caption, boolean withLeave) {
        return newInstance(title, message, caption, withLeave, false, false);
    }

    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstance(@Nullable String title, @Nullable String message, String caption, boolean withLeave, boolean hasGood, boolean good) {
        return newInstance(title, message, caption, withLeave, hasGood, good, -1);
    }

    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstance(@Nullable String title, @Nullable String message, String caption, boolean withLeave, boolean hasGood, boolean good, @LayoutRes int layoutId) {
        SimpleDialogFragment ret;
        // -1 means no custom layout; any other id goes to the constructor and is also stored in
        // the arguments.
        if (layoutId != -1) {
            ret = new SimpleDialogFragment(layoutId);
        } else {
            ret = new SimpleDialogFragment();
        }
        Bundle args = createBundle(title, message, caption, withLeave, hasGood, good);
        if (layoutId != -1) {
            args.putInt(ARG_LAYOUT_RES, layoutId);
        }
        ret.setArguments(args);
        return ret;
    }

    @SuppressWarnings("WeakerAccess")
    public static Bundle createBundle(String title, String message, String caption) {
        return createBundle(title, message, caption, false);
    }

    @SuppressWarnings("WeakerAccess")
    public static Bundle createBundle(String title, String message, String caption, boolean withLeave) {
        return createBundle(title, message, caption, withLeave, false, false);
    }

    @SuppressWarnings("WeakerAccess")
    public static Bundle createBundle(String title, CharSequence message, String caption, boolean withLeave, boolean hasGood, boolean good) {
        // Title, message and caption are stored even when null; the good key is written only when
        // hasGood is true, so onViewCreated can tell an absent flag from false.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putCharSequence(ARG_MESSAGE, message);
        args.putString(ARG_CAPTION, caption);
        if (hasGood) {
            args.putBoolean(ARG_GOOD, good);
        }
        args.putBoolean(ARG_WITH_LEAVE, withLeave);
        return args;
    }


    @NotNull
    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstanceBad(@Nullable String title, @NotNull String message, @NotNull String caption) {
        return newInstanceBad(title, message, caption, false);
    }

    @NotNull
    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstanceBad(@Nullable String title, @NotNull String message, @NotNull String caption, boolean withLeave) {
        // hasGood true with good false makes onViewCreated call setBad on the caption.
        return newInstance(title, message, caption, withLeave, true, false);
    }

    @NotNull
    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstanceGood(@Nullable String title, @NotNull String message, @NotNull String caption) {
        return newInstanceGood(title, message, caption, false);
    }

    @NotNull
    @SuppressWarnings("WeakerAccess")
    public static SimpleDialogFragment newInstanceGood(@Nullable String title, @NotNull String message, @NotNull String caption, boolean withLeave) {
        // hasGood true with good true makes onViewCreated call setGood on the caption.
        return newInstance(title, message, caption, withLeave, true, true);
    }
}
