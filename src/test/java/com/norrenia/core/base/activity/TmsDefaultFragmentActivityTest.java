/*
 * Checks TmsDefaultFragmentActivity, a host that builds the fragment named by an extra or by the
 * fragment part of its data URI, hands that fragment the intent's extras, and sets up its top bar
 * from extras: title, right text or image, colours and the status bar flag. HostedFragment
 * implements the activity's touch listener and FragmentBackHandler, so the tests can see touches
 * and decide whether back is consumed, and it holds a video player that one test switches to full
 * screen. Names that do not resolve to a fragment make the host finish.
 */
package com.norrenia.core.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.norrenia.core.R;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.adwareVIew.VideoAdwarePlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TmsDefaultFragmentActivityTest {

    /**
     * Keeps the last event passed to AreaClick and answers back presses with consumeBack, so a
     * test can make it swallow or release them.
     */
    public static class HostedFragment extends Fragment implements TmsDefaultFragmentActivity.ViewClickLister, FragmentBackHandler {
        VideoAdwarePlayView player;
        MotionEvent touched;
        boolean consumeBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            player = new VideoAdwarePlayView(inflater.getContext());
            float density = getResources().getDisplayMetrics().density;
            // Gives the player a fixed 320 by 180 dp size; at density 2.0 that is 640 by 360 px,
            // and Math.round covers fractional densities.
            root.addView(player, new FrameLayout.LayoutParams(Math.round(320 * density), Math.round(180 * density)));
            return root;
        }

        @Override
        public void AreaClick(MotionEvent event) {
            touched = event;
        }

        @Override
        public boolean onBackPressed() {
            return consumeBack;
        }
    }

    /**
     * Points the intent at the host class and runs it through create, start and resume; the
     * controller is returned so a test can change the configuration later.
     */
    private static ActivityController<TmsDefaultFragmentActivity> setUp(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), TmsDefaultFragmentActivity.class);
        return Robolectric.buildActivity(TmsDefaultFragmentActivity.class, intent).setup();
    }

    private static TmsDefaultFragmentActivity start(Intent intent) {
        return setUp(intent).get();
    }

    /**
     * The fragment the host placed in its container view, cast to HostedFragment.
     */
    private static HostedFragment hosted(TmsDefaultFragmentActivity activity) {
        return (HostedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void hostsTheNamedFragmentWithTitleRightTextTouchesAndBack() {
        TmsDefaultFragmentActivity activity = start(new Intent()
                .putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_NAME, HostedFragment.class.getName())
                .putExtra(TmsDefaultFragmentActivity.KEY_TOPBAR_TITLE, "核销")
                .putExtra(TmsDefaultFragmentActivity.KEY_TOPBAR_RIGHT_TEXT, "说明")
                .putExtra("merchant", "m1"));
        HostedFragment fragment = hosted(activity);
        // Extras beyond the host's own keys, here merchant, are expected in the fragment's
        // arguments.
        assertEquals("m1", fragment.getArguments().getString("merchant"));
        assertEquals("核销", activity.getTopBarTitleText().getText().toString());
        assertEquals("说明", activity.getTopBarRightText().getText().toString());
        assertEquals(View.VISIBLE, activity.getTopBarRightText().getVisibility());

        // A touch dispatched to the activity is expected to reach the fragment's AreaClick.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(fragment.touched);

        // While the fragment consumes back, the activity stays open; once it declines, back
        // finishes the activity.
        fragment.consumeBack = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        fragment.consumeBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightImageStatusBarFlagTitleAndColours() {
        TmsDefaultFragmentActivity activity = start(new Intent()
                .putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_NAME, HostedFragment.class.getName())
                .putExtra(TmsDefaultFragmentActivity.KEY_TOPBAR_RIGHT_IMAGE, R.drawable.cvideo_share)
                .putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_STATEBAR_COLOR, 0));
        // The right image is expected as the left compound drawable of the right text view, and
        // that view is 25 dp wide, 50 px at density 2.0.
        assertNotNull(activity.getTopBarRightText().getCompoundDrawables()[0]);
        assertEquals(Math.round(25 * activity.getResources().getDisplayMetrics().density),
                activity.getTopBarRightText().getLayoutParams().width);
        // A status bar colour extra of 0 leaves the first child of the content frame without
        // fitsSystemWindows.
        assertFalse(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
        // setColorType(true) is expected to turn the title black and false to turn it white.
        activity.setColorType(true);
        assertEquals(Color.BLACK, activity.getTopBarTitleText().getCurrentTextColor());
        activity.setColorType(false);
        assertEquals(Color.WHITE, activity.getTopBarTitleText().getCurrentTextColor());
        activity.setTitleVisiable(false);
        assertEquals(View.GONE, activity.getTopBarTitleText().getVisibility());
        activity.setTitleVisiable(true);
        assertEquals(View.VISIBLE, activity.getTopBarTitleText().getVisibility());
        // The top bar background is expected on root_ll as a ColorDrawable of the given colour.
        activity.setTopBarBackground(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.root_ll).getBackground()).getColor());
    }

    @Test
    public void videoSwitchesToFullScreenKeepsItAsTheDeviceTurnsAndBackPressReturnsItToTheFragment() {
        ActivityController<TmsDefaultFragmentActivity> controller = setUp(new Intent()
                .putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_NAME, HostedFragment.class.getName()));
        TmsDefaultFragmentActivity activity = controller.get();
        VideoAdwarePlayView player = hosted(activity).player;
        FrameLayout fullScreen = activity.findViewById(R.id.full_screen_layout);

        // switchScreen requests landscape. The configuration change that follows is expected to
        // keep the same activity instance, which Robolectric does only when the activity handles
        // the change itself, and to keep the player inside the visible full_screen_layout.
        player.getCustomContoller().switchScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertSame(fullScreen, player.getParent());
        assertEquals(View.VISIBLE, fullScreen.getVisibility());

        // The subscription is made before back is pressed, so it catches the player that back in
        // full screen posts on RxBus. Back is then expected to hide the full-screen frame and
        // return to portrait without finishing.
        List<VideoAdwarePlayView> handedBack = new ArrayList<>();
        RxBus.getInstance().toObservable(VideoAdwarePlayView.class).subscribe(handedBack::add);
        activity.onBackPressed();
        assertSame(player, handedBack.get(0));
        assertEquals(View.GONE, fullScreen.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resolvesTheFragmentFromTheUriOrFinishes() {
        // The URI's fragment part names the class and its title query parameter sets the title;
        // KEY_TOPBAR_SHOW_SHARE false hides the right text.
        TmsDefaultFragmentActivity activity = start(new Intent()
                .setData(Uri.parse("tms://page?title=" + Uri.encode("直播") + "#" + HostedFragment.class.getName()))
                .putExtra(TmsDefaultFragmentActivity.KEY_TOPBAR_SHOW_SHARE, false));
        assertNotNull(hosted(activity));
        assertEquals("直播", activity.getTopBarTitleText().getText().toString());
        assertEquals(View.GONE, activity.getTopBarRightText().getVisibility());

        // isCheckToPersonHome is expected to map each shortcut host to a fragment class name.
        String[][] hosts = {
                {"go_checktele", "com.norrenia.login.ui.fragment.RegVerifyFragment"},
                {"go_communitPub", "com.ds.app.fragment.community.CommunityPubFileFragment"},
                {"go_webfragment", "com.norrenia.core.base.fragment.BaseAndroidWebFragment"},
                {"go_new_communitPub", "com.norrenia.serviceaccounts.ui.fragment.CommunityPubFileFragment"}};
        for (String[] host : hosts) {
            activity.setIntent(new Intent().setData(Uri.parse("tms://" + host[0])));
            assertEquals(host[1], activity.isCheckToPersonHome());
        }
        // The intent is the go_new_communitPub one from the last round, so that host is expected
        // to put type 1 on it.
        assertEquals(1, activity.getIntent().getIntExtra("type", 0));

        // Classes this program does not hold, and classes that are no fragment, close the host.
        activity = start(new Intent().setData(Uri.parse("tms://go_webfragment")).putExtra("url", "http://127.0.0.1/a"));
        // The url extra is expected under BaseAndroidWebFragment_web_url even though the host
        // finishes.
        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1/a", activity.getIntent().getStringExtra("BaseAndroidWebFragment_web_url"));
        assertTrue(start(new Intent().putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_NAME, "com.norrenia.Missing")).isFinishing());
        assertTrue(start(new Intent().putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_NAME, String.class.getName())).isFinishing());
    }
}
