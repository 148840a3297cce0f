package app.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raldavia.WeDJ.DeckValueChangedEvent;
import com.raldavia.WeDJ.DisplayModeEvent;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200BottomLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200TopLayout;
import com.raldavia.WeDJ.gui.deck.layout.BottomLayout;
import com.raldavia.WeDJ.gui.deck.layout.CenterLayout;
import com.raldavia.WeDJ.gui.deck.layout.DeckModePager;
import com.raldavia.WeDJ.gui.deck.layout.JogLayout;
import com.raldavia.WeDJ.gui.deck.layout.TopLayout;
import com.raldavia.WeDJ.gui.deck.wego.PerfBottomLayout;
import com.raldavia.WeDJ.gui.deck.wego.PerfTopLayout;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.WeGOEvent;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Timer;

import app.deck.listener.DeckBaseLayout;
import app.deck.listener.DeckModePageListener;
import app.deck.listener.DeckModePagerAdapter;
import app.events.SeekRequest;
import app.index.ItemModel;

/**
 * The deck screen in R.id.deck_view_sub: the track info bar on top, the mode pager with the jog
 * page and the two waveform pages in the middle, the transport bar below. While its view lives,
 * one timer asks the engine for zoom data (RefreshTask kind 0) and another polls the play status
 * (kind 1); the zoom data comes back through the activity's onZoom into the visible page.
 */
public class DeckFragment extends Fragment {
    // Zoom data requests and play status polls, in milliseconds.
    public static final long ZOOM_PERIOD = 33L;
    public static final long STATUS_PERIOD = 100L;
    // The auto-mix worker behind the jog page's auto-mix button.
    public static final AutoCrossFader autoCrossFader = new AutoCrossFader();

    public View deckContainer;
    public TopLayout topLayout;
    public CenterLayout centerLayout;
    public BottomLayout bottomLayout;
    public DeckModePager deckPager;
    public Timer layoutTimer;
    public Timer playStatusTimer;
    // Set while a zoom data request is with the engine; onZoom clears it.
    public boolean pendingZoom;
    // The controller-mode panels; null while no controller panel is shown.
    public PerfDDJ200TopLayout ddj200TopLayout;
    public PerfDDJ200BottomLayout ddj200BottomLayout;
    public PerfTopLayout perfTopLayout;
    public PerfBottomLayout perfBottomLayout;

