/*
 * Base of the screens that show a video player inside a fragment. It moves the player between the
 * fragment's place and the screen's full_screen_layout; a subclass hands the player back to its
 * fragment in addVideoPlayerToContainer.
 */
package com.norrenia.core.base.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.norrenia.core.R;
import com.norrenia.core.widget.adwareVIew.VideoAdwarePlayView;

public abstract class AbsVideoScreenSwitchActivity extends FragmentActivity {
    /** The player last switched by this screen. */
    protected VideoAdwarePlayView videoPlayer;
    /** True while a vertical video fills the screen without turning it. */
    protected boolean isVercicalFull;

    /**
     * Full screen when the player is not in full_screen_layout (a video taller than wide keeps the
     * screen upright, any other turns it), else back to the normal layout.
     */
    public void switchScreen(VideoAdwarePlayView player) {
        ViewGroup fullScreenLayout = findViewById(R.id.full_screen_layout);
        boolean toFull = player.getParent() != fullScreenLayout;
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        videoPlayer = player;
        if (toFull) {
            isVercicalFull = player.getHeight() > player.getWidth();
            if (!isVercicalFull) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            fullScreenLayout.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullScreenLayout.setVisibility(View.VISIBLE);
        } else {
            isVercicalFull = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            addVideoPlayerToContainer(player);
        }
    }

    /** Puts the player back where the screen's fragment shows it. */
    public abstract void addVideoPlayerToContainer(VideoAdwarePlayView videoPlayer);
}
