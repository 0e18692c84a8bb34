/*
 * Hosts one fragment under a shared top bar, picking the fragment class by name from the launching
 * intent or its data URI and building it by reflection. onCreate sets the layout and status bar,
 * then doIntent adds or re-shows the fragment, then binds the bar's back button, title and
 * right-hand item from intent extras. Intent extras become the fragment's arguments, so URI
 * routing writes extra values into the intent before the fragment is made. Touch, back and
 * activity-result events pass through the activity to the fragment and the inherited video player.
 */
package com.norrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrenia.core.R;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SystemBarTintManager;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.adwareVIew.VideoAdwarePlayView;
import com.ds.fragmentbackhandler.BackHandlerHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Constructor;

public class TmsDefaultFragmentActivity extends AbsVideoScreenSwitchActivity {
    /**
     * The hosted fragment, set in doIntent; null only if building it failed, in which case the
     * activity finishes.
     */
    protected Fragment fragment;

    public static final String KEY_FRAGMENT_NAME = "com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_name";
    public static final String KEY_FRAGMENT_PARAM = "com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_PRRAM";
    public static final String KEY_FRAGMENT_STATEBAR_COLOR = "com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_whitebar";

    public static final String KEY_TOPBAR_SHOW_SHARE           = "com.norrenia.lzcms.liveroom.WhiteTopBarActivity_show_share";
    public static final String KEY_TOPBAR_TITLE           = "com.norrenia.lzcms.liveroom.WhiteTopBarActivity_title";
    public static final String KEY_TOPBAR_RIGHT_TEXT      = "com.norrenia.lzcms.liveroom.WhiteTopBarActivity_KEY_TOPBAR_RIGHT_TEXT";
    public static final String KEY_TOPBAR_RIGHT_IMAGE = "com.norrenia.lzcms.liveroom.WhiteTopBarActivity_KEY_TOPBAR_RIGHT_TEXT";

    protected FragmentActivity context;

    private View contentViewGroup;
    private ImageView backImg;
    private TextView titleText;
    private TextView rightText;
    private ImageView imageClose;
    protected LinearLayout rootLl;
    private View topbar;
    private FrameLayout full_screen_layout;
    private String tabName;
    /**
     * Holds a caller-supplied tab name; nothing shown here reads it.
     */
    public void setTabName(String tabName) {
        this.tabName=tabName;
    }
    public String getTabName() {
        return this.tabName;
    }

