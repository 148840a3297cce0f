/*
 * Reloads one playlist's tracks after a matching change and reports differences. run() takes the
 * cached tracks of playlistId as the baseline, removes both cache entries, reads the tracks again
 * and posts a ChangeEvent with key 2 set when any track was added or removed. PlaylistObserver
 * creates and registers one of these per new playlist.
 */
package app.library.loader;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;

import app.index.ItemModel;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class PlaylistTrackObserver extends UriChangeObserver {

    public final long playlistId;

    public PlaylistTrackObserver(Context context, long playlistId) {
        super(context);
        this.playlistId = playlistId;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        if (matchesUri(uri)) {
            startWorker("PlaylistTrackObserverThread");
        }
    }

    @Override
    public final void run() {
        // Only clears the pending flag; the returned baseline is ignored because this pass always
        // compares against the cache.
        beginPass();
        final long playlistId = this.playlistId;

        List<ItemModel> oldTracks = MediaLibrary.getCachedPlaylistTracks(playlistId, false);
        // Without a cached list there is nothing to compare, so no read happens and no event is
        // posted.
        if (oldTracks != null) {
            MediaLibrary.playlistCache.remove(playlistId);
            MediaLibrary.alternatePlaylistCache.remove(playlistId);

            List<ItemModel> newTracks = MediaLibrary.getPlaylistTracks(
                    context,
                    this.playlistId,
                    0,
                    0,
                    false
            ).items;
            // Same set difference as in PlaylistObserver: old A,B and new A give removed B, so key
            // 2 is true.
            final ArrayList<ItemModel> addedTracks = new ArrayList(newTracks);
            addedTracks.removeAll(oldTracks);
            final ArrayList<ItemModel> removedTracks = new ArrayList(oldTracks);
            removedTracks.removeAll(newTracks);

            final SparseBooleanArray changes = new SparseBooleanArray();
            changes.put(2, !addedTracks.isEmpty() || !removedTracks.isEmpty());

            if (changes.get(2)) {
                EventBus.getDefault().post(new ChangeEvent(changes));
            }
        }
        // Cleared last so the next matching onChange can start a new worker; a change that
        // arrived during this pass starts another worker right away.
        endPass(null);
    }
}
