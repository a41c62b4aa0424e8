/*
 * Connects ContactFragment's layout to its fields. The constructor finds the search box, list,
 * progress bar and swipe layout in the given view, assigns them, and attaches a text watcher that
 * calls the fragment's search on each text change. unbind reverses this by nulling the fields and
 * removing the watcher, and can run only once.
 */
package com.valrizo.doctor.feature.main.contact;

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

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View searchEditView;

  private TextWatcher searchEditTextWatcher;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the message names the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'searchEdit' and method 'search'");
    target.searchEdit = Utils.castView(view, R.id.edit_search, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, passing the full current text, so every keystroke reaches
        // search.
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
    target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'contactRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.contactSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_contact, "field 'contactSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind fails here, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.contactRecycler = null;
    target.loadingProgress = null;
    target.contactSwipeRefresh = null;

    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    // The watcher has been removed, so the EditText no longer calls into the fragment.
    searchEditTextWatcher = null;
    searchEditView = null;
  }
}
