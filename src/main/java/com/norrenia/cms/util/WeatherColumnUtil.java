/*
 * Fills a ViewFlipper with one weather line for each place listed in the CMS column whose machine
 * code is "tianqi". getWeatherColumn starts a chain of asynchronous requests. All columns are
 * loaded, then the matching column's first page of contents is fetched. Each content's code field
 * is collected into a comma-separated list, and weather is requested for those codes. The results
 * are written onto the content entries before the flipper is rebuilt. Each step calls the next
 * only from its success callback, so a missing column, an empty list, no codes or an empty weather
 * map ends the chain silently.
 */
package com.norrenia.cms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norrenia.cms.R;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.entity.WeatherBean;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the flipper to fill, the context used for inflation and navigation, and whether the host
 * background is light. The fields are public and are read when the last step runs, so changes made
 * before the chain finishes take effect.
 */
public class WeatherColumnUtil {

    /**
     * true selects dark text colours for a light background; false selects white ones.
     */
    public boolean isLightColor;
    public Context context;
    public ViewFlipper weatherFlipper;

    public WeatherColumnUtil(Context context, ViewFlipper weatherFlipper,boolean isLightColor){
        this.context = context;
        this.weatherFlipper = weatherFlipper;
        this.isLightColor = isLightColor;
    }

    /**    调取栏目 */

    public void getWeatherColumn(){
        // Loads every column and takes the first whose machine code is "tianqi". If none matches,
        // null is passed on and getColumnDate does nothing.
        CmsApi.getInstance().getAllColumns().compose(Transformer.<List<ColumnCmsEntry>>switchSchedulers())
                .subscribe(new CommonObserver<List<ColumnCmsEntry>>() {
                    @Override
                    protected void onSuccess(List<ColumnCmsEntry> columnCmsEntries) {

                        if(CommonExtensionMethods.isValid(columnCmsEntries)){
                            ColumnCmsEntry columnCms = null;
                            for (ColumnCmsEntry columnCmsEntry : columnCmsEntries){
                                if("tianqi".equals(columnCmsEntry.getMachine_code())){
                                    columnCms = columnCmsEntry;
                                    break;
                                }
                            }
                            getColumnDate( columnCms);
                        }
                    }
                });
    }

    /**  地址 栏目下的内容 */
    public void getColumnDate( ColumnCmsEntry columnCms){

        // Only page 1 with 20 items is requested, so at most 20 places appear.
        if(columnCms != null) {

                Map<String, Object> requestBody = new HashMap<>();
                requestBody.put("size", 20);
                requestBody.put("page", 1);
                CmsApi.getInstance().getContents(columnCms.getId(), requestBody)
                        .compose(Transformer.<BaseListModel<ContentCmsEntry>>switchSchedulers())
                        .subscribe(new CommonObserver<BaseListModel<ContentCmsEntry>>() {
                            @Override
                            protected void onSuccess(BaseListModel<ContentCmsEntry> contentCmsEntryBaseListModel) {

                                // Codes are joined with commas in list order, e.g. entries with
                                // codes A and B give "A,B". Entries without a code field are
                                // skipped here but are still passed on with the full list.
                                String codes = "";
                                if(CommonExtensionMethods.isValid(contentCmsEntryBaseListModel.getList())){
                                    for (ContentCmsEntry contentCmsEntry : contentCmsEntryBaseListModel.getList()){

                                            Map<String,Object> maps = contentCmsEntry.getFieldsMap();
                                            if(maps!=null && maps.containsKey("code") && maps.get("code")!=null){
                                                String code = (String) maps.get("code");
                                                if(TextUtils.isEmpty(codes)){
                                                    codes += code;
                                                }else{
                                                    codes += ("," + code);
                                                }
                                            }
                                    }
                                    // No weather request is made when no entry had a code.
                                    if(!TextUtils.isEmpty(codes))
                                    getWeatherData(contentCmsEntryBaseListModel.getList(),codes);
                                }

                            }

                            @Override
                            protected boolean isHideToast() {
                                return true;
                            }
                        });
        }
    }



