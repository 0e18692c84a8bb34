/*
 * Builds a small overlay badge for a top corner of its parent that counts down a viewing time
 * while playback runs and only then lets clicks through. The constructor stacks an icon, a close
 * button and a progress track above a text hint. bindEntryData resets state and shows the view,
 * startReadProgress and pauseReadProgress follow playback, and a CountDownTimer grows the fill and
 * finally enables the view. The shared flags and remainingTimeMs let a paused countdown resume
 * where it stopped. Static helpers build or move layout params for RelativeLayout or FrameLayout
 * parents.
 */
package com.norrenia.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.cms.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.utils.PixelUtil;

public class InteractiveVideoEntryView extends LinearLayout {
    /**
     * Fallback read time, used when bindEntryData gets a non-positive number of seconds.
     */
    private static final long DEFAULT_READ_DURATION_MS = 5_000L;
    /**
     * At 50 ms per tick, a 5000 ms read gives about 100 progress updates.
     */
    private static final long TICK_INTERVAL_MS = 50L;
    private static final int PROGRESS_WIDTH_DP = 46;
    /**
     * The 44dp maximum fill width in updateProgress equals PROGRESS_WIDTH_DP minus this inset on
     * each side (46 - 2 × 1).
     */
    private static final int PROGRESS_INSET_DP = 1;

    private final ImageView iconView;
    private final TextView hintView;
    private final View progressView;
    private CountDownTimer countDownTimer;
    private long readDurationMs = DEFAULT_READ_DURATION_MS;
    /**
     * Kept across pauses, so the next timer runs only for the time still left instead of the whole
     * duration.
     */
    private long remainingTimeMs = DEFAULT_READ_DURATION_MS;
    /**
     * True while a timer is running; startCountDown checks it so that a second timer is never
     * started.
     */
    private boolean readProgressStarted;
    /**
     * Set only in onFinish; it gates click delivery and makes resetReadProgress do nothing.
     */
    private boolean readFinished;
    /**
     * Records that playback is running even while the view is hidden, so bindEntryData can start
     * counting at once.
     */
    private boolean playbackStarted;

