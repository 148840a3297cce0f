/*
 * Hosts a video player under a toolbar in a dialog, and the toolbar's navigation click dismisses
 * it. onActivityCreated sizes the window to the full display, or to four fifths of each side when
 * DjState.isTempoZero() is true. onCreateView picks the toolbar's text style by the same test and
 * registers a type-2 PlayerEventHandler bound to this fragment. Unless appLaunchChecked is set,
 * onDestroyView records launcher-start preferences before tearing down the player and calling the
 * base class.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import button.ShapeModelHolder;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;

import fragment.BaseDialogFragment;

import player.PlayerEventHandler;

import widget.ToolbarTitleView;

public class VideoDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * While false, onDestroyView writes the launcher-start preferences each time the view is
     * destroyed.
     */
    public boolean appLaunchChecked;
    public YouTubePlayerView playerView;

    public VideoDialogFragment() {
        style = 1;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width;
        int height;
        if(DjState.isTempoZero()) {
            // Multiplying before dividing keeps integer precision. For example, a 1920x1080
            // display gives a 1536x864 window.
            width = dm.widthPixels * 4 / 5;
            height = dm.heightPixels * 4 / 5;
        }
        else {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        this.dialog.getWindow().setLayout(width, height);
    }

    @Override
    public final void onClick(View v) {
        this.dismissInternal(false, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.video_dialog, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        int themeId;
        if(DjState.isTempoZero()) {
            themeId = R.style.text_v1_50;
        }
        else {
            themeId = R.style.text_v2_30;
        }
        // The chosen style is applied to the title view only when it is non-null.
        Context context = this.getContext();
        toolbar.m = themeId;
        ToolbarTitleView titleView = toolbar.c;
        if (titleView != null) {
            titleView.setTextAppearance(context, themeId);
        }

        // A navigation click reaches onClick, which dismisses the dialog.
        toolbar.setNavigationOnClickListener(this);
        playerView = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
        // Registers a type-2 PlayerEventHandler that holds this fragment, so player events can
        // reach it.
        playerView.c.getWebViewYouTubePlayer$core_release().d.c.add(new PlayerEventHandler(2, this));
        return v;
    }

    @Override
    public final void onDestroyView() {
        if(!appLaunchChecked) {
            FragmentActivity activity = getActivity();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE);
            // The flag is set only once, and only when the activity's intent has the MAIN action
            // and a launcher or leanback-launcher category.
            if (!sharedPreferences.getBoolean("startedFromLauncher", false)) {
                Intent intent = activity.getIntent();
                if (intent != null && "android.intent.action.MAIN".equals(intent.getAction()) && (intent.hasCategory("android.intent.category.LAUNCHER") || intent.hasCategory("android.intent.category.LEANBACK_LAUNCHER"))) {
                    sharedPreferences.edit().putBoolean("startedFromLauncher", true).apply();
                }
            }

            // A second preference file has its startedFromLauncher entry reset to 0.
            // ShapeModelHolder.defaultInstance is created first if it does not exist yet.
            SharedPreferences preferences = getActivity().getSharedPreferences("support.app_launch.counter", Context.MODE_PRIVATE);
            if (ShapeModelHolder.defaultInstance == null) {
                ShapeModelHolder.defaultInstance = new ShapeModelHolder();
            }
            SharedPreferences.Editor editor = preferences.edit()
                    .putInt("startedFromLauncher", 0);
            // apply() can throw AbstractMethodError on editor implementations that lack it, so
            // commit() serves as the synchronous fallback.
            try {
                editor.apply();
            } catch (AbstractMethodError e) {
                editor.commit();
            }
        }
        // playerView stays null until onCreateView assigns it, so this check guards teardown when
        // the view was never built.
        if(playerView != null)
            playerView.b();
        super.onDestroyView();
    }
}
