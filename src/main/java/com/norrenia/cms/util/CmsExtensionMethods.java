/*
 * Static helpers for CMS screens: building a share payload for a content item, placing tappable
 * hotspots over a video container, wiring an interactive entry view from a field map, and sending
 * a tapped component to its destination. Taps on hotspots and on the entry both go through
 * routeDetail, which picks a screen by component type string. For interaction components it first
 * fetches the interaction record and builds the page address with getWebUrl. Hotspot and entry
 * icons are looked up by picture id through the components API after the view is already shown, so
 * the image fills in only when that request succeeds; failures stay silent because isHideToast
 * returns true.
 */
package com.norrenia.cms.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.cms.R;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.api.InteractionApi;
import com.norrenia.cms.entity.ComponentsBaseBean;
import com.norrenia.cms.entity.InteractionLocalListInfoBean;
import com.norrenia.cms.entity.InteractiveVideoEntryBean;
import com.norrenia.cms.entity.InteractiveVideoJsonBean;
import com.norrenia.cms.widget.InteractiveVideoEntryView;
import com.norrenia.cms.widget.OnVideoJsonClickListener;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.GsonUtil;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.share.ShareUtils;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.cms.model.ComponentsPostData;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.liveroom.ILiveRoomService;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.ds.http.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * All members are static, so callers reach them through the interface name without implementing
 * it.
 */
public interface CmsExtensionMethods {

