/*
 * The view that holds an advertising video. Its controller switches it between full screen and the
 * normal layout of the screen that shows it (an AbsVideoScreenSwitchActivity).
 */
package com.norrenia.core.widget.adwareVIew;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norrenia.core.base.activity.AbsVideoScreenSwitchActivity;

public class VideoAdwarePlayView extends FrameLayout {
    private final CustomController customController = new CustomController();

    public VideoAdwarePlayView(Context context) {
        super(context);
    }

    public VideoAdwarePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomController getCustomContoller() {
        return customController;
    }

    public class CustomController {
        /** Full screen from the normal layout, or back; a player outside such a screen stays. */
        public void switchScreen() {
            Context context = getContext();
            while (!(context instanceof AbsVideoScreenSwitchActivity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof AbsVideoScreenSwitchActivity) {
                ((AbsVideoScreenSwitchActivity) context).switchScreen(VideoAdwarePlayView.this);
            }
        }
    }
}
