/*
 * Selector item fragment that reads an image resource, a text and an index from its arguments in
 * onCreate. onCreateView then inflates an item layout and fills the image and text views from
 * those fields. Clicks reach it through the inherited root-view listener.
 */
package uk.co.dalsanor.mathete.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import uk.co.dalsanor.mathete.R;

public class SimpleSelectorItemFragment extends SelectableFragment {

    public static final String EXTRA_IMAGE_RESOURCE_ID = "image_resource_id";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_INDEX = "index";

    public int mImgRes = 0;
    public String mText = null;
    public int mIndex = 0;
    public OnPageClickedListener mOnPageClickedListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // With no arguments the defaults stand: image 0, no text and index 0.
        if (bundle != null) {
            mImgRes = bundle.getInt(EXTRA_IMAGE_RESOURCE_ID);
            mText = bundle.getString(EXTRA_TEXT);
            mIndex = bundle.getInt(EXTRA_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sub_fragment_selector_item, container, false);
        // Zero means no image, so the image view keeps its layout default.
        if (mImgRes != 0) {
            ImageView img = (ImageView) rootView.findViewById(R.id.selector_image);
            Drawable d = getResources().getDrawable(mImgRes);
            img.setImageDrawable(d);
        }
        // Likewise, a null text leaves the text view untouched.
        if (mText != null) {
            TextView txt = (TextView) rootView.findViewById(R.id.selector_text);
            txt.setText(mText);
        }
        return rootView;
    }
}