    interface OnClickListener {
        void onClick();
    }
    /**
     * Builds a web-page share payload from a content entry. The description and the image each
     * prefer their share-specific field and fall back to the summary or the thumbnail when that
     * field is empty. Both then pass through ShareUtils before being stored. The request type is
     * always 1.
     */
    static ShareContent getShareContent(ContentCmsInfoEntry contentCmsInfoEntry) {
        ShareContent mShareContent = new ShareContent();
        mShareContent.title = contentCmsInfoEntry.getTitle();
        String shareRemark = contentCmsInfoEntry.getShareRemark();
        if(TextUtils.isEmpty(shareRemark))
            shareRemark = contentCmsInfoEntry.getSummary();
        mShareContent.disc = ShareUtils.getShareDesc(shareRemark);
        mShareContent.setId(contentCmsInfoEntry.getId());
        mShareContent.setReqType(1);
        String share_image_url = contentCmsInfoEntry.getShare_image_url();
        if(TextUtils.isEmpty(share_image_url))share_image_url = contentCmsInfoEntry.getThumb();
        mShareContent.thumb = ShareUtils.getShareThumb(share_image_url, CoreApp.getAppInstance());
        mShareContent.type = ShareContent.UrlType.WebPage;
        // The url is filled only when the new payload has none. It is the configured content share
        // base followed by the id and a fixed agent query, e.g. base + 123 + "?_agent=ds".
        if(TextUtils.isEmpty(mShareContent.url)){
            mShareContent.url = AppApiManager.getInstance().getContentShareUrl() + mShareContent.getId() + "?_agent=ds";
        }
        return mShareContent;
    }
    /**
     * Adds one hotspot for a video point to mParent; disabled points are skipped entirely. The
     * hotspot is a horizontal row holding a label or icon followed by a close button. It is
     * recorded in mViewMap under the point's guid so callers can find it later. The row carries
     * FrameLayout.LayoutParams, so its margins and gravity take effect when mParent is a
     * FrameLayout.
     */
    static void checkVideoJsonType(final Context context, InteractiveVideoJsonBean.PointsDataBean pointsDataBean, final ViewGroup mParent, Map<String, View> mViewMap, final OnVideoJsonClickListener onVideoJsonClickListener) {
        if (pointsDataBean.isEnable()) {
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(mLayoutParams);
            View pointView = null;
            // A show_icon of 0 means there is no picture id, so a text button is built; any other
            // value is treated as a picture id to fetch.
            if (pointsDataBean.getShow_icon() == 0) {
                pointView = new TextView(context);
                TextView textView = (TextView) pointView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                // A zero size or empty text falls back to defaults: size 8 in the TextView default
                // unit of scaled pixels, and a fixed label.
                textView.setTextSize(pointsDataBean.getShow_text_size() == 0 ? 8 : pointsDataBean.getShow_text_size());
                textView.setText(TextUtils.isEmpty(pointsDataBean.getShow_text()) ? "点击投票" : pointsDataBean.getShow_text());
                textView.setPadding(PixelUtil.dp2px(context, 11), PixelUtil.dp2px(context, 4), PixelUtil.dp2px(context, 12), PixelUtil.dp2px(context, 5));
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_hudong_btn));
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = PixelUtil.dp2px(context, 10);
                textView.setLayoutParams(textParams);
            } else {
                pointView = new ImageView(context);
                ImageView imageView = (ImageView) pointView;
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.topMargin = PixelUtil.dp2px(context, 14);
                // Icon size is relative: show_height scales the parent's measured height and
                // show_width scales the screen width, e.g. 0.1 of a 600 px parent gives 60 px.
                // mParent must already be measured, or the height comes out 0. A zero ratio keeps
                // wrap_content.
                if (pointsDataBean.getShow_height() != 0) {
                    float height = (mParent.getMeasuredHeight() * pointsDataBean.getShow_height());
                    imageParams.height = (int) height;
                }
                if (pointsDataBean.getShow_width() != 0) {
                    float width = (Util.getScreenWidth() * pointsDataBean.getShow_width());
                    imageParams.width = (int) width;
                }
                imageView.setLayoutParams(imageParams);
                // The picture id is resolved to a URL through the components API. The image loads
                // only if the first returned picture has a non-empty url, and errors show no
                // toast.
                ComponentsPostData postData = new ComponentsPostData();
                postData.getPictures().add(pointsDataBean.getShow_icon());
                CmsApi.getInstance().getComponents(postData)
                        .compose(Transformer.<ComponentsBaseBean>switchSchedulers())
                        .subscribe(new CommonObserver<ComponentsBaseBean>() {
                            @Override
                            protected void onSuccess(ComponentsBaseBean componentsBaseBean) {
                                if (componentsBaseBean != null && componentsBaseBean.getPictures() != null && !componentsBaseBean.getPictures().isEmpty()
                                        && !TextUtils.isEmpty(componentsBaseBean.getPictures().get(0).getUrl())) {
                                    ImageManager.getImageLoader().loadImage(imageView, componentsBaseBean.getPictures().get(0).getUrl());
                                }
                            }

                            @Override
                            protected boolean isHideToast() {
                                return true;
                            }
                        });
            }
            // Only the label or icon opens the point; the close button added after it becomes the
            // row's second child.
            pointView.setOnClickListener(v -> openVideoPoint(context, v, pointsDataBean, onVideoJsonClickListener));
            linearLayout.addView(pointView);
            final ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.icon_hudong_close);
            linearLayout.addView(imageView);
            // A position of (0,0) centres the row. Otherwise pos_x and pos_y are fractions of the
            // screen width and of the parent's measured height, e.g. pos_x 0.25 on a 1080 px
            // screen gives a left margin of 270.
            if (pointsDataBean.getPos_x() == 0 && pointsDataBean.getPos_y() == 0) {
                mLayoutParams.gravity = Gravity.CENTER;
            } else {
                mLayoutParams.leftMargin = (int) (Util.getScreenWidth() * pointsDataBean.getPos_x());
                mLayoutParams.topMargin = (int) (mParent.getMeasuredHeight() * pointsDataBean.getPos_y());
            }
            linearLayout.setLayoutParams(mLayoutParams);
            mParent.addView(linearLayout);
            // put replaces any view already mapped to the same guid.
            mViewMap.put(pointsDataBean.getGuid(), linearLayout);
            // Closing removes the row and its map entry, then sets ownClickClose on the bean so
            // the point records that the user dismissed it.
            imageView.setOnClickListener(view1 -> {
                mParent.removeView(linearLayout);
                mViewMap.remove(pointsDataBean.getGuid());
                pointsDataBean.setOwnClickClose(true);
            });
        }
    }


    /**
     * Shows and wires an interactive entry view from a CMS field map. The view is hidden first, so
     * every early return leaves it hidden: a null map, an interactive_type other than 1, missing
     * or empty json, or an unparseable or null bean. Otherwise the parsed bean supplies the
     * duration for bindEntryData, the tap target and an optional icon.
     */
    static void bindInteractiveVideoEntry(final Context context, InteractiveVideoEntryView entryView, Map<String, Object> dataMap, final OnVideoJsonClickListener onVideoJsonClickListener) {
        entryView.hideEntry();
        if (dataMap == null || !isInteractiveEntryEnabled(dataMap.get("interactive_type"))) {
            return;
        }
        Object jsonObj = dataMap.get("json");
        if (jsonObj == null || TextUtils.isEmpty(String.valueOf(jsonObj))) {
            return;
        }
        // The json value may be any object; String.valueOf turns it into text before Gson parses
        // it. A parse exception is logged and ends binding.
        final InteractiveVideoEntryBean data;
        try {
            data = GsonUtil.getObject(String.valueOf(jsonObj), InteractiveVideoEntryBean.class);
        } catch (Exception e) {
            Log.e("CmsExtensionMethods", "parse interactive entry json failed", e);
            return;
        }
        if (data == null) {
            return;
        }
        entryView.bindEntryData(data.getDuration());
        // A component_value of 0 means there is no target, so the tap does nothing, not even
        // resetting the read progress. Otherwise the progress resets, the listener hears of the
        // tap before navigation, and routeDetail picks the destination.
        entryView.setOnReadFinishedClickListener(v -> {
            if (data.getComponent_value() == 0) {
                return;
            }
            entryView.resetReadProgress();
            if (onVideoJsonClickListener != null) {
                onVideoJsonClickListener.onClick();
            }
            routeDetail(context, v, data.getComponent_type(), data.getComponent_value());
        });
        // This uses the same lookup as the hotspots: a nonzero show_icon is a picture id, and only
        // a non-empty first url reaches setIconUrl.
        if (data.getShow_icon() != 0) {
            ComponentsPostData postData = new ComponentsPostData();
            postData.getPictures().add(data.getShow_icon());
            CmsApi.getInstance().getComponents(postData)
                    .compose(Transformer.<ComponentsBaseBean>switchSchedulers())
                    .subscribe(new CommonObserver<ComponentsBaseBean>() {
                        @Override
                        protected void onSuccess(ComponentsBaseBean componentsBaseBean) {
                            if (componentsBaseBean != null && componentsBaseBean.getPictures() != null && !componentsBaseBean.getPictures().isEmpty()
                                    && !TextUtils.isEmpty(componentsBaseBean.getPictures().get(0).getUrl())) {
                                entryView.setIconUrl(componentsBaseBean.getPictures().get(0).getUrl());
                            }
                        }

                        @Override
                        protected boolean isHideToast() {
                            return true;
                        }
                    });
        }
    }

    /**
     * Accepts a number, or anything whose text parses as a double, and returns true only when it
     * equals 1. Integer 1, 1.0 and the string "1.0" all pass, while null, 2, "" and "yes" give
     * false.
     */
    static boolean isInteractiveEntryEnabled(Object value) {
        if (value instanceof Number) {
            return Double.compare(((Number) value).doubleValue(), 1D) == 0;
        }
        if (value == null) {
            return false;
        }
        try {
            return Double.compare(Double.parseDouble(String.valueOf(value)), 1D) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Shared tap handler for hotspots. A zero component_value means there is no target and nothing
     * happens; otherwise the listener is notified before routing.
     */
    static void openVideoPoint(final Context context, View v, InteractiveVideoJsonBean.PointsDataBean pointsDataBean, OnVideoJsonClickListener onVideoJsonClickListener) {
        if (pointsDataBean.getComponent_value() != 0) {
            if (onVideoJsonClickListener != null) {
                onVideoJsonClickListener.onClick();
            }
            routeDetail(context, v, pointsDataBean.getComponent_type(), pointsDataBean.getComponent_value());
        }
    }

    /**
     * Opens the destination for a component type and id. Types not listed fall through the switch
     * with no effect. The bundle is final because the interaction branch fills it later, inside
     * the asynchronous callback.
     */
    static void routeDetail(final Context context, View v, String type, long value) {
        final Bundle bundle = new Bundle();
        switch (type) {
            case "audio":
            case "content":
            case "video":
            case "picture":
                RouteCenter.cmsRouter().routeContentDetails(context, value);
                break;
            case "red-packet":
                // checkLogin gates the red packet; when it returns false, nothing else happens
                // here.
                if (AppUserManager.getInstance().checkLogin(context)) {
                    RouteCenter.userCenterRouter().grapRedPacket(value, v, context);
                }
                break;
            // The interaction record is fetched first. Only the first record's type and id build
            // the page address, and an empty result shows a toast instead of opening a page.
            case "interaction":
                InteractionApi.getInteractionInstance().getInteractionsInfoData(value + "")
                        .compose(Transformer.<ArrayList<InteractionLocalListInfoBean>>switchSchedulers())
                        .subscribe(new CommonObserver<ArrayList<InteractionLocalListInfoBean>>() {
                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                            }

                            @Override
                            protected void onSuccess(ArrayList<InteractionLocalListInfoBean> interactionLocalListInfoBeans) {
                                if (interactionLocalListInfoBeans != null && !interactionLocalListInfoBeans.isEmpty()) {
                                    String webUrl = getWebUrl(interactionLocalListInfoBeans.get(0).getType(), interactionLocalListInfoBeans.get(0).getId());
                                    bundle.putString("BaseAndroidWebFragment_web_url", webUrl);
                                    WhiteTopBarActRouter.routeAct(context, com.norrenia.core.common_components.web.CanGoBackWebFragment.class.getName(), "详情", "", bundle);
                                } else
                                    ToastUtils.showToast("活动暂未开启");
                            }
                        });
                break;
            // Commodity and shop open in-app web pages under the mobile web base, e.g. base +
            // "/eshop/shops/" + 7.
            case "commodity":
                bundle.putString("BaseAndroidWebFragment_web_url", AppApiManager.getInstance().getMobileWebUrl() + "/eshop/commodities/" + value);
                WhiteTopBarActRouter.routeAct(context, com.norrenia.core.common_components.web.CanGoBackWebFragment.class.getName(), "详情", "", bundle);
                break;
            case "shop":
                bundle.putString("BaseAndroidWebFragment_web_url", AppApiManager.getInstance().getMobileWebUrl() + "/eshop/shops/" + value);
                WhiteTopBarActRouter.routeAct(context, com.norrenia.core.common_components.web.CanGoBackWebFragment.class.getName(), "详情", "", bundle);
                break;
            case "show":
                // The live room screen comes from a service looked up through ModuleContext; the
                // final false argument is passed through unchanged.
                ILiveRoomService liveRoomService = ModuleContext.getInstance().getServiceInstanceByType(ILiveRoomService.class);
                liveRoomService.navigationLiveServiceRoomActivity(context, value, false);
                break;
        }
    }

    /**
     * Maps an interaction type code to its path segment and appends the id, then prefixes the
     * mobile web base and "/interaction/". For example, type 3 with id 42 gives base +
     * "/interaction/vote/42", and type 100 maps to activity-chains.
     */
    static String getWebUrl(int type, long id) {
        String interactionPath = null;
        if (type == 1) {//抽奖
            interactionPath = "lottery/" + id;
        } else if (type == 2) {//问卷
            interactionPath = "questionnaire/" + id;
        } else if (type == 3) {//投票
            interactionPath = "vote/" + id;
        } else if (type == 4) {//报名
            interactionPath = "signup/" + id;
        } else if (type == 5) {//问答
            interactionPath = "quiz/" + id;
        } else if (type == 6) {//答疑
            interactionPath = "qa/" + id;
        } else if (type == 100) {
            interactionPath = "activity-chains/" + id;
        }
        String webUrl = AppApiManager.getInstance().getMobileWebUrl() + "/interaction/" + interactionPath;
        Log.e("TAG", "web url == " + webUrl);
        return webUrl;
    }
}
