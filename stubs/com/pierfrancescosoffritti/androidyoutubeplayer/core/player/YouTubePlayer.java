// Stand-in for android-youtube-player's YouTubePlayer: the player a listener is handed when it is ready.
// There is no network here; the player keeps the id of the video it is given.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);
}
