/*
 * Holds typed references to the views of the radio station screen's layout, so callers reach each
 * child without repeated lookups. Callers either inflate R.layout.music_activity_radio_station
 * through one of the inflate overloads or pass an existing root to bind. Both paths end in bind,
 * which resolves each required child by ID and passes them all to the private constructor. The
 * root must be a StateLayout, and it is exposed both through getRoot and through the public
 * rootStateLayout field. If any required child is absent, no binding is returned and a
 * NullPointerException names the first missing ID.
 */
package com.welmenia.media.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.welmenia.media.expandabletextview.SpannableTextView;
import com.welmenia.media.imageview.RoundCornerImageView;
import com.welmenia.media.music.R;
import com.welmenia.media.widget.statelayout.StateLayout;
import com.welmenia.media.widget.toolbar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once by the private constructor, so instances come only from
 * inflate or bind and never point at a different view later.
 */
public final class MusicActivityRadioStationBinding implements ViewBinding {
  /**
   * Holds the same object as rootStateLayout, since bind casts the root once for each.
   */
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView current;

  @NonNull
  public final AppCompatTextView ivCollect;

  @NonNull
  public final RoundCornerImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView ivTime;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final FrameLayout llCover;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ConstraintLayout llRadioDetail;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not found by ID: bind casts the root view itself into this field.
   */
  @NonNull
  public final StateLayout rootStateLayout;

  /**
   * A separate lookup by R.id.stateLayout, distinct from the root-level rootStateLayout field.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView total;

  @NonNull
  public final SpannableTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDatePick;

  @NonNull
  public final AppCompatTextView tvExchange;

  @NonNull
  public final AppCompatTextView tvStationName;

  @NonNull
  public final View view;

  /**
   * Performs no checks of its own and relies on bind having confirmed that every argument is
   * non-null.
   */
  private MusicActivityRadioStationBinding(@NonNull StateLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView current,
      @NonNull AppCompatTextView ivCollect, @NonNull RoundCornerImageView ivCover,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView ivTime,
      @NonNull AppCompatImageView ivTop, @NonNull FrameLayout llCover,
      @NonNull LinearLayout llProgress, @NonNull ConstraintLayout llRadioDetail,
      @NonNull SeekBar progress, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull StateLayout rootStateLayout,
      @NonNull StateLayout stateLayout, @NonNull TitleBar titleBar, @NonNull Toolbar toolbar,
      @NonNull TextView total, @NonNull SpannableTextView tvContent,
      @NonNull AppCompatTextView tvDatePick, @NonNull AppCompatTextView tvExchange,
      @NonNull AppCompatTextView tvStationName, @NonNull View view) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.current = current;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.ivTime = ivTime;
    this.ivTop = ivTop;
    this.llCover = llCover;
    this.llProgress = llProgress;
    this.llRadioDetail = llRadioDetail;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootStateLayout = rootStateLayout;
    this.stateLayout = stateLayout;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.total = total;
    this.tvContent = tvContent;
    this.tvDatePick = tvDatePick;
    this.tvExchange = tvExchange;
    this.tvStationName = tvStationName;
    this.view = view;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    // Returns the exact view given to bind, which for an inflated binding is the root of the
    // layout.
    return rootView;
  }

  @NonNull
  public static MusicActivityRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root sits detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicActivityRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, still passing parent so the root gets layout
    // params suited to that parent. Attaching happens separately so that root stays the layout's
    // own root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.music_activity_radio_station, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicActivityRadioStationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. Reaching the
    // return inside means every required view was found.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent, only the first one in
      // this order is reported.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      AppCompatTextView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundCornerImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_time;
      AppCompatTextView ivTime = rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      FrameLayout llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_radio_detail;
      ConstraintLayout llRadioDetail = rootView.findViewById(id);
      if (llRadioDetail == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is not updated here. A root that is not a StateLayout fails
      // with a ClassCastException rather than the missing-view message.
      StateLayout rootStateLayout = (StateLayout) rootView;

      id = R.id.stateLayout;
      StateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_content;
      SpannableTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date_pick;
      AppCompatTextView tvDatePick = rootView.findViewById(id);
      if (tvDatePick == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      AppCompatTextView tvExchange = rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      AppCompatTextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so it and rootStateLayout hold one
      // object.
      return new MusicActivityRadioStationBinding((StateLayout) rootView, appBarLayout, current,
          ivCollect, ivCover, ivPlay, ivTime, ivTop, llCover, llProgress, llRadioDetail, progress,
          recyclerView, refreshLayout, rootStateLayout, stateLayout, titleBar, toolbar, total,
          tvContent, tvDatePick, tvExchange, tvStationName, view);
    }
    // For example, if only the toolbar is absent, every earlier lookup succeeds and id is left at
    // R.id.toolbar. getResourceName then returns its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required child, whether the root came from inflate or was
    // passed to bind directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
