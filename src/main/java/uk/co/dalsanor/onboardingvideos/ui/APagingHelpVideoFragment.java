/*
 * Fullscreen dialog that hosts a ViewPager of help video pages with a next button. A subclass must
 * register a FullscreenDialogDelegate before super.onCreate, and must register the pager and the
 * button before they are used. The delegate sets the frameless style and later stretches the
 * dialog window. The fragment listens to page changes to hide the next button on the last page,
 * while the adapter listens separately to start the selected page's video.
 */
package uk.co.dalsanor.onboardingvideos.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewpager.widget.ViewPager;

abstract public class APagingHelpVideoFragment extends AppCompatDialogFragment implements ViewPager.OnPageChangeListener  {

    @Nullable
    public FullscreenDialogDelegate fullscreenDialogDelegate = null;

    public ViewPager pager;
    public AHelpVideoVideoPagerAdapter adapter;
    public View btn_next;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The check comes before super.onCreate, and the delegate's style is applied before
        // onCreateDialog builds the dialog from it.
        if (fullscreenDialogDelegate == null){
            throw new IllegalStateException("Register the fullscreen dialog delegate first using registerFullscreenDialogDelegate() before super.onCreate()!");
        }

        super.onCreate(savedInstanceState);

        fullscreenDialogDelegate.applyFullscreenStyle(this);
    }


    public void registerFullscreenDialogDelegate(FullscreenDialogDelegate delegate){
        this.fullscreenDialogDelegate = delegate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the two listeners that PagingVideoHelper.prepareAdapter adds when it is given
        // this fragment, so the pager stops calling into it.
        pager.removeOnPageChangeListener(adapter);
        pager.removeOnPageChangeListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // need to force first video to start
        if (savedInstanceState == null) {
            // Runs only on first creation; posting lets the pager instantiate page 0 first, so the
            // adapter holds the reference it needs to start that video.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    adapter.onPageSelected(0);
                }
            });
        }
    }

    public void registerPager(ViewPager viewPager){
        this.pager = viewPager;
    }

    public void registerNextButton(Button button){
        this.btn_next = button;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        fullscreenDialogDelegate.setupFullscreenDialog(this, dialog);
        return dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 pages, position 2 meets 2 >= 2 and hides the button, while positions 0 and 1 show
        // it.
        if (position >= (adapter.getCount() - 1)/*last page*/) {
            btn_next.setVisibility(View.INVISIBLE);
        } else {
            btn_next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public abstract AHelpVideoVideoPagerAdapter createNewPagerAdapter(CharSequence title);
}
