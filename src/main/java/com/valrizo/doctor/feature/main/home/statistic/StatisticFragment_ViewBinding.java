/*
 * Binds StatisticFragment's three view fields by looking up each id in the given root view and
 * checking its type, and unbind clears them again. A missing or wrongly typed view fails at
 * construction rather than at first use.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class StatisticFragment_ViewBinding implements Unbinder {
  private StatisticFragment target;

  @UiThread
  public StatisticFragment_ViewBinding(StatisticFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing from source
    // or has another type.
    target.statisticRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_statistic, "field 'statisticRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.statisticSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_statistic, "field 'statisticSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticFragment target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    // Nulling the fields drops the fragment's references to views of a layout that is going away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticRecycler = null;
    target.loadingProgress = null;
    target.statisticSwipeRefresh = null;
  }
}
