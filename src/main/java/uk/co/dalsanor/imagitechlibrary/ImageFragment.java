/*
 * Shows one image in a fragment. onCreate reads the image source and sample size from the
 * arguments, onCreateView inflates the layout and finds the ImageView, and onViewCreated has
 * Picasso load the source into that view. The load relies on this lifecycle order, because it
 * needs both the source from onCreate and the view from onCreateView. setImageRes can later swap
 * in a resource image.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

public class ImageFragment extends Fragment
{
    public static final String EXTRAS_IMAGE_SRC = "image_src";
    public static final String EXTRAS_IMAGE_IN_SAMPLE_SIZE = "image_in_sample_size";
    public static final int DEFAULT_SAMPLE_SIZE = 1;
    public ImageView mImageView;
    public String mImageSrc;
    public int mImageSampleSize = DEFAULT_SAMPLE_SIZE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.sub_fragment_image, container, false);
        mImageView = rootView.findViewById(R.id.imageView);
        return rootView;
    }

    /**
     * mImageView is only assigned in onCreateView, so call this once the view exists. The current
     * drawable is used as the placeholder, so the old image stays visible until the new one has
     * loaded.
     */
    public void setImageRes(int res)
    {
        Picasso.get()
               .load(res)
               .placeholder(mImageView.getDrawable())
               .into(mImageView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Picasso.get()
               .load(mImageSrc)
               .into(mImageView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            mImageSrc = args.getString(EXTRAS_IMAGE_SRC);
            mImageSampleSize = args.getInt(EXTRAS_IMAGE_IN_SAMPLE_SIZE, DEFAULT_SAMPLE_SIZE);
        }
    }
}
