/*
 * Binds NotificationFragment's three view fields to views found by id under the given root view,
 * and clears them again in unbind.
 */
package com.valrizo.doctor.feature.main.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws at binding time
    // with the quoted field name in the message, rather than leaving the field null.
    target.notificationRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_notification, "field 'notificationRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.notificationSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_notification, "field 'notificationSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // unbind can run only once. target is nulled first, so a second call hits this check and
    // throws instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRecycler = null;
    target.loadingProgress = null;
    target.notificationSwipeRefresh = null;
  }
}