    /**     获取天气状态 */

    public void getWeatherData(final List<ContentCmsEntry> contentCmsEntrys ,String codes){
        // The weather endpoint takes all codes in one request and returns a map keyed by code.
        Map<String,Object> params = new HashMap<>();
        params.put("codes",codes);
        CmsApi.getGeneralInstance().getWeatherData(params)
                .compose(Transformer.<Map<String,WeatherBean>>switchSchedulers())
                .subscribe(new CommonObserver<Map<String, WeatherBean>>() {
                    @Override
                    protected void onSuccess(Map<String, WeatherBean> stringWeatherBeanMap) {
                        if(stringWeatherBeanMap!=null && !stringWeatherBeanMap.isEmpty()){

                            // Each entry with a code gets its description from the map entry with
                            // the same key: the weather text, then the temperature, then ℃.
                            // Entries with no match keep whatever description they already had.
                            for (ContentCmsEntry contentCmsEntry : contentCmsEntrys){
                                Map<String,Object> maps = contentCmsEntry.getFieldsMap();
                                if(maps!=null && maps.containsKey("code") && maps.get("code")!=null){
                                    String code = (String) maps.get("code");
                                    for(Map.Entry<String, WeatherBean> entry : stringWeatherBeanMap.entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), code)) {
                                            contentCmsEntry.setWeatherDes(entry.getValue().getText() + entry.getValue().getTemp()+"℃");
                                        }
                                    }

                                }
                            }
                            // The flipper is rebuilt from every entry in the content list,
                            // including entries that received no weather.
                            initFlipperText(context, contentCmsEntrys);

                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /*          天气播放控件         */

    private void initFlipperText(Context context ,List<ContentCmsEntry> contentCmsEntrys){
        // Clearing the views and stopping the flip first lets this run again on the same flipper
        // without stacking old pages or leaving a running timer.
        weatherFlipper.removeAllViews();
        weatherFlipper.clearAnimation();
        weatherFlipper.setAutoStart(false);
        weatherFlipper.stopFlipping();
        for(final ContentCmsEntry contentCmsEntry : contentCmsEntrys){

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent leaves the layout params to the flipper when the view
            // is added.
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.weather_layout, null);
            TextView title = view.findViewById(R.id.text_title);
            TextView des = view.findViewById(R.id.text_des);
            title.setText(contentCmsEntry.getTitle());
            des.setText(contentCmsEntry.getWeatherDes());
            if(!isLightColor) {
                title.setTextColor(context.getResources().getColor(R.color.white));
                des.setTextColor(context.getResources().getColor(R.color.color_white_70ah));
            }else{
                title.setTextColor(context.getResources().getColor(R.color.color_333));
                des.setTextColor(context.getResources().getColor(R.color.color_333_70ah));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The weather page URL is read from the session settings at tap time. If the
                    // session, the settings or the URL is missing, the tap does nothing.
                    if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null && !TextUtils.isEmpty(AppApiManager.getInstance().getmSession().getSettingsModel().getWeatherUrl())) {
                        String url = AppApiManager.getInstance().getmSession().getSettingsModel().getWeatherUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("BaseAndroidWebFragment_web_url", url);
                        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), "实时天气", "", bundle);
                    }
                }
            });
            weatherFlipper.addView(view);

        }
        // Flipping starts only with two or more pages; a single page stays still. showNext moves
        // off the first page at once, then pages change every 4000 ms using the notice animations.
        if(contentCmsEntrys.size()>1){
            weatherFlipper.onFinishTemporaryDetach();
            weatherFlipper.invalidate();
            weatherFlipper.showNext();
            weatherFlipper.setInAnimation(context, R.anim.notice_in);
            weatherFlipper.setOutAnimation(context,R.anim.notice_out);
            weatherFlipper.setAutoStart(true);
            weatherFlipper.setFlipInterval(4000);//设置每页的间隔时间
            weatherFlipper.startFlipping();
        }
    }
}
