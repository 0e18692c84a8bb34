/*
 * Binds the views of the music_activity_album layout to typed, non-null fields, so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated tree straight to
 * bind. bind looks up each required id under the root in a fixed order and builds the object only
 * when every lookup succeeds. The first absent id stops the process with a NullPointerException
 * that names it. The root itself must be a StateLayout, and it is held both as the private root
 * and as rootStateLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.welmenia.media.expandabletextview.SpannableTextView;
import com.welmenia.media.imageview.RoundCornerImageView;
import com.welmenia.media.music.R;
import com.welmenia.media.widget.statelayout.StateLayout;
import com.welmenia.media.widget.toolbar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MusicActivityAlbumBinding implements ViewBinding {
  /**
   * Reached from outside only through getRoot, which returns it typed as StateLayout rather than
   * as a plain View.
   */
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivAuthor;

  /**
   * Typed as AppCompatTextView, so the view under iv_collect in the layout must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivCollect;

  @NonNull
  public final RoundCornerImageView ivCover;

  @NonNull
  public final AppCompatImageView ivIntroduction;

  @NonNull
  public final AppCompatImageView ivPlayAll;

  @NonNull
  public final AppCompatImageView ivPlayNum;

  @NonNull
  public final AppCompatImageView ivTopCover;

  @NonNull
  public final FrameLayout llCover;

  @NonNull
  public final LinearLayoutCompat llPlayAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same object as the root: bind does not look it up by id but takes it by casting the root.
   */
  @NonNull
  public final StateLayout rootStateLayout;

  /**
   * Found by its own lookup of R.id.stateLayout, unlike rootStateLayout, which is the root itself.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final SpannableTextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvOrder;

  @NonNull
  public final AppCompatTextView tvPlayAll;

  @NonNull
  public final AppCompatTextView tvPlayAllText;

  @NonNull
  public final AppCompatTextView tvPlayNum;

  private MusicActivityAlbumBinding(@NonNull StateLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView ivAuthor,
      @NonNull AppCompatTextView ivCollect, @NonNull RoundCornerImageView ivCover,
      @NonNull AppCompatImageView ivIntroduction, @NonNull AppCompatImageView ivPlayAll,
      @NonNull AppCompatImageView ivPlayNum, @NonNull AppCompatImageView ivTopCover,
      @NonNull FrameLayout llCover, @NonNull LinearLayoutCompat llPlayAll,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StateLayout rootStateLayout, @NonNull StateLayout stateLayout,
      @NonNull TitleBar titleBar, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAlbumName,
      @NonNull AppCompatTextView tvAuthor, @NonNull SpannableTextView tvIntroduction,
      @NonNull AppCompatTextView tvOrder, @NonNull AppCompatTextView tvPlayAll,
      @NonNull AppCompatTextView tvPlayAllText, @NonNull AppCompatTextView tvPlayNum) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivAuthor = ivAuthor;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivIntroduction = ivIntroduction;
    this.ivPlayAll = ivPlayAll;
    this.ivPlayNum = ivPlayNum;
    this.ivTopCover = ivTopCover;
    this.llCover = llCover;
    this.llPlayAll = llPlayAll;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootStateLayout = rootStateLayout;
    this.stateLayout = stateLayout;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.tvAlbumName = tvAlbumName;
    this.tvAuthor = tvAuthor;
    this.tvIntroduction = tvIntroduction;
    this.tvOrder = tvOrder;
    this.tvPlayAll = tvPlayAll;
    this.tvPlayAllText = tvPlayAllText;
    this.tvPlayNum = tvPlayNum;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached; the caller is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is passed
    // only so the inflater can build layout params suited to it, and any attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.music_activity_album, parent, false);
    // With attachToParent true the parent must be non-null; a null parent here throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static MusicActivityAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Labeled block: each failed lookup jumps past the return to the error code, with id still
    // holding the id that failed. Lookups run in the order below, so only the first absent id is
    // reported. For example, if both iv_cover and toolbar are missing, the block exits at iv_cover
    // and the message names that one.
    missingId: {
      id = R.id.app_bar_layout;
      // findViewById searches the tree under rootView and returns null when no view has the id.
      // Its result is cast to the declared type on assignment, so a type mismatch in the layout
      // throws ClassCastException instead of taking the missing-id path.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_author;
      AppCompatImageView ivAuthor = rootView.findViewById(id);
      if (ivAuthor == null) {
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

      id = R.id.iv_introduction;
      AppCompatImageView ivIntroduction = rootView.findViewById(id);
      if (ivIntroduction == null) {
        break missingId;
      }

      id = R.id.iv_play_all;
      AppCompatImageView ivPlayAll = rootView.findViewById(id);
      if (ivPlayAll == null) {
        break missingId;
      }

      id = R.id.iv_play_num;
      AppCompatImageView ivPlayNum = rootView.findViewById(id);
      if (ivPlayNum == null) {
        break missingId;
      }

      id = R.id.iv_top_cover;
      AppCompatImageView ivTopCover = rootView.findViewById(id);
      if (ivTopCover == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      FrameLayout llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.ll_play_all;
      LinearLayoutCompat llPlayAll = rootView.findViewById(id);
      if (llPlayAll == null) {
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

      // The root is cast rather than looked up, so a layout whose root is not a StateLayout throws
      // ClassCastException here, after the earlier lookups have already passed.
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

      id = R.id.tv_album_name;
      AppCompatTextView tvAlbumName = rootView.findViewById(id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      // SpannableTextView comes from the project's own widget package; the layout must declare
      // that class or a subclass at tv_introduction.
      SpannableTextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_order;
      AppCompatTextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_play_all;
      AppCompatTextView tvPlayAll = rootView.findViewById(id);
      if (tvPlayAll == null) {
        break missingId;
      }

      id = R.id.tv_play_all_text;
      AppCompatTextView tvPlayAllText = rootView.findViewById(id);
      if (tvPlayAllText == null) {
        break missingId;
      }

      id = R.id.tv_play_num;
      AppCompatTextView tvPlayNum = rootView.findViewById(id);
      if (tvPlayNum == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the private
      // field.
      return new MusicActivityAlbumBinding((StateLayout) rootView, appBarLayout, ivAuthor, ivCollect,
          ivCover, ivIntroduction, ivPlayAll, ivPlayNum, ivTopCover, llCover, llPlayAll,
          recyclerView, refreshLayout, rootStateLayout, stateLayout, titleBar, toolbar, tvAlbumName,
          tvAuthor, tvIntroduction, tvOrder, tvPlayAll, tvPlayAllText, tvPlayNum);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // tells which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of inflate or bind to the caller unless caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
