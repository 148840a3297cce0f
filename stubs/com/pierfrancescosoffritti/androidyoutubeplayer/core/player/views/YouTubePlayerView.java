// Stand-in for android-youtube-player's YouTubePlayerView: no web view and no network. Once attached it
// tells the listeners registered through c.getWebViewYouTubePlayer$core_release().d.c that the player is
// ready; the player holds the video id it is given and shows it. b() releases the player.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class YouTubePlayerView extends FrameLayout {
    /** The inner player view. */
    public final LegacyView c;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new LegacyView(context);
        addView(c);
    }

    /** release: the listeners are dropped and the video forgotten. */
    public void b() {
        c.player.d.c.clear();
        c.player.videoId = null;
        c.player.setText(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            for (Object listener : new ArrayList<>(c.player.d.c)) {
                if (listener instanceof YouTubePlayerListener) {
                    ((YouTubePlayerListener) listener).onReady(c.player);
                }
            }
        });
    }

    public static final class LegacyView extends FrameLayout {
        final WebPlayer player;

        LegacyView(Context context) {
            super(context);
            player = new WebPlayer(context);
            addView(player);
        }

        public WebPlayer getWebViewYouTubePlayer$core_release() {
            return player;
        }
    }

    /** The player: shows the id of its video. */
    public static final class WebPlayer extends TextView implements YouTubePlayer {
        /** Its listeners are in d.c. */
        public final Listeners d = new Listeners();
        String videoId;

        WebPlayer(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void loadVideo(String id, float startSeconds) {
            cueVideo(id, startSeconds);
        }

        @Override
        public void cueVideo(String id, float startSeconds) {
            videoId = id;
            setText(id);
        }
    }

    /** The registered listeners; those that are YouTubePlayerListeners are told when the player is ready. */
    public static final class Listeners {
        public final LinkedHashSet<Object> c = new LinkedHashSet<>();
    }
}
