package app.library.loader;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;

import app.index.ItemModel;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Watches the media store's tracks. When tracks come or go, the track, artist and album lists
 * and their cached track lists are dropped and a ChangeEvent names list types 0, 3, 4, 5 and 6.
 */
public final class TrackObserver extends UriChangeObserver {

    public TrackObserver(Context context) {
        super(context);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        if (matchesUri(uri)) {
            // A change that arrives while a worker runs gets one more pass.
            startWorker("TrackObserverThread");
        }
    }

    @Override
    public final void run() {
        // With no cached track list there is nothing to compare against, so no event is posted.
        List<ItemModel> oldTracks = beginPass();
        if (oldTracks == null) {
            oldTracks = MediaLibrary.getCachedLists(0, false);
        }
        List<ItemModel> newTracks = null;
        if (oldTracks != null) {
            MediaLibrary.evictList(0);
            newTracks = MediaLibrary.getAllTracks(context, 0, 0, false).items;
            final ArrayList<ItemModel> addedTracks = new ArrayList(newTracks);
            addedTracks.removeAll(oldTracks);
            final ArrayList<ItemModel> removedTracks = new ArrayList(oldTracks);
            removedTracks.removeAll(newTracks);

            boolean changed = !addedTracks.isEmpty() || !removedTracks.isEmpty();
            if (changed) {
                MediaLibrary.evictList(0);
                MediaLibrary.evictList(2);
                MediaLibrary.evictList(3);
                MediaLibrary.artistCache.clear();
                MediaLibrary.alternateArtistCache.clear();
                MediaLibrary.albumCache.clear();
                MediaLibrary.alternateAlbumCache.clear();
                final SparseBooleanArray changes = new SparseBooleanArray();
                changes.put(0, true);
                changes.put(3, true);
                changes.put(4, true);
                changes.put(5, true);
                changes.put(6, true);
                EventBus.getDefault().post(new ChangeEvent(changes));
            }
        }
        endPass(newTracks);
    }
}