    @Override
    public View s(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.deck_fragment, container, false);
        this.deckContainer = root.findViewById(R.id.deck_container);
        this.topLayout = root.findViewById(R.id.deck_top_layout);
        this.bottomLayout = root.findViewById(R.id.deck_bottom_layout);
        this.deckPager = root.findViewById(R.id.deck_mode_pager);
        // The layouts and images come in rows: a connected controller picks row 1, the phone
        // layout (device mode 1) column 1.
        int row = DjState.isModeOne() ? 1 : 0;
        int column = DjState.isTempoZero() ? 0 : 1;
        if (this.topLayout != null) {
            this.topLayout.model = row;
            this.topLayout.theme = column;
            this.centerLayout = this.topLayout.findViewById(R.id.deck_center_layout);
            this.topLayout.centerLayout = this.centerLayout;
            this.topLayout.bindTrack(0);
            this.topLayout.bindTrack(1);
        }
        if (this.centerLayout != null) {
            this.centerLayout.setup(row, column);
        }
        if (this.bottomLayout != null) {
            this.bottomLayout.deckIndex = row;
            this.bottomLayout.gridIndex = column;
            for (int i = 0; i < 2; i++) {
                this.bottomLayout.setupSideButton(i);
                this.bottomLayout.setupMidButton(i);
                this.bottomLayout.setupPlayButton(i);
            }
            this.bottomLayout.setupCrossFader();
            this.bottomLayout.setCrossFaderColor(0);
            this.bottomLayout.setCrossFaderColor(1);
        }
        if (this.deckPager != null) {
            this.deckPager.leftIndex = row;
            this.deckPager.rightIndex = column;
            this.deckPager.setOffscreenPageLimit(2);
            this.deckPager.setAdapter(new DeckModePagerAdapter(this.deckPager));
            this.deckPager.b(new DeckModePageListener(this.deckPager));
        }
        // Once laid out: the screen size for the pad popups (kind 0), and the display mode's page
        // as soon as the deck area is landscape (kind 1).
        root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
        this.deckContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
        showControllerPanels();
        return root;
    }

    @Override
    public void z() {
        super.z();
        EventBus.getDefault().register(this);
        DJSystemFunctionIO.startZoomWaveUpdate();
        this.layoutTimer = new Timer(true);
        this.layoutTimer.schedule(new RefreshTask(0, this), 0L, ZOOM_PERIOD);
        this.playStatusTimer = new Timer(true);
        this.playStatusTimer.schedule(new RefreshTask(1, this), 0L, STATUS_PERIOD);
    }

    @Override
    public void y() {
        EventBus.getDefault().unregister(this);
        if (this.layoutTimer != null) {
            this.layoutTimer.cancel();
            this.layoutTimer = null;
        }
        if (this.playStatusTimer != null) {
            this.playStatusTimer.cancel();
            this.playStatusTimer = null;
        }
        this.pendingZoom = false;
        DJSystemFunctionIO.stopZoomWaveUpdate();
        super.y();
    }

    /**
     * Shows the page of a display mode: mode 0 the jog page (1), mode 1 the first waveform page
     * (0), mode 2 the second waveform page (2); the play-mode button follows.
     */
    public final void applyDisplayMode(int mode) {
        if (this.deckPager != null) {
            int page = mode == 0 ? 1 : (mode == 1 ? 0 : 2);
            this.deckPager.setCurrentItem(page, false);
            // An unanimated page change reports no scroll state: the pages are reset here.
            new DeckModePageListener(this.deckPager).onScrollStateChanged(0);
        }
        if (this.centerLayout != null) {
            this.centerLayout.updateModeButtonImage();
        }
    }

    /**
     * A deck's zoom range was stepped (RangeLayout.adjustRange): the engine gets the ranges of the
     * shown page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeckValueChangedEvent(DeckValueChangedEvent event) {
        sendZoomRanges();
    }

    /**
     * A controller came or went: its deck panels go over the deck area, or leave it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeGOEvent(WeGOEvent event) {
        showControllerPanels();
    }

    /**
     * The deck panels of the connected controller are slot 0 of its layout row (1 the WeGO, 2 the
     * DDJ-200); with none connected the touch deck stands alone.
     */
    public final void showControllerPanels() {
        ViewGroup container = (ViewGroup) this.deckContainer;
        container.removeView(container.findViewById(R.id.controller_panels));
        if (DjState.isModeOne()) {
            int row = DjState.getSubMode() == 3 ? 2 : 1;
            container.addView(LayoutInflater.from(container.getContext()).inflate(
                    LayoutIds.layoutIdsByMode[row][DjState.isTempoZero() ? 0 : 1][0], container, false));
        }
        this.perfTopLayout = container.findViewById(R.id.wego_top_layout);
        this.perfBottomLayout = container.findViewById(R.id.wego_bottom_layout);
        this.ddj200TopLayout = container.findViewById(R.id.ddj200_top_layout);
        this.ddj200BottomLayout = container.findViewById(R.id.ddj200_bottom_layout);
        if (this.ddj200TopLayout != null) {
            this.ddj200TopLayout.setModeSelectListener(new DeckCallback(this));
            this.ddj200TopLayout.setOnSamplerUpdateListener(new PadCallback(this));
            this.ddj200BottomLayout.setSamplerPackChangedListener(new SamplerCallback(this));
        }
    }

    /**
     * The display mode changed: its page is shown and the engine gets that page's zoom ranges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayModeEvent(DisplayModeEvent event) {
        applyDisplayMode(DjState.getDisplayMode());
        sendZoomRanges();
    }

    /**
     * A track is asked onto a deck (by the library or auto mix): the engine loads it from its path,
     * with auto cue; flag 2 (auto mix's starting deck) also starts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekRequest(SeekRequest request) {
        ItemModel item = request.item;
        DJSystemFunctionIO.load(request.deck, (char) 0, (char) item.getPlaybackTypeCode(), ItemModel.parseLongOrDefault(item.mId),
                (char) request.deck, (char) 1, item.uri, 0);
        if (request.flag == 2) {
            DJSystemFunctionIO.playButtonDown(request.deck);
        }
    }

    /**
     * A deck's beat grid edit was turned on or off (or its cue moved): both wave pages show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeatGridChangedEvent(BeatGridChangedEvent event) {
        boolean on;
        synchronized (DeckUtils.class) {
            on = DeckUtils.zoomGrids[event.deck];
        }
        if (this.deckPager != null) {
            this.deckPager.setZoomGridState(event.deck, on);
        }
    }

    /**
     * The tempo readouts follow the engine (run with each zoom request): BPM and percent on the
     * wave pages, the range label and the master tempo image of every tempo panel.
     */
    public final void showTempo() {
        for (int deck = 0; this.deckPager != null && deck < 2; deck++) {
            int range = DJSystemFunctionIO.getTempoRangeValue(deck);
            boolean masterTempo = DJSystemFunctionIO.isMasterTempoOn(deck);
            float percent = DeckUtils.getFaderPosition(deck) * range / 100F;
            float bpm = DJSystemFunctionIO.getCurrentOutputBpm(deck) * 100F;
            for (DeckBaseLayout layout : new DeckBaseLayout[]{this.deckPager.firstDeckLayout, this.deckPager.secondDeckLayout}) {
                if (layout != null) {
                    layout.updateTempo(percent, bpm, deck, range, masterTempo, false);
                }
            }
            JogLayout jog = this.deckPager.jogLayout;
            if (jog != null && jog.tempoLayouts[deck] != null) {
                jog.tempoLayouts[deck].updateTempo(range, masterTempo);
            }
        }
    }

    // The range index of a deck setting is the display mode that uses it.
    private void sendZoomRanges() {
        int mode = DjState.getDisplayMode();
        // The shown wave page's widths too: every wave page sent its own as it was laid out.
        DeckBaseLayout shown = this.deckPager == null || mode == 0 ? null : (mode == 1 ? this.deckPager.firstDeckLayout : this.deckPager.secondDeckLayout);
        for (int deck = 0; deck < 2; deck++) {
            if (shown != null && shown.hasWaveData()) {
                DJSystemFunctionIO.setZoomWaveWidth(deck, shown.getDataWidth());
                DJSystemFunctionIO.setZoomWaveSlicerWidth(deck, shown.getWaveWidth());
            }
            DJSystemFunctionIO.setZoomWaveRange(deck, DjState.getRangeValue(deck, mode));
        }
    }
}
