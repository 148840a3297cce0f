/*
 * Runs an automatic two-deck mix. setEnabled appends every library track to pendingQueue in
 * shuffled order, picks a start deck, loads tracks and starts the native auto crossfader.
 * RefreshTask then writes playStates and calls onVolumeChanged with each deck's remaining time.
 * When that value passes 30000 or the end, the code either plays the other deck or starts another
 * crossfade. onCrossfaderMoved calls triggerPlay when the fader sits exactly at either edge. The
 * mode turns itself off once the queue is empty and both decks' values are at most 1.
 */
package app.theme;

import android.content.Context;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import org.greenrobot.eventbus.EventBus;
import app.index.ItemModel;
import app.library.loader.MediaLibrary;
import app.events.SeekRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class AutoCrossFader {
    /**
     * Every handler checks this gate; when it is false they only record the incoming values.
     */
    public boolean autoEnabled;
    public float crossfaderPosition;
    /**
     * Tracks waiting to be loaded, consumed from index 0 by dequeueAndLoad.
     */
    public ArrayList pendingQueue;
    /**
     * Last value per deck passed to onVolumeChanged, which is the remaining time when RefreshTask
     * feeds it; compared against 30000 and 1.
     */
    public int[] volumes;
    /**
     * Set for a deck when triggerPlay found nothing to load into it; onVolumeChanged reads the
     * opposite deck's entry.
     */
    public boolean[] deckLocked;
    /**
     * Per-deck play state written by RefreshTask; the states 2 and 4 are tested explicitly.
     */
    public int[] playStates;

    public AutoCrossFader() {
        this.pendingQueue = new ArrayList();
        this.volumes = new int[2];
        this.deckLocked = new boolean[2];
        this.playStates = new int[2];
    }

    /**
     * If this deck's polled state is 2, it tries to load the next track into the deck with flag 1
     * and marks the deck locked when the queue is empty. Then it presses play on the opposite deck
     * unless that deck's live native state is already 2.
     */
    public final void triggerPlay(int deckId) {
        boolean enabled = this.autoEnabled;
        if (enabled) {
            int playState = this.playStates[deckId];
            int otherDeck = 1;
            if (playState == 2) {
                boolean dequeued = this.dequeueAndLoad(deckId, 1);
                if (!dequeued && (enabled = this.autoEnabled)) {
                    this.deckLocked[deckId] = true;
                }
            }
            if (deckId != 0) {
                otherDeck = 0;
            }
            playState = DJSystemFunctionIO.getPlayState(otherDeck);
            if (playState != 2) {
                DJSystemFunctionIO.playButtonDown(otherDeck);
            }
        }
    }

    /**
     * Returns false when the mode is off or the queue is empty. Otherwise it removes the head
     * track and posts a SeekRequest carrying the deck and loadFlag on the default EventBus, so a
     * subscriber does the loading. Callers pass 1 or 2.
     */
    public final boolean dequeueAndLoad(int deckId, int loadFlag) {
        ArrayList arrayList = this.pendingQueue;
        boolean enabled = this.autoEnabled;
        if (enabled) {
            int size = arrayList.size();
            if (size != 0) {
                ItemModel itemModel = (ItemModel)arrayList.remove(0);
                String name = itemModel.name;
                t0_2.l();
                EventBus eventDispatcher = EventBus.getDefault();
                SeekRequest cmd = new SeekRequest(itemModel, deckId, loadFlag);
                eventDispatcher.post(cmd);
                return true;
            }
        }
        return false;
    }

    /**
     * The position is stored even while disabled so that startCrossfade can replay it later.
     */
    public final void onCrossfaderMoved(float position) {
        this.crossfaderPosition = position;
        boolean enabled = this.autoEnabled;
        if (enabled) {
            float edge = 1.0f;
            boolean atEdge = position == edge;
            // The test uses exact equality, so 1.0 plays deck 0's counterpart via triggerPlay(0),
            // -1.0 uses triggerPlay(1), and 0.99 does nothing.
            if (atEdge) {
                this.triggerPlay(0);
            } else {
                edge = -1.0f;
                atEdge = position == edge;
                if (atEdge) {
                    this.triggerPlay(1);
                }
            }
        }
    }

    public final void onVolumeChanged(int deckId, int newVol) {
        int[] volumes = this.volumes;
        int playState = this.playStates[deckId];
        int limit = 4;
        // State 4 is ignored entirely; not even the new value is stored.
        if (limit == playState) {
            return;
        }
        int oldVol = volumes[deckId];
        volumes[deckId] = newVol;
        boolean enabled = this.autoEnabled;
        if (enabled) {
            int maxDrop = 1000;
            int minVol = 1;
            // A jump of 1000 or more down to 1 or less is ignored before the crossing check: 31000
            // to 0 returns here, while 500 to 0 goes on and counts as reaching the end.
            if (newVol <= minVol) {
                int drop = oldVol - newVol;
                if (drop >= maxDrop) {
                    return;
                }
            }
            limit = 30000;
            // the value has just fallen past 30000 or reached the end
            boolean crossed = (newVol <= limit && limit < oldVol) || (newVol <= minVol && minVol < oldVol);
            int firstDeck = 0;
            // Example: 30500 to 29500 crosses and acts; 29500 to 28500 does not act again.
            if (crossed) {
                int nextDeck;
                int lockedDeck;
                if (deckId == 0) {
                    lockedDeck = 1;
                } else {
                    lockedDeck = firstDeck;
                }
                // If the opposite deck was locked for lack of tracks, this deck is played instead.
                // Otherwise a crossfade toward the opposite deck starts, and the stored fader
                // position is replayed first.
                boolean locked = this.deckLocked[lockedDeck];
                if (locked) {
                    this.triggerPlay(deckId);
                } else {
                    if (deckId == 0) {
                        nextDeck = minVol;
                    } else {
                        nextDeck = firstDeck;
                    }
                    this.startCrossfade(nextDeck, true);
                }
            }
            // The mode shuts down and resets only when nothing is queued and both decks are at or
            // below 1.
            boolean queueEmpty = this.pendingQueue.size() == 0;
            if (queueEmpty && volumes[0] <= minVol && volumes[1] <= minVol) {
                this.autoEnabled = false;
                this.pendingQueue.clear();
                boolean[] deckLocked = this.deckLocked;
                Arrays.fill(deckLocked, false);
            }
        }
    }

    /**
     * Enabling appends the tracks without clearing the queue first. Disabling clears the queue and
     * every lock but does not stop the native crossfader.
     */
    public final void setEnabled(Context context, boolean enable) {
        int startDeck;
        this.autoEnabled = enable;
        if (enable) {
            ArrayList arrayList = this.pendingQueue;
            arrayList.addAll(MediaLibrary.getAllTracks(context, 0, 0, false).items);
            Collections.shuffle(arrayList);
            boolean enabled = this.autoEnabled;
            if (enabled) {
                float fader = DeckUtils.getFaderPosition(2);
                float center = 0.0f;
                boolean condition = fader == center;
                // At centre, deck 1 starts only when deck 0 is empty and deck 1 is loaded. Off
                // centre, a negative fader such as -0.3 picks deck 0 and a positive one picks deck
                // 1.
                if (condition) {
                    boolean loadedA = DJSystemFunctionIO.isLoaded(0);
                    boolean loadedB = DJSystemFunctionIO.isLoaded(1);
                    condition = !loadedA & loadedB;
                    startDeck = condition ? 1 : 0;
                } else {
                    condition = fader < center;
                    startDeck = condition ? 0 : 1;
                }
                boolean loaded = DJSystemFunctionIO.isLoaded(startDeck);
                // An empty deck, or one at 1 or less, gets a fresh track with flag 2. Otherwise
                // the track already there is played unless the deck's state is 2.
                if (!loaded || this.volumes[startDeck] <= 1) {
                    this.dequeueAndLoad(startDeck, 2);
                } else if (this.playStates[startDeck] != 2) {
                    DJSystemFunctionIO.playButtonDown(startDeck);
                }
                // The other deck is preloaded with flag 1, and the crossfade targets the start
                // deck without replaying the fader.
                this.dequeueAndLoad(startDeck ^ 1, 1);
                this.startCrossfade(startDeck, false);
            }
        } else {
            this.pendingQueue.clear();
            boolean[] deckLocked = this.deckLocked;
            Arrays.fill(deckLocked, false);
        }
    }

    /**
     * When flag is true, the stored fader position is pushed through onCrossfaderMoved before the
     * fade starts.
     */
    public final void startCrossfade(int deckId, boolean flag) {
        if (flag) {
            this.onCrossfaderMoved(this.crossfaderPosition);
        }
        int mode = 1;
        int otherDeck = deckId == 0 ? 1 : 0;
        int totalTime = DJSystemFunctionIO.getTotalTime(otherDeck);
        // a random fade mode when the other track is long enough
        if (totalTime >= 30000) {
            mode = (int)(Math.random() * 5.0);
        }
        DJSystemFunctionIO.startAutoCrossFaderControl(mode, deckId);
    }
}
