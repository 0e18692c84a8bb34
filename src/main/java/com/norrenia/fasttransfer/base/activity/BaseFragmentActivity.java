/*
 * Acts as a generic host activity that builds the fragment named in its launch intent and places
 * it under a title bar. The start helpers put the fragment class name and title into the intent.
 * onCreate sets the layout and status bar, builds the fragment in doIntent, then adds the top bar.
 * The fragment is created by reflection from the name in the extras, or from a deep-link URI if
 * one is present. The intent extras become the fragment's arguments. The activity then forwards
 * activity results and touch-down events to that fragment.
 */
package com.norrenia.fasttransfer.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrenia.fasttransfer.R;
import com.norrenia.fasttransfer.util.SystemBarTintManager;
import com.norrenia.fasttransfer.widgets.DescriptionPopupWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Constructor;

public class BaseFragmentActivity extends BaseActivity {
    public static final String KEY_FRAGMENT_NAME = "com.norrenia.imagetextfastpass.base.acitivy.BaseFragmentActivity_fragment_name";
    public static final String KEY_FRAGMENT_STATEBAR_COLOR = "com.norrenia.imagetextfastpass.base.acitivy.BaseFragmentActivity_fragment_whitebar";
    public static final String KEY_TOPBAR_TITLE = "BaseFragmentActivity_title";

    protected Fragment fragment;

    private ImageView backImg,moreImg,closeImg;
    private TextView titleText;
    protected SystemBarTintManager systemBarTintManager;
    protected FragmentActivity context;
    private View contentViewGroup;
    protected LinearLayout topViewContainer;
    private FrameLayout full_screen_layout;

    private DescriptionPopupWindow descriptionPopupWindow;

    public static void start(Context context, String fragment_name, String title) {
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        intent.putExtra(KEY_FRAGMENT_NAME, fragment_name);
        intent.putExtra(KEY_TOPBAR_TITLE, title);
        contextStartActivity(context, intent);
    }

    /**
     * Reuses the caller's intent, so any extras already on it are kept, but its target class is
     * replaced with this activity.
     */
    public static void start(Context context, String fragment_name, String title,Intent intent) {
        if(intent==null) {
            intent = new Intent(context, BaseFragmentActivity.class);
        }else {
            intent.setClass(context, BaseFragmentActivity.class);
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragment_name);
        intent.putExtra(KEY_TOPBAR_TITLE, title);
        contextStartActivity(context, intent);
    }

    public static void start(Context context, String fragment_name, String title, Bundle data) {
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        intent.putExtra(KEY_FRAGMENT_NAME, fragment_name);
        intent.putExtra(KEY_TOPBAR_TITLE, title);
        if(data!=null) {
            // The merged extras reach the fragment as its arguments, because getFragment passes
            // getIntent().getExtras() to setArguments.
            intent.putExtras(data);
        }
        contextStartActivity(context, intent);
    }

    public static void contextStartActivity(@NonNull Context context, Intent intent) {
        try {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the start is retried once with that flag. A second failure is only
            // printed.
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_frag_content);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The default of Integer.MIN_VALUE means this applies only when the extra is explicitly 0.
        // In that case the root content view stops fitting system windows, so content can draw
        // under the translucent status bar.
        if (getIntent().getIntExtra(KEY_FRAGMENT_STATEBAR_COLOR, Integer.MIN_VALUE) == 0) {
            if (contentViewGroup == null)
                contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            contentViewGroup.setFitsSystemWindows(false);
        }
        // Must be set before doIntent and addTopView, since both use context. If doIntent finishes
        // the activity, onCreate still goes on to build the top bar.
        context = this;
        doIntent();
        topViewContainer = findViewById(R.id.top_bar_container_view);
        full_screen_layout = findViewById(R.id.full_screen_layout);
        addTopView(topViewContainer);
    }

