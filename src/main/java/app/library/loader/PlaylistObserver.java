/*
 * Keeps one track observer per playlist in step with the list of playlists. A matching change
 * notification starts a background pass through the base class. run() then compares the earlier
 * playlist list with a fresh read from MediaLibrary. It registers a PlaylistTrackObserver for each
 * playlist that appeared, unregisters each one that vanished and drops that playlist's two caches,
 * and posts a ChangeEvent when anything differs. playlistTracks is shared across passes and must
 * be set before the first one, since run() writes to it with no null check.
 */
package app.library.loader;

import android.content.Context;
import android.net.Uri;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;

import app.index.ItemModel;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class PlaylistObserver extends UriChangeObserver {

    /**
     * Maps each playlist id parsed from ItemModel.mId to the PlaylistTrackObserver registered for
     * it.
     */
    public LongSparseArray playlistTracks;

    public PlaylistObserver(Context context) {
        super(context);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        if (matchesUri(uri)) {
            // Only one worker runs at a time. A change that arrives while it runs gets one more
            // pass.
            startWorker("PlaylistTrackObserverThread");
        }
    }

    @Override
    public final void run() {
        final LongSparseArray playlistTracks = this.playlistTracks;
        final Context context = this.context;

        // A pass chained from the previous one gets that pass's read as its baseline; otherwise
        // the cached list under key 1 is used.
        List<ItemModel> oldTracks = beginPass();
        if (oldTracks == null) {
            oldTracks = MediaLibrary.getCachedLists(1, false);
        }
        List<ItemModel> newTracks = null;
        // With no baseline there is nothing to compare, so no observers change, no event is posted
        // and endPass gets null.
        if (oldTracks != null) {
            MediaLibrary.evictList(1);
            newTracks = MediaLibrary.getPlaylists(
                    context,
                    0,
                    false
            ).items;
            // Set differences by equals: old A,B and new B,C give added C and removed A.
            final ArrayList<ItemModel> addedTracks = new ArrayList(newTracks);
            addedTracks.removeAll(oldTracks);
            final ArrayList<ItemModel> removedTracks = new ArrayList(oldTracks);
            removedTracks.removeAll(newTracks);

            final SparseBooleanArray changes = new SparseBooleanArray();
            // Key 1 marks any difference; key 2 marks only removals.
            changes.put(1, !addedTracks.isEmpty() || !removedTracks.isEmpty());
            changes.put(2, !removedTracks.isEmpty());

            // Watch the tracks of every new playlist.
            final int addedTracksSize = addedTracks.size();
            for (int i = 0; i < addedTracksSize; i++) {
                long id = ItemModel.parseLongOrDefault(addedTracks.get(i).mId);
                final PlaylistTrackObserver observer = new PlaylistTrackObserver(context, id);
                MediaLibrary.registerObserver(observer);
                playlistTracks.put(id, observer);
            }

            // Drop the caches and observers of removed playlists.
            final int removedTracksSize = removedTracks.size();
            for (int i2 = 0; i2 < removedTracksSize; ++i2) {
                long id = ItemModel.parseLongOrDefault(removedTracks.get(i2).mId);
                final PlaylistTrackObserver observer = (PlaylistTrackObserver) playlistTracks.get(id);
                MediaLibrary.playlistCache.remove(id);
                MediaLibrary.alternatePlaylistCache.remove(id);
                if (observer != null) {
                    observer.context.getContentResolver().unregisterContentObserver(observer);
                }
                playlistTracks.remove(id);
            }

            if (changes.get(1)) {
                MediaLibrary.evictList(1);
                EventBus.getDefault().post(new ChangeEvent(changes));
            }
        }
        endPass(newTracks);
    }
}