    public InteractiveVideoEntryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);
        // Starts disabled and hidden: bindEntryData makes it visible, and only the finished
        // countdown enables it.
        setEnabled(false);
        setVisibility(GONE);

        FrameLayout iconContainer = new FrameLayout(context);
        iconContainer.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
                PixelUtil.dp2px(context, 56),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        addView(iconContainer, iconContainerParams);

        iconView = new ImageView(context);
        iconView.setImageResource(R.mipmap.icon_interactive_default_img);
        iconView.setBackgroundColor(Color.TRANSPARENT);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconContainer.addView(iconView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));

        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.mipmap.icon_hudong_close);
        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
        closeView.setContentDescription("关闭互动入口");
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                PixelUtil.dp2px(context, 10),
                PixelUtil.dp2px(context, 10)
        );
        closeParams.gravity = Gravity.TOP | Gravity.END;
        closeParams.topMargin = PixelUtil.dp2px(context, 3);
        closeParams.rightMargin = PixelUtil.dp2px(context, 3);
        iconContainer.addView(closeView, closeParams);
        // Closing also clears playbackStarted, so a later bindEntryData does not count until
        // startReadProgress is called again.
        closeView.setOnClickListener(view -> hideEntry());

        FrameLayout progressContainer = new FrameLayout(context);
        GradientDrawable progressBg = new GradientDrawable();
        progressBg.setColor(Color.argb(201, 130, 38, 9));
        progressBg.setCornerRadius(PixelUtil.dp2px(context, 4));
        progressContainer.setBackground(progressBg);
        FrameLayout.LayoutParams progressContainerParams = new FrameLayout.LayoutParams(
                PixelUtil.dp2px(context, PROGRESS_WIDTH_DP),
                PixelUtil.dp2px(context, 6)
        );
        progressContainerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        iconContainer.addView(progressContainer, progressContainerParams);

        progressView = new View(context);
        GradientDrawable progressFill = new GradientDrawable();
        progressFill.setColor(Color.rgb(253, 238, 125));
        progressFill.setCornerRadius(PixelUtil.dp2px(context, 4));
        progressView.setBackground(progressFill);
        FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams(
                0,
                PixelUtil.dp2px(context, 4)
        );
        progressViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        progressViewParams.leftMargin = PixelUtil.dp2px(context, PROGRESS_INSET_DP);
        progressContainer.addView(progressView, progressViewParams);

        hintView = new TextView(context);
        // Matches the 5 s default; bindEntryData rewrites it with the bound duration in whole
        // seconds.
        hintView.setText("看5s视频\n参与互动");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(10f);
        hintView.setGravity(Gravity.CENTER);
        hintView.setIncludeFontPadding(false);
        GradientDrawable hintBg = new GradientDrawable();
        hintBg.setColor(Color.argb(179, 0, 0, 0));
        hintBg.setCornerRadius(PixelUtil.dp2px(context, 2));
        hintBg.setStroke(1, Color.argb(100, 255, 255, 255));
        hintView.setBackground(hintBg);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                PixelUtil.dp2px(context, 56),
                PixelUtil.dp2px(context, 32)
        );
        addView(hintView, hintParams);
    }

    /**
     * Only a RelativeLayout parent gets RelativeLayout params; every other parent type gets
     * FrameLayout params. Both pin the view to the top end with a 16dp right margin.
     */
    public static ViewGroup.LayoutParams createLayoutParams(Context context, ViewGroup parent, int topMarginDp) {
        int widthPx = PixelUtil.dp2px(context, 56);
        int rightMarginPx = PixelUtil.dp2px(context, 16);
        int topMarginPx = PixelUtil.dp2px(context, topMarginDp);

        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPx, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = rightMarginPx;
            params.topMargin = topMarginPx;
            return params;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.rightMargin = rightMarginPx;
        params.topMargin = topMarginPx;
        return params;
    }

    /**
     * Posted so that the parent has been measured first; if its height is still zero, nothing
     * changes. Example: a parent 800px high with ratio 0.25 gives a 200px top margin. Params of
     * any other type are left as they are.
     */
    public static void updateVerticalPositionByRatio(View view, ViewGroup parent, float ratio) {
        if (view == null || parent == null) return;
        parent.post(() -> {
            if (parent.getHeight() <= 0) return;
            int topPx = Math.round(parent.getHeight() * ratio);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
                // Vertical centering would override the top margin, so it is removed before top
                // alignment is added.
                relativeParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                relativeParams.topMargin = topPx;
                view.setLayoutParams(relativeParams);
            } else if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.gravity = Gravity.TOP | Gravity.END;
                frameParams.topMargin = topPx;
                view.setLayoutParams(frameParams);
            }
        });
    }

    public void setOnReadFinishedClickListener(OnClickListener listener) {
        // Clicks are swallowed until readFinished is set; a later plain setOnClickListener call
        // would replace this gate.
        super.setOnClickListener(v -> {
            if (readFinished && listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void bindEntryData(int showTimeSeconds) {
        // The old timer is cancelled first, so its callbacks cannot write into the freshly reset
        // state.
        cancelCountDown();
        iconView.setImageResource(R.mipmap.icon_interactive_default_img);
        // Converts seconds to ms: 8 gives 8000 ms, and the hint then shows 8 s.
        readDurationMs = showTimeSeconds > 0 ? showTimeSeconds * 1000L : DEFAULT_READ_DURATION_MS;
        remainingTimeMs = readDurationMs;
        readProgressStarted = false;
        readFinished = false;
        setEnabled(false);
        updateProgress(0L);
        hintView.setText("看" + (readDurationMs / 1000) + "s视频\n参与互动");
        setVisibility(VISIBLE);
        // Covers playback that began before the data arrived; startReadProgress returned early
        // then because the view was hidden.
        if (playbackStarted) {
            startCountDown();
        }
    }

    public void setIconUrl(String iconUrl) {
        // A null or empty URL keeps the default icon that bindEntryData set.
        if (iconUrl == null || iconUrl.isEmpty()) return;
        ImageManager.getImageLoader().loadImage(iconView, iconUrl);
    }

    public void hideEntry() {
        clearReadProgress();
        setVisibility(GONE);
    }

    /**
     * A completed read is kept, so the entry stays clickable; otherwise the bar drops to zero and
     * the playback flag is cleared.
     */
    public void resetReadProgress() {
        if (readFinished) {
            return;
        }
        clearReadProgress();
    }

    private void clearReadProgress() {
        cancelCountDown();
        playbackStarted = false;
        readProgressStarted = false;
        readFinished = false;
        remainingTimeMs = readDurationMs;
        setEnabled(false);
        updateProgress(0L);
    }

    public void startReadProgress() {
        // Set before the visibility check, so a hidden entry starts counting as soon as
        // bindEntryData shows it.
        playbackStarted = true;
        if (getVisibility() != VISIBLE) {
            return;
        }
        startCountDown();
    }

    public void pauseReadProgress() {
        playbackStarted = false;
        // Only an unfinished timer is cancelled. remainingTimeMs keeps its last tick: paused with
        // 3000 ms left of 5000, the next timer runs 3000 ms and the bar resumes at 2000 ms
        // elapsed.
        if (countDownTimer != null && !readFinished) {
            countDownTimer.cancel();
            countDownTimer = null;
            readProgressStarted = false;
        }
    }

    private void startCountDown() {
        // Prevents overlapping timers and any restart after the read has completed.
        if (readProgressStarted || readFinished) {
            return;
        }

        readProgressStarted = true;
        // Runs for the remaining time only, which is what lets a pause and resume continue the
        // same read.
        countDownTimer = new CountDownTimer(remainingTimeMs, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTimeMs = millisUntilFinished;
                // Elapsed time is the duration minus the time left: 5000 - 3500 = 1500 ms.
                updateProgress(readDurationMs - remainingTimeMs);
            }

            @Override
            public void onFinish() {
                // The last tick can fall short of the end, so the bar is filled completely here.
                updateProgress(readDurationMs);
                remainingTimeMs = 0L;
                readFinished = true;
                countDownTimer = null;
                setEnabled(true);
            }
        }.start();
    }

    private void updateProgress(long elapsedTimeMs) {
        // Width is the 44dp pixel width × elapsed / duration, with elapsed capped at the duration.
        // At 3× density, 2500 of 5000 ms gives 132 × 2500 / 5000 = 66px. readDurationMs is never
        // zero because bindEntryData falls back to the default.
        int currentWidth = (int) (PixelUtil.dp2px(getContext(), 44) * Math.min(elapsedTimeMs, readDurationMs) / readDurationMs);
        // The cast holds because progressView was added to the FrameLayout progressContainer.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        params.width = currentWidth;
        progressView.setLayoutParams(params);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped by a detach goes on with the time left while playback still runs.
        if (playbackStarted) {
            startReadProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops timer callbacks from resizing views after the view leaves the window; the flag is
        // cleared with the timer, so a later start runs again.
        cancelCountDown();
        readProgressStarted = false;
        super.onDetachedFromWindow();
    }
}