    public  String isCheckToPersonHome(){
        String fragment_name = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        // A data URI overrides the extra: the fragment name is taken from the URI's fragment part
        // after '#'. For host "go_webfragment", the web fragment class is used instead, and the
        // "url" extra is copied to the key BaseAndroidWebFragment_web_url. Because getFragment
        // calls this before reading the extras, the copied URL reaches the fragment's arguments.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            fragment_name = uri.getFragment();
            if (TextUtils.equals(host, "go_webfragment")) {
                String url = getIntent().getStringExtra("url");
                getIntent().putExtra("BaseAndroidWebFragment_web_url", url);
                fragment_name = "com.norrenia.core.base.fragment.BaseAndroidWebFragment";
            }
        }
        return  fragment_name;
    }

    private void doIntent() {
        FragmentManager manager = context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // After the activity is recreated, the manager already holds the tagged fragment. Reusing
        // it avoids adding a second copy over the first.
        fragment = manager.findFragmentByTag("container_frag");
        if (fragment == null) {
            try {
                fragment = getFragment();
            } catch (Throwable e) {
                e.printStackTrace();
                fragment = null;
            }
            // Without a fragment there is nothing to host, so the activity closes.
            if (fragment == null) {
                finish();
                return;
            }
            fragmentTransaction.add(R.id.container, fragment, "container_frag");
        } else {
            fragmentTransaction.show(fragment); //先显示
        }
        // Only a fragment that implements ViewClickLister receives the touch-down callback in
        // dispatchTouchEvent.
        if(fragment instanceof ViewClickLister){
            viewCall=    (ViewClickLister) fragment;
        }
        fragmentTransaction.commit();
    }

    /**
     * Returns null when the name is empty, is not a Fragment subclass, or has no public
     * no-argument constructor, or when any reflective step throws. getConstructors lists only
     * public constructors.
     */
    protected Fragment getFragment() {
        String fragment_name =isCheckToPersonHome();
        if (TextUtils.isEmpty(fragment_name))
            return null;
        try {
            Class<?> fragmentClass = Class.forName(fragment_name);
            if (!Fragment.class.isAssignableFrom(fragmentClass))
                return null;
            // first public no-arg constructor
            Constructor<?> constructor = null;
            for (Constructor<?> c : fragmentClass.getConstructors()) {
                if (c.getParameterCount() == 0) {
                    constructor = c;
                    break;
                }
            }
            if (constructor == null)
                return null;
            Fragment instance = (Fragment) constructor.newInstance();
            instance.setArguments(getIntent().getExtras());
            return instance;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void addTopView(LinearLayout topViewContainer) {
        // Inflated without a parent, so the root's layout attributes are not applied and addView
        // uses default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_top_layout, null);
        topViewContainer.addView(view);
        backImg = view.findViewById(R.id.back_finish);
        titleText = view.findViewById(R.id.title);
        moreImg = view.findViewById(R.id.image_more);
        closeImg = view.findViewById(R.id.image_close);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (descriptionPopupWindow == null)
                    descriptionPopupWindow = new DescriptionPopupWindow(BaseFragmentActivity.this);
                descriptionPopupWindow.show(view);
            }
        });
        setTitle();
    }

    private void setTitle() {
        String title = getIntent().getStringExtra(KEY_TOPBAR_TITLE);
        // An empty or absent title extra falls back to the URI's "title" query parameter. If
        // neither exists, the title is set from null.
        if (TextUtils.isEmpty(title)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                title = uri.getQueryParameter("title");
            }
        }
        titleText.setText(title);
    }

    public ImageView getTopBarLeft() {
        return backImg;
    }
    public ImageView getImageClose() {
        return closeImg;
    }
    public ImageView getImageMore() {
        return moreImg;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // On ACTION_DOWN the fragment callback runs before normal dispatch. Other actions go
        // straight to the window, and onTouchEvent runs only when no view consumed the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != viewCall){
                viewCall.AreaClick(ev);
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            ret = onTouchEvent(ev);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gives the hosted fragment the result before the superclass handles it.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set in doIntent when the fragment implements ViewClickLister, and otherwise null.
     */
    ViewClickLister viewCall=null;
    public interface  ViewClickLister {
        void  AreaClick(MotionEvent ev);
    }
}
