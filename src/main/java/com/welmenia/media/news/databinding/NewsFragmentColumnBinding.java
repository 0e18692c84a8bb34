/*
 * Binds the news_fragment_column layout to typed fields. inflate inflates the layout and hands its
 * root to bind, which looks up each required child by id and fails with the resource name of the
 * id it could not find. The layout's root is itself the StateLayout, so getRoot and stateLayout
 * return the same view.
 */
package com.welmenia.media.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tornerex.dsltablayout.DslTabLayout;
import com.welmenia.media.news.R;
import com.welmenia.media.widget.statelayout.StateLayout;

public final class NewsFragmentColumnBinding implements ViewBinding {
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final DslTabLayout dslTabLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final FrameLayout tabLayoutRoot;

  @NonNull
  public final ViewPager viewPager;

  private NewsFragmentColumnBinding(@NonNull StateLayout rootView, @NonNull View divider,
      @NonNull DslTabLayout dslTabLayout, @NonNull StateLayout stateLayout,
      @NonNull FrameLayout tabLayoutRoot, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.dslTabLayout = dslTabLayout;
    this.stateLayout = stateLayout;
    this.tabLayoutRoot = tabLayoutRoot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFragmentColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params. addView then attaches
    // the view, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.news_fragment_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentColumnBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so breaking out of this block leaves the id of the
    // view that was not found. A layout without view_pager gives a message ending in that id's
    // resource name, such as "<package>:id/view_pager".
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dsl_tab_layout;
      DslTabLayout dslTabLayout = rootView.findViewById(id);
      if (dslTabLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a StateLayout fails here with a
      // cast error instead of the missing-id message.
      StateLayout stateLayout = (StateLayout) rootView;

      id = R.id.tab_layout_root;
      FrameLayout tabLayoutRoot = rootView.findViewById(id);
      if (tabLayoutRoot == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new NewsFragmentColumnBinding((StateLayout) rootView, divider, dslTabLayout,
          stateLayout, tabLayoutRoot, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
