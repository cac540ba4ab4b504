package uk.co.dalsanor.learn2.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import uk.co.dalsanor.learn2.IProgressItem;
import uk.co.dalsanor.learn2.R;

/**
 * Shows the thumbnail of one menu video (the next Learn video on the CPC menu) with a play button.
 * Pressing the thumbnail or the button asks the host activity, which must implement
 * {@link OnFragmentInteractionListener}, to play the video. A null video shows no thumbnail and
 * plays nothing.
 */
public class VideoThumbnailFragment extends Fragment {

    public static final String ARG_VIDEO_ITEM = "video_item";

    @BindView(R.id.video_thumbnail)
    public ImageView iv_thumbnail;

    @Nullable
    public Enum<?> videoItem;
    @Nullable
    public OnFragmentInteractionListener mListener;
    @Nullable
    public Unbinder unbinder;

    /**
     * The item is kept in the arguments (enums are Serializable), so it survives recreation.
     */
    public static <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> VideoThumbnailFragment newInstance(@Nullable T item) {
        VideoThumbnailFragment fragment = new VideoThumbnailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIDEO_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoItem = (Enum<?>) args.getSerializable(ARG_VIDEO_ITEM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_thumbnail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (videoItem instanceof IVideoMenuItem) {
            iv_thumbnail.setImageResource(((IVideoMenuItem<?>) videoItem).getVideoThumbnail());
        }
    }

    @OnClick({R.id.button_play, R.id.container_thumbnail})
    public void onButtonPressed() {
        if (mListener != null && videoItem != null) {
            play(mListener, videoItem, iv_thumbnail);
        }
    }

    /**
     * The item was stored by {@link #newInstance}, so it has the bounds the listener needs.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> void play(
            OnFragmentInteractionListener listener, Object item, View view) {
        listener.onVideoThumbnailPlay((T) item, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        /**
         * @param view the thumbnail, whose size and on-screen position the player starts from
         */
        <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> void onVideoThumbnailPlay(T item, View view);
    }
}
