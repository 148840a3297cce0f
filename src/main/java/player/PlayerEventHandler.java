package player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.raldavia.WeDJ.R;

import app.ui.VideoDialogFragment;

/**
 * Listener registered on the tutorial video player. Kind 2 belongs to a VideoDialogFragment
 * (target): once the player is ready it is given the tutorial video.
 */
public final class PlayerEventHandler implements YouTubePlayerListener {
    public final int kind;
    public final Object target;

    public PlayerEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReady(YouTubePlayer player) {
        if (this.kind == 2) {
            player.cueVideo(((VideoDialogFragment) this.target).getResources().getString(R.string.tutorial_video_id), 0.0f);
        }
    }
}
