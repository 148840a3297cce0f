/*
 * Turns touches on deck controls into engine and state changes, choosing the behaviour by kind and
 * casting target to the control that kind serves. The button kinds act on one edge of the gesture
 * and return false, which leaves the event to the view's own handling. The jog and waveform kinds
 * return true so they keep the gesture's later events.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.gui.deck.layout.TrackInfoLayout;
import com.raldavia.WeDJ.gui.deck.view.AutoMixButton;
import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.gui.deck.view.PerformancePhoneButton;
import com.raldavia.WeDJ.gui.deck.view.WeGOButton;
import com.raldavia.WeDJ.gui.deck.view.WholeView;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.theme.DeckFragment;

/**
 * The deck screen's touch dispatcher, one kind per control: 1 the track info button (opens the
 * library for its deck), 2 the auto-mix button, 4 the jog wheel, 5 the phone performance button,
 * 6 the WeGO deck button, 7 the overview waveform (seeks).
 */
public final class AutoMixTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public AutoMixTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // getActionMasked drops the pointer index, so actions from a second finger compare as
        // their plain action.
        int action = event.getActionMasked();
        boolean down = action == MotionEvent.ACTION_DOWN;
        // A cancel counts as a release, so an interrupted gesture still ends the jog touch and
        // resets the waveform needle.
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        switch (this.kind) {
            case 1: {
                // The deck's info button opens the library to load a track onto that deck.
                if (action == MotionEvent.ACTION_UP && v.getContext() instanceof WeDJActivity) {
                    ((WeDJActivity) v.getContext()).openLibrary(((TrackInfoLayout) this.target).deckIndex);
                }
                return false;
            }
            case 2: {
                if (action == MotionEvent.ACTION_UP) {
                    AutoMixButton button = (AutoMixButton) this.target;
                    // The new state is the opposite of the current one. The button is then set
                    // from the value read back, so it shows what setEnabled actually kept.
                    boolean enable = !DeckFragment.autoCrossFader.autoEnabled;
                    DeckFragment.autoCrossFader.setEnabled(v.getContext(), enable);
                    button.setAutoMixState(DeckFragment.autoCrossFader.autoEnabled);
                }
                return false;
            }
            case 4: {
                JogView jog = (JogView) this.target;
                if (up) {
                    // The jog is let go: the engine releases it and the next touch starts afresh.
                    if (jog.touching) {
                        jog.touching = false;
                        jog.lastTime = 0.0d;
                        if (jog.touchOverlay != null) {
                            jog.touchOverlay.setImageBitmap(jog.tintedBitmaps[2]);
                        }
                        DJSystemFunctionIO.releaseJog(jog.deckIndex);
                    }
                    return true;
                }
                if (down) {
                    // Only the ring between the two radii takes a touch.
                    double dx = event.getX() - v.getWidth() / 2.0d;
                    double dy = event.getY() - v.getHeight() / 2.0d;
                    double d = dx * dx + dy * dy;
                    if (d < jog.innerRadiusSquared || d > jog.outerRadiusSquared) {
                        // A down outside the ring leaves touching as it was, so the moves that
                        // follow reach onJogTouch only if touching is already set.
                        return false;
                    }
                }
                // Coordinates are cut to whole pixels before they go to the jog.
                if (down || jog.touching) {
                    jog.onJogTouch((int) event.getX(), (int) event.getY());
                }
                return true;
            }
            case 5: {
                if (action == MotionEvent.ACTION_UP) {
                    // layoutMode serves as the deck index here, and the deck's value flips between
                    // 0 and 1.
                    int deck = ((PerformancePhoneButton) this.target).layoutMode;
                    DjState.setDeckValue(deck, DjState.isDeckValueSet(deck) ? 0 : 1);
                }
                return false;
            }
            case 6: {
                // This button toggles on the down edge, while the other buttons act on the up
                // edge.
                if (down) {
                    int deck = ((WeGOButton) this.target).column;
                    DjState.setDeckFlag(deck, DjState.isDeckPlaying(deck) ? 0 : 1);
                }
                return false;
            }
            default: {
                WholeView view = (WholeView) this.target;
                int x = (int) event.getX();
                if (down) {
                    WholeView.seekIfLoaded(view, x);
                } else if (up) {
                    // On release the needle position is set to -1, and moves go to seekIfActive.
                    view.needlePosition = -1;
                } else {
                    WholeView.seekIfActive(view, x);
                }
                return true;
            }
        }
    }
}
