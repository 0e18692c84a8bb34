/*
 * Binds the views of the music_activity_music_mian layout to typed public fields, holding the root
 * as a FrameLayout. Both inflate overloads inflate the layout and hand the result to bind, and
 * callers with an existing tree can call bind directly. bind resolves every id in a fixed sequence
 * and constructs the object only at the end, so an instance never holds a null view. An absent id
 * stops the sequence and is reported by resource name in a NullPointerException. A view of the
 * wrong class surfaces as ClassCastException instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.welmenia.media.imageview.RoundCornerImageView;
import com.welmenia.media.music.R;
import com.welmenia.media.widget.toolbar.TitleBar;

import eightbitlab.com.blurview.BlurView;

public final class MusicActivityMusicMianBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the only field not found by id: it is the view passed to bind, cast
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final LinearLayout interactCollect;

  @NonNull
  public final LinearLayout interactComment;

  @NonNull
  public final LinearLayout interactLike;

  /**
   * Typed as plain View, so whatever class the layout uses under interact_line is accepted without
   * a cast failure.
   */
  @NonNull
  public final View interactLine;

  @NonNull
  public final LinearLayout interactPlaylist;

  @NonNull
  public final LinearLayout interactShare;

  @NonNull
  public final AppCompatImageView ivClock;

  /**
   * A LottieAnimationView rather than an image view like the neighbouring fields; the layout's
   * iv_collect entry must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView ivCollect;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivPlayingBg;

  @NonNull
  public final AppCompatImageView ivPlaylist;

  @NonNull
  public final AppCompatImageView ivPrev;

  @NonNull
  public final RoundCornerImageView ivSongCover;

  @NonNull
  public final AppCompatImageView ivSpeed;

  @NonNull
  public final LinearLayout llAuthor;

  @NonNull
  public final ConstraintLayout llControl;

  @NonNull
  public final FlexboxLayout llInteraction;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvArtist;

  @NonNull
  public final AppCompatTextView tvCollect;

  @NonNull
  public final AppCompatTextView tvComment;

  /**
   * Typed as TextView, while most text fields here use AppCompatTextView. Because
   * AppCompatTextView extends TextView, the layout may declare either class for tvCurrentTime and
   * the cast in bind still passes; tvTotalTime works the same way.
   */
  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final AppCompatTextView tvLike;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Only bind calls this, after each argument has passed its null check; the arguments come in the
   * same order as the fields they fill.
   */
  private MusicActivityMusicMianBinding(@NonNull FrameLayout rootView,
      @NonNull BlurView blurView, @NonNull FrameLayout flPlay,
      @NonNull LinearLayout interactCollect, @NonNull LinearLayout interactComment,
      @NonNull LinearLayout interactLike, @NonNull View interactLine,
      @NonNull LinearLayout interactPlaylist, @NonNull LinearLayout interactShare,
      @NonNull AppCompatImageView ivClock, @NonNull LottieAnimationView ivCollect,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatImageView ivPlayingBg,
      @NonNull AppCompatImageView ivPlaylist, @NonNull AppCompatImageView ivPrev,
      @NonNull RoundCornerImageView ivSongCover, @NonNull AppCompatImageView ivSpeed,
      @NonNull LinearLayout llAuthor, @NonNull ConstraintLayout llControl,
      @NonNull FlexboxLayout llInteraction, @NonNull LinearLayout llProgress,
      @NonNull SeekBar sbProgress, @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvArtist,
      @NonNull AppCompatTextView tvCollect, @NonNull AppCompatTextView tvComment,
      @NonNull TextView tvCurrentTime, @NonNull AppCompatTextView tvLike,
      @NonNull AppCompatTextView tvSongName, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.flPlay = flPlay;
    this.interactCollect = interactCollect;
    this.interactComment = interactComment;
    this.interactLike = interactLike;
    this.interactLine = interactLine;
    this.interactPlaylist = interactPlaylist;
    this.interactShare = interactShare;
    this.ivClock = ivClock;
    this.ivCollect = ivCollect;
    this.ivLike = ivLike;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPlayingBg = ivPlayingBg;
    this.ivPlaylist = ivPlaylist;
    this.ivPrev = ivPrev;
    this.ivSongCover = ivSongCover;
    this.ivSpeed = ivSpeed;
    this.llAuthor = llAuthor;
    this.llControl = llControl;
    this.llInteraction = llInteraction;
    this.llProgress = llProgress;
    this.sbProgress = sbProgress;
    this.titleBar = titleBar;
    this.tvArtist = tvArtist;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvCurrentTime = tvCurrentTime;
    this.tvLike = tvLike;
    this.tvSongName = tvSongName;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicActivityMusicMianBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the inflated root carries no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicActivityMusicMianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Passing parent only lets it build layout params suited to
    // that parent, and the optional attach is done by hand on the next lines.
    View root = inflater.inflate(R.layout.music_activity_music_mian, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then fails, the root has already been added to parent and stays there.
    return bind(root);
  }

  @NonNull
  public static MusicActivityMusicMianBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every failed check breaks out of this labeled block to the error path below, with id set to
    // the id just tried. Success returns from inside the block, so the code after it runs only on
    // failure, and ids after the failing one are never looked up.
    missingId: {
      id = R.id.blur_view;
      // findViewById returns null when no view in the tree under rootView carries the id. Its
      // generic result is cast to the local's type on assignment, so the layout's class for each
      // id must match or be a subclass.
      BlurView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.flPlay;
      FrameLayout flPlay = rootView.findViewById(id);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.interact_collect;
      LinearLayout interactCollect = rootView.findViewById(id);
      if (interactCollect == null) {
        break missingId;
      }

      id = R.id.interact_comment;
      LinearLayout interactComment = rootView.findViewById(id);
      if (interactComment == null) {
        break missingId;
      }

      id = R.id.interact_like;
      LinearLayout interactLike = rootView.findViewById(id);
      if (interactLike == null) {
        break missingId;
      }

      id = R.id.interact_line;
      View interactLine = rootView.findViewById(id);
      if (interactLine == null) {
        break missingId;
      }

      id = R.id.interact_playlist;
      LinearLayout interactPlaylist = rootView.findViewById(id);
      if (interactPlaylist == null) {
        break missingId;
      }

      id = R.id.interact_share;
      LinearLayout interactShare = rootView.findViewById(id);
      if (interactShare == null) {
        break missingId;
      }

      id = R.id.ivClock;
      AppCompatImageView ivClock = rootView.findViewById(id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      LottieAnimationView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlayingBg;
      AppCompatImageView ivPlayingBg = rootView.findViewById(id);
      if (ivPlayingBg == null) {
        break missingId;
      }

      id = R.id.ivPlaylist;
      AppCompatImageView ivPlaylist = rootView.findViewById(id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      AppCompatImageView ivPrev = rootView.findViewById(id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.iv_songCover;
      // The ids do not follow the field names exactly: this field uses iv_songCover, and others
      // mix camelCase and underscores. An id renamed in the layout must therefore be renamed on
      // its matching line here too, or the code no longer compiles.
      RoundCornerImageView ivSongCover = rootView.findViewById(id);
      if (ivSongCover == null) {
        break missingId;
      }

      id = R.id.ivSpeed;
      AppCompatImageView ivSpeed = rootView.findViewById(id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.ll_author;
      LinearLayout llAuthor = rootView.findViewById(id);
      if (llAuthor == null) {
        break missingId;
      }

      id = R.id.ll_control;
      ConstraintLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_interaction;
      FlexboxLayout llInteraction = rootView.findViewById(id);
      if (llInteraction == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar sbProgress = rootView.findViewById(id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      AppCompatTextView tvArtist = rootView.findViewById(id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      AppCompatTextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_like;
      AppCompatTextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root cast is the last step, so a layout whose root is not a FrameLayout passes every
      // lookup and then throws ClassCastException here.
      return new MusicActivityMusicMianBinding((FrameLayout) rootView, blurView, flPlay,
          interactCollect, interactComment, interactLike, interactLine, interactPlaylist,
          interactShare, ivClock, ivCollect, ivLike, ivNext, ivPlay, ivPlayingBg, ivPlaylist, ivPrev,
          ivSongCover, ivSpeed, llAuthor, llControl, llInteraction, llProgress, sbProgress, titleBar,
          tvArtist, tvCollect, tvComment, tvCurrentTime, tvLike, tvSongName, tvTotalTime);
    }
    // getResourceName gives the full name of the failing id. For example, a missing sbProgress
    // yields a string ending in id/sbProgress, which makes the message point at the right view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it reaches whoever called inflate or bind unless caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
