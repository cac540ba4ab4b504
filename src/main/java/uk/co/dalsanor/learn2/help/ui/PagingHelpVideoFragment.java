/*
 * Pager of help pages shown inside the help activity, styled through a fullscreen dialog delegate.
 * onCreate reads the test-session flag and the help text from its arguments. onCreateView binds
 * the pager, indicator and buttons and registers them with the APagingHelpVideoFragment base.
 * onViewCreated then builds a HelpVideosFragmentPagerAdapter from that state and wires it to the
 * pager and indicator through PagingVideoHelper. The next button steps forward one page, and
 * dismiss finishes the host activity.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.viewpagerindicator.CirclePageIndicator;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.onboardingvideos.ui.AHelpVideoVideoPagerAdapter;
import uk.co.dalsanor.onboardingvideos.ui.APagingHelpVideoFragment;
import uk.co.dalsanor.onboardingvideos.ui.FullscreenDialogDelegate;
import uk.co.dalsanor.onboardingvideos.ui.PagingVideoHelper;

public class PagingHelpVideoFragment extends APagingHelpVideoFragment {

    public static final String ARG_IN_TEST = "in_test";
    public static final String ARG_HELP_TEXT = "help_text";
    @BindView(R.id.button_help_next) Button nextButton;
    @BindView(R.id.help_pager) ViewPager pager;
    @BindView(R.id.pager_indicator) CirclePageIndicator pagerIndicator;
    public CharSequence helpText;
    public Unbinder unbinder;
    public final PagingVideoHelper pagingVideoHelper = new PagingVideoHelper();
    public boolean inTestSession = false;

    /**
     * Factory for the test-session mode. The plain constructor sets no arguments, so inTestSession
     * stays false and helpText stays null.
     */
    public static PagingHelpVideoFragment newInTestInstance(CharSequence helpText) {
        PagingHelpVideoFragment fragment = new PagingHelpVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IN_TEST, true);
        args.putCharSequence(ARG_HELP_TEXT, helpText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate runs, so the delegate is in place ahead of the base
        // class's own creation.
        registerFullscreenDialogDelegate(new FullscreenDialogDelegate(R.style.AppTheme_FullscreenDialog, R.color.help_video));
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reset on every call, so a fragment created without arguments falls back to the non-test
        // layout.
        inTestSession = false;

        if (args != null) {
            inTestSession = args.getBoolean(ARG_IN_TEST, false);
            helpText = args.getCharSequence(ARG_HELP_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_paging_help_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        registerPager(pager);
        registerNextButton(nextButton);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built on each view creation from the values read in onCreate, which
        // always runs first in the fragment lifecycle.
        adapter = createNewPagerAdapter(helpText);
        pagingVideoHelper.prepareAdapter(pager, adapter, this);
        pagingVideoHelper.prepareIndicator(pagerIndicator, adapter, pager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public AHelpVideoVideoPagerAdapter createNewPagerAdapter(CharSequence helpText) {
        return new HelpVideosFragmentPagerAdapter(this, helpText, inTestSession);
    }

    @OnClick(R.id.button_dismiss)
    public void onDismissClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.button_help_next)
    public void onNext() {
        // ViewPager clamps the index, so on the last page this leaves the page unchanged.
        pager.setCurrentItem(pager.getCurrentItem()+1);
    }
}
