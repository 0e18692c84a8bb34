/*
 * Binds the four child views of a playlist row from R.layout.music_playlist_item. It either
 * inflates the layout or wraps an existing root, and both routes go through bind. That method
 * looks each child up by ID in a fixed order and fails fast with a NullPointerException naming the
 * first one absent.
 */
package com.welmenia.media.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welmenia.media.music.R;

public final class MusicPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlaying;

  @NonNull
  public final View step;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvSongTime;

  private MusicPlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlaying, @NonNull View step,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvSongTime) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.step = step;
    this.tvSongName = tvSongName;
    this.tvSongTime = tvSongTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the row itself as the returned root. The parent
    // only contributes layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.music_playlist_item, parent, false);
    // When this is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlaylistItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's ID.
    int id;
    // A break from any failed lookup skips the return and reaches the throw, with id left at the
    // missing view's ID.
    missingId: {
      id = R.id.iv_playing;
      AppCompatImageView ivPlaying = rootView.findViewById(id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.step;
      View step = rootView.findViewById(id);
      if (step == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_songTime;
      AppCompatTextView tvSongTime = rootView.findViewById(id);
      if (tvSongTime == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws a
      // ClassCastException.
      return new MusicPlaylistItemBinding((ConstraintLayout) rootView, ivPlaying, step, tvSongName,
          tvSongTime);
    }
    // For example, when only tv_songTime is absent, id holds R.id.tv_songTime, and its resource
    // name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