    /**
     * Tints only the title text and back icon, black when true and white otherwise; the right item
     * and bar background stay as they are.
     */
    public void setColorType(boolean isBlack){
        if (isBlack){
            titleText.setTextColor(Color.parseColor("#000000"));
            backImg.setColorFilter(Color.parseColor("#000000"));
        }else {
            titleText.setTextColor(Color.parseColor("#ffffff"));
            backImg.setColorFilter(Color.parseColor("#ffffff"));
        }
    }
    /**
     * If the first start throws, for example from a non-activity context without
     * FLAG_ACTIVITY_NEW_TASK, it retries once with that flag added to the same intent; a second
     * failure is only printed.
     */
    public static void contextStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    protected SystemBarTintManager systemBarTintManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tms_frag_content);

        QMUIStatusBarHelper.translucent(this);//透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);//改变状态栏颜色


        // The Integer.MIN_VALUE default means an absent extra leaves the content view fitting
        // system windows; only an explicit 0 lets content draw under the translucent status bar.
        int isWhiteBar = getIntent().getIntExtra(KEY_FRAGMENT_STATEBAR_COLOR, Integer.MIN_VALUE);
        if (isWhiteBar == 0) {
            if (contentViewGroup == null) {
                contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            }
            contentViewGroup.setFitsSystemWindows(false);
        }
        context = this;
        // Runs before the views below are bound; if it finishes the activity, onCreate still goes
        // on to bind them, so they are never left null.
        doIntent();

        rootLl=findViewById(R.id.root_ll);
        // topbar and rootLl point to the same view, so setTopBarBackground and setHeaderVisiable
        // act on the same root_ll.
        topbar=rootLl;
        full_screen_layout=findViewById(R.id.full_screen_layout);
        backImg = findViewById(R.id.back_finish);
        titleText = findViewById(R.id.title);
        rightText = findViewById(R.id.right_text);
        imageClose = findViewById(R.id.image_close);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both setters read only the intent, so they must run after the views are found above.
        setTitle();
        setRightText();
    }
    private void setTitle(){


        // A non-empty title extra wins; otherwise the data URI's "title" query parameter is used,
        // and with neither the title is set to null.
        String title = getIntent().getStringExtra(KEY_TOPBAR_TITLE);
        if(TextUtils.isEmpty(title)){
            Uri uri = getIntent().getData();
            if(uri!=null){
                title = uri.getQueryParameter("title");
            }
        }
        titleText.setText(title);
    }


    private void setRightText() {
        // The same key is read as an int and as a String; only the type actually stored yields a
        // value, so an int means a drawable icon in a 25dp square and -1 falls back to plain text.
        int resId = getIntent().getIntExtra(KEY_TOPBAR_RIGHT_TEXT, -1);
        String text = getIntent().getStringExtra(KEY_TOPBAR_RIGHT_TEXT);
        if (resId == -1) {
            rightText.setText(text);
        } else {
            ViewGroup.LayoutParams params =rightText.getLayoutParams();
            params.width=Util.dp2px(context,25);
            params.height=Util.dp2px(context,25);
            rightText.setLayoutParams(params);
            rightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        // The item shows by default; only an explicit false extra hides it, whatever content it
        // holds.
        boolean showShare = getIntent().getBooleanExtra(KEY_TOPBAR_SHOW_SHARE, true);
        rightText.setVisibility(showShare?View.VISIBLE:View.GONE);
    }

    public boolean rightTextHasContent() {
        String text = getIntent().getStringExtra(KEY_TOPBAR_RIGHT_TEXT);
        int resId = getIntent().getIntExtra(KEY_TOPBAR_RIGHT_TEXT, -1);
        // True when either a text or a drawable id was stored under the right-item key.
        return !TextUtils.isEmpty(text) || resId != -1;
    }

    /**
     * Forces the right item into a 25dp square showing the built-in share icon, in place of
     * whatever text or icon it had.
     */
    public void setDefaultImageRightText() {
        ViewGroup.LayoutParams params =rightText.getLayoutParams();
        params.width=Util.dp2px(context,25);
        params.height=Util.dp2px(context,25);
        rightText.setLayoutParams(params);
        rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cvideo_share, 0, 0, 0);
    }

    public void setHeaderVisiable(boolean isVisiable){
        rootLl.setVisibility(isVisiable?View.VISIBLE:View.GONE);
    }

    public TextView getTopBarRightText() {
        return rightText;
    }

    public TextView getTopBarTitleText() {
        return titleText;
    }
    public ImageView getTopBarLeft() {
        return backImg;
    }
    public ImageView getImageClose(){
        return imageClose;
    }
    public void setTitleText(String title) {
        if(!TextUtils.isEmpty(title)&&!title.startsWith("http")) {
            titleText.setText(title);
        }
    }

    public void setTitleVisiable(boolean isVisiable){
        titleText.setVisibility(isVisiable?View.VISIBLE:View.GONE);
    }
    public void setTopBarBackground(int color){
        topbar.setBackgroundColor(color);
    }

    @Override
    public void addVideoPlayerToContainer(VideoAdwarePlayView videoPlayer) {
        // The player is not added to any view here; it is posted on RxBus for a subscriber to
        // take, and the full-screen holder is hidden.
        RxBus.getInstance().post(videoPlayer);
        full_screen_layout.setVisibility(View.GONE);
    }

    public String isCheckToPersonHome(){
        // The extra class name is used only when there is no data URI; with a URI it is replaced
        // by the URI fragment (the part after '#'), which known hosts then override.
        String className =getIntent().getStringExtra(KEY_FRAGMENT_NAME);

        Uri uri=getIntent().getData();
        if (uri!=null){
            String host= uri.getHost();
            className=uri.getFragment();
            if (TextUtils.equals(host,"go_checktele")){
                className="com.norrenia.login.ui.fragment.RegVerifyFragment";
            }else if (TextUtils.equals(host,"go_communitPub")){
                //发布资讯
                getIntent().putExtra("type",1);
                className="com.ds.app.fragment.community.CommunityPubFileFragment";
            }else if (TextUtils.equals(host,"go_webfragment")){
                //通用webview
                String url = getIntent().getStringExtra("url");
                // For "go_webfragment" the "url" extra is copied to the key the web fragment
                // reads, e.g. url=X becomes BaseAndroidWebFragment_web_url=X.
                getIntent().putExtra("BaseAndroidWebFragment_web_url",url);
               className="com.norrenia.core.base.fragment.BaseAndroidWebFragment";
            }else if (TextUtils.equals(host,"go_new_communitPub")){
                //新版本号
                //发布资讯
                getIntent().putExtra("type",1);
                className="com.norrenia.serviceaccounts.ui.fragment.CommunityPubFileFragment";
            }
        }
        return className;
    }

    private void doIntent(){
        FragmentManager manager = context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // After recreation the manager still holds the fragment under this tag, so it is shown
        // again and not added twice.
        fragment = manager.findFragmentByTag("container_frag");
        if (fragment == null) {
            try {
                fragment = getFragment();
            } catch (Throwable e) {
                e.printStackTrace();
                fragment = null;
            }
            if (fragment==null){
                // No usable fragment means nothing to show, so the activity closes at once.
                finish();
                return;
            }


            fragmentTransaction.add(R.id.container, fragment, "container_frag");
        } else {
            fragmentTransaction.show(fragment);
        }
        // A fragment implementing ViewClickLister is told of every ACTION_DOWN through
        // dispatchTouchEvent.
        if(fragment instanceof ViewClickLister){
            viewCall = (ViewClickLister) fragment;
        }
        fragmentTransaction.commit();
    }
    protected Fragment getFragment() {
        String fragmentName = isCheckToPersonHome();
        if (TextUtils.isEmpty(fragmentName)) {
            return null;
        }
        try {
            Class fragmentClass = Class.forName(fragmentName);
            // Only Fragment subclasses with a public no-argument constructor are built, since
            // getConstructors returns public ones alone; any other class, or an exception, gives
            // null.
            if (!Fragment.class.isAssignableFrom(fragmentClass)) {
                return null;
            }
            Constructor constructor = null;
            for (Constructor c : fragmentClass.getConstructors()) {
                if (c.getParameterCount() == 0) {
                    constructor = c;
                    break;
                }
            }
            if (constructor == null) {
                return null;
            }
            Fragment fragment = (Fragment) constructor.newInstance();
            // The fragment gets all intent extras, including ones isCheckToPersonHome added.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    ViewClickLister viewCall=null;
    public interface  ViewClickLister{
        void AreaClick(MotionEvent event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the fragment sees the event before normal dispatch; other actions go to
        // the window and then onTouchEvent, the same order the default dispatch uses after its
        // down-only step.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(viewCall!=null){
                viewCall.AreaClick(event);
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored fragment gets the result directly as well as through the normal super call.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // Fragments take the back press first; if none does, landscape or the inherited
        // isVercicalFull flag makes the player's controller switch screen mode before the activity
        // may close.
        if (!BackHandlerHelper.handleBackPress(this)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE||isVercicalFull ) {
                videoPlayer.getCustomContoller().switchScreen();
            } else {
                super.onBackPressed();
            }
        }
    }
}
