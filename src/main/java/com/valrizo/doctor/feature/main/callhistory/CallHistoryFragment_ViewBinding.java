/*
 * Binds the four view fields of CallHistoryFragment from an inflated view tree and wires the
 * search field's text changes to its search method. The constructor looks each view up by id and
 * casts it, failing with an exception naming the field when a view is missing or of the wrong
 * type. unbind undoes all of this by clearing the fields and removing the text watcher, and it may
 * run only once.
 */
package com.valrizo.doctor.feature.main.callhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class CallHistoryFragment_ViewBinding implements Unbinder {
  private CallHistoryFragment target;

  private View view7f090072;

  private TextWatcher view7f090072TextWatcher;

  @UiThread
  public CallHistoryFragment_ViewBinding(CallHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'searchEdit' and method 'search'");
    target.searchEdit = Utils.castView(view, R.id.edit_search, "field 'searchEdit'", EditText.class);
    // The search view and its watcher are kept so unbind can remove exactly this listener later.
    view7f090072 = view;
    view7f090072TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Every change reaches search, including each keystroke and any programmatic setText; the
        // view model's debounce collapses them.
        target.search(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090072TextWatcher);
    target.callHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_call_history, "field 'callHistoryRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.callHistorySwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_call_history, "field 'callHistorySwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.callHistoryRecycler = null;
    target.loadingProgress = null;
    target.callHistorySwipeRefresh = null;

    ((TextView) view7f090072).removeTextChangedListener(view7f090072TextWatcher);
    view7f090072TextWatcher = null;
    view7f090072 = null;
  }
}
