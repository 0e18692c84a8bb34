/*
 * Base fragment that puts subclass content inside a pull-to-refresh frame, with optional top and
 * bottom slots. initView builds a SmartRefreshLoader over refreshContainer, with this fragment as
 * its request listener. It then adds getRefreshContent() into frameContent and applies getMode().
 * onViewCreated starts an automatic refresh unless canAutoRefresh returns false. Subclasses end
 * the current request through onRefreshComplete, onLoadComplete or getDataFailed.
 */
package com.norrenia.core.base.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norrenia.core.R;
import com.norrenia.core.R2;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.refresh.IRefreshLoader;
import com.norrenia.core.base.refresh.OnRequestListener;
import com.norrenia.core.base.refresh.SmartRefreshLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshFragment<P extends BasePresenter> extends BaseMvpFragment<P> implements OnRequestListener {

    @BindView(R2.id.empty_layout)
    protected LinearLayout emptyLayout;

    @BindView(R2.id.frame_content)
    protected FrameLayout frameContent;

    @BindView(R2.id.refresh_container)
    protected SmartRefreshLayout refreshContainer;

    @BindView(R2.id.top_container)
    FrameLayout topContainer;

    @BindView(R2.id.bottom_container)
    FrameLayout bottomContainer;

    protected IRefreshLoader refreshLoader;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_refresh;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(canAutoRefresh()){
            // refreshLoader is only assigned in initView, so this depends on initView having run
            // before this point.
            refreshLoader.autoRefresh();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Needs the bound refreshContainer, so it must come after view binding. The loader reports
        // refresh and load-more requests back to this fragment as the OnRequestListener.
        refreshLoader = new SmartRefreshLoader(refreshContainer, this);

        frameContent.addView(getRefreshContent());
        refreshLoader.setRefreshMode(getMode());

        addTopLayout(topContainer);
        addBottomLayout(bottomContainer);
    }

    protected boolean canAutoRefresh(){
        return true;
    }

    protected void addTopLayout(FrameLayout topContainer) {
    }

    protected void addBottomLayout(FrameLayout bottomContainer) {
    }

    protected abstract View getRefreshContent();

    protected abstract IRefreshLoader.MODE  getMode();

    @Override
    public void getDataFailed(String msg) {
        super.getDataFailed(msg);
        if(refreshLoader!=null){
            // The null check covers a failure that arrives before initView has created the loader.
            refreshLoader.finishRequest(false);
        }
    }

    protected void onLoadComplete(boolean nomore) {
        refreshLoader.finishRequest(nomore);
    }

    protected void onRefreshComplete(boolean nomore) {
        refreshLoader.finishRefresh(nomore);
    }
}
