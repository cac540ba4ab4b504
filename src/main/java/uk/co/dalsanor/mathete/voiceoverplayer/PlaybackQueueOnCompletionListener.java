package uk.co.dalsanor.mathete.voiceoverplayer;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

import java.util.List;

/**
 * An implementation of OnCompletionListener which maintains a
 * playback queue of items and plays the next one when the current one finishes playing.
 * <p>
 * Each item of the queue is handed to the VoiceoverPlayer, which plays it as a single item
 * without affecting the state of the queue.
 *
 * @param <Data> see VoiceoverPlayer.Data
 * @param <Extra> see VoiceoverPlayer.Extra
 * @param <What> see VoiceoverPlayer.What
 */
public abstract class PlaybackQueueOnCompletionListener<Data, Extra, What> implements OnCompletionListener {
    /**
     * Starts one before the first item, so the first onCompletion moves to index 0 and plays it.
     */
    public static final int PLAYBACK_INDEX_INIT = -1;

    public final VoiceoverPlayer<Data, Extra, What> voiceoverPlayer;
    public int queueIndex = PLAYBACK_INDEX_INIT;
    public List<What> queue;

    public Data data;
    public Extra extra;


    public PlaybackQueueOnCompletionListener(VoiceoverPlayer<Data, Extra, What> voiceoverPlayer) {
        this.voiceoverPlayer = voiceoverPlayer;
    }

    @Override
    public void onCompletion() {
        moveToNext();
        playCurrentItem();
    }

    /**
     * Plays the current item in the queue only if the index of the queue is less than
     * the queue size, since the queueIndex is incremented before this
     * method gets called and reading the queue would otherwise fail once queueIndex = length of queue.
     *
     * @return true if the queue index still points at an item of the queue
     */
    public boolean playCurrentItem() {
        // An empty queue stops here at once, since index 0 >= size 0.
        if (queueIndex >= queue.size()) {
            return false;
        } else {
            What currentEntity= getCurrentCode();
            // When this returns false nothing starts, so no completion arrives to advance the
            // queue any further.
            if (isCurrentItemPlayable(currentEntity, data)) {
                voiceoverPlayer.playSingleItemInternal(currentEntity, data, extra);
            }
            return true;
        }
    }

    public What getCurrentCode() {
        return queue.get(queueIndex);
    }

    public void reset() {
        setQueueIndex(PlaybackQueueOnCompletionListener.PLAYBACK_INDEX_INIT);
        setData(null);
        setExtra(null);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public final void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public final void moveToNext() {
        setQueueIndex(getQueueIndex() + 1);
    }

    public void initQueue() {
        // With null data the previous queue is kept, and it may still be null.
        if (data != null) {
            queue = createQueue();
        }
    }

    public abstract List<What> createQueue();

    /**
     * A null-data check only, so items are not skipped for any other reason.
     */
    public boolean isCurrentItemPlayable(What code, Data data) {
        return data != null;
    }
}
