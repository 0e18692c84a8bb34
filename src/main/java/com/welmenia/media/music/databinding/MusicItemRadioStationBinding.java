/*
 * Binds the views of one radio station list item, built from R.layout.music_item_radio_station by
 * inflate or from an existing root by bind. Both inflate overloads hand the inflated root to bind,
 * which resolves each child by ID and builds the binding only when all of them exist. The root
 * must be a ConstraintLayout and serves both as getRoot's result and as the clRoot field. A
 * missing child yields a NullPointerException naming the first absent ID.
 */
package com.welmenia.media.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welmenia.media.music.R;

public final class MusicItemRadioStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flState;

  @NonNull
  public final AppCompatImageView ivLive;

  @NonNull
  public final AppCompatTextView tvAuthorName;

  @NonNull
  public final AppCompatTextView tvStationName;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTimeGap;

  @NonNull
  public final AppCompatTextView tvTimeLong;

  @NonNull
  public final View viewChecked;

  /**
   * Stores the views as given and does no null checks, since bind has already verified each one.
   */
  private MusicItemRadioStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flState,
      @NonNull AppCompatImageView ivLive, @NonNull AppCompatTextView tvAuthorName,
      @NonNull AppCompatTextView tvStationName, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTimeGap, @NonNull AppCompatTextView tvTimeLong,
      @NonNull View viewChecked) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flState = flState;
    this.ivLive = ivLive;
    this.tvAuthorName = tvAuthorName;
    this.tvStationName = tvStationName;
    this.tvStatus = tvStatus;
    this.tvTimeGap = tvTimeGap;
    this.tvTimeLong = tvTimeLong;
    this.viewChecked = viewChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the returned root is always
    // the item's own view. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.music_item_radio_station, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemRadioStationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's ID.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Completing it means every
    // child was found.
    missingId: {
      // clRoot is the root itself, not a lookup, so id is untouched and a root of another type
      // fails with a ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fl_state;
      FrameLayout flState = rootView.findViewById(id);
      if (flState == null) {
        break missingId;
      }

      id = R.id.iv_live;
      AppCompatImageView ivLive = rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      AppCompatTextView tvAuthorName = rootView.findViewById(id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      AppCompatTextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time_gap;
      AppCompatTextView tvTimeGap = rootView.findViewById(id);
      if (tvTimeGap == null) {
        break missingId;
      }

      id = R.id.tv_time_long;
      AppCompatTextView tvTimeLong = rootView.findViewById(id);
      if (tvTimeLong == null) {
        break missingId;
      }

      id = R.id.view_checked;
      View viewChecked = rootView.findViewById(id);
      if (viewChecked == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so getRoot and clRoot
      // return the same view.
      return new MusicItemRadioStationBinding((ConstraintLayout) rootView, clRoot, flState, ivLive,
          tvAuthorName, tvStationName, tvStatus, tvTimeGap, tvTimeLong, viewChecked);
    }
    // For example, if tv_status is absent, the earlier lookups succeed and id holds
    // R.id.tv_status. Its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
