/*
 * Binds MessageFragment's views by id and links the search box's text changes to
 * MessageFragment.search. The constructor finds each required view, assigns it to the fragment's
 * field and attaches a TextWatcher. unbind reverses this once, clearing the fields and detaching
 * the watcher so the fragment no longer holds the old views.
 */
package com.valrizo.doctor.feature.main.message;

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

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so unbind can remove the watcher from the same view it was added to.
   */
  private View searchEditView;

  private TextWatcher searchEditTextWatcher;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for the error raised when the required
    // view is absent.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'searchEdit' and method 'search'");
    target.searchEdit = Utils.castView(view, R.id.edit_search, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Forwards each text change as it happens; the before and after callbacks do nothing.
        target.search(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.chatDialogRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_chat_dialog, "field 'chatDialogRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.chatDialogSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_chat_dialog, "field 'chatDialogSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The target is read, then nulled, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.chatDialogRecycler = null;
    target.loadingProgress = null;
    target.chatDialogSwipeRefresh = null;

    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditView = null;
  }
}
