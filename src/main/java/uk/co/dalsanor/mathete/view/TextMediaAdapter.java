package uk.co.dalsanor.mathete.view;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.Utils;
import uk.co.dalsanor.mathete.R;

/**
 * A generic adapter for displaying a list of strings as text inside a resource, optionally attached to a
 * media clip such as a square JPG to load in another GUI element.
 */

public class TextMediaAdapter extends BaseAdapter {
    public final Context mContext;

    public final LayoutInflater mInflater;

    public int mRowResource;

    /**
     * Each pair is (text, media asset name). A null media name hides the image.
     */
    public List<Pair<String, String>> mDataList;

    public boolean mEnabled = true;


    /**
     * Construct a Context-only version of the adapter.
     * @param context Activity or App which owns the ListView which needs this Adapter.
     */
    public TextMediaAdapter(Context context) {
        // This constructor leaves mDataList null, so a list must be assigned before add, getCount
        // or getView are used.
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Construct an adapter for the given context with an empty data list.
     * @param context Activity or App which owns the ListView which needs this Adapter.
     */
    public TextMediaAdapter(Context context, int rowResource) {
        this(context);
        mRowResource = rowResource;
        mDataList = new ArrayList<>();
    }

    public TextMediaAdapter(Context context, int rowResource, List<Pair<String, String>> textmediaArray) {
        this(context, rowResource);
        // The given list is used directly, so the caller's later changes show up after
        // notifyDataSetChanged.
        mDataList = textmediaArray;
    }

    /**
     * Add an item to the adapter's data list.
     * @param dataList Pair of text and media representing the item to display.
     */
    public void add(Pair<String, String> dataList) {
        // Does not notify the view. Call notifyDataSetChanged after adding.
        mDataList.add(dataList);
    }

    /**
     * Get the number of this adapter's items
     */
    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Get the item at the given position
     */
    @Override
    public Pair<String, String> getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Get the id of an item; here, we return the same
     * as the position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get the view, either inflating a new view or
     * reusing an existing one.
     * @param position list item index we are currently rendering
     * @param convertView the converted view
     * @param parent containing view group
     * @return the view to use
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Every field below is reset,
            // so a reused row shows the current item.
            convertView = mInflater.inflate(mRowResource, parent, false);
        }

        TextView answerText_selectableText = convertView.findViewById(R.id.selectable_text);
        // The answer_image view may be absent from the row layout. selectable_text must be
        // present.
        ImageView answerText_answerImage = convertView.findViewById(R.id.answer_image);

        Pair<String, String> content = getItem(position);

        answerText_selectableText.setText(content.first);
        // The enabled state goes on both the text and the row, so recycled rows follow mEnabled.
        answerText_selectableText.setEnabled(mEnabled);

        computeImageFromResources((content.second), answerText_answerImage);
        convertView.setEnabled(mEnabled);

        return convertView;
    }


    /**
     * Check for media reference, then, if a media resource exists, clear the view and place the media.
     * This can be used to load thumbnails, neither, or another image entirely.
     * @param mediaAsset reference to the image resource which might be loaded into the view
     * @param answerImageView ImageView to clear and load the answer image into, if it exists
     */
    public void computeImageFromResources(String mediaAsset, ImageView answerImageView) {
        if (answerImageView == null) {
            return;
        }
        // Made visible first so a row recycled from an item without media can show an image again.
        answerImageView.setVisibility(View.VISIBLE);
        if (mediaAsset != null) {
            try {
                Utils.setImageFromAssets(mContext, mediaAsset, answerImageView);
            } catch (Exception e) {
                Timber.d(e.getMessage());
                e.printStackTrace();
            }
        } else { // hide the image view until it's needed
            answerImageView.setVisibility(View.GONE);
        }
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling the adapter makes every row unclickable, whatever its position.
        return mEnabled && super.isEnabled(position);
    }

}
