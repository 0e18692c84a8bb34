package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Replacement for BlurView (eightbitlab), which no registry serves: the player screen's layout
 * holds one as the frame of its content and calls none of its members, so it is a plain frame.
 */
public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
