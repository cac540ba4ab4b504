package uk.co.dalsanor.learn2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.mathete.app.SimpleSelectorItemFragment;

/**
 * Selector page for the main menu: the title, the icon, and the glow version of the icon in a
 * second image view drawn over it. The SelectorViewPager fades and shrinks the pages that are not
 * in the middle, so the glow stands out on the selected one.
 */
public class TwoImageSelectorItemFragment extends SimpleSelectorItemFragment {

    public static final String EXTRA_IMAGE_GLOW_RESOURCE_ID = "image_glow_resource_id";

    public int mImgGlowRes = 0;

    /**
     * @param title    shown under the icons
     * @param icon     drawable for the icon
     * @param iconGlow drawable for the glow drawn over the icon
     * @param position the pager position of this page, kept as EXTRA_INDEX
     */
    @NonNull
    public static TwoImageSelectorItemFragment newInstance(String title, @DrawableRes int icon,
                                                           @DrawableRes int iconGlow, int position) {
        TwoImageSelectorItemFragment fragment = new TwoImageSelectorItemFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, title);
        args.putInt(EXTRA_IMAGE_RESOURCE_ID, icon);
        args.putInt(EXTRA_IMAGE_GLOW_RESOURCE_ID, iconGlow);
        args.putInt(EXTRA_INDEX, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mImgGlowRes = bundle.getInt(EXTRA_IMAGE_GLOW_RESOURCE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass inflates sub_fragment_selector_item and sets the icon and the title.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A resource id of 0 means no glow, so the top image is left as inflated.
        if (mImgGlowRes != 0) {
            ImageView glow = rootView.findViewById(R.id.selector_image_top);
            glow.setImageResource(mImgGlowRes);
        }
        return rootView;
    }
}
