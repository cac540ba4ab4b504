/*
 * Shows a single help page: a video with a title and one or two text blocks. It inflates its
 * layout, binds the views and hands each one to the AHelpVideoFragment base. The video file, the
 * title and either fixed content or timed captions reach the base through the argument bundle that
 * the two factories build.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.List;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.onboardingvideos.ui.AHelpVideoFragment;

public class HelpVideoFragment extends AHelpVideoFragment {

    @BindView(R.id.help_video) VideoView videoView;
    @BindView(R.id.help_title) TextView helpTitle;
    @BindView(R.id.help_content) TextView helpText;
    /**
     * Optional binding: this stays null when the layout has no help_content2 view, and that null
     * is still passed to registerHelpText2.
     */
    @Nullable
    @BindView(R.id.help_content2) TextView helpText2;
    public Unbinder unbinder;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imagitechonboarding_fragment_dialog_help_video, container, false);
        // Binding must finish before the register calls, because they receive the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        registerVideoView(videoView);
        registerHelpTitle(helpTitle);
        registerHelpText(helpText);
        registerHelpText2(helpText2);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base class has torn down. A second unbind throws
        // IllegalStateException, so it must run only once per view.
        unbinder.unbind();
    }

    public static HelpVideoFragment newInstance(@NonNull String videoFilename, @Nullable String helpTitle, @NonNull String helpContent) {
        HelpVideoFragment fragment = new HelpVideoFragment();
        Bundle arguments = new Bundle();
        prepareArguments(videoFilename, helpTitle, helpContent, arguments);

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Variant of newInstance whose captions change during playback: each pair couples an integer
     * timing with the text shown from that point on.
     */
    public static HelpVideoFragment newInstanceWithTimings(@NonNull String videoFilename, @Nullable String helpTitle,
                                                           @NonNull List<Pair<Integer, String>> videoTimings) {
        HelpVideoFragment fragment = new HelpVideoFragment();
        Bundle arguments = new Bundle();
        prepareArgumentsWithTimings(arguments, videoFilename, helpTitle, videoTimings);

        fragment.setArguments(arguments);
        return fragment;
    }

    @ColorRes
    @Override
    public int getPreviewFillColorRes() {
        return R.color.help_video;
    }
}
