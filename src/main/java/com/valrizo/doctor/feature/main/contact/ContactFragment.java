/*
 * Screen that lists contacts, filters them as the user types, refreshes on a swipe down and opens
 * a detail screen when a row is tapped. Dependencies are injected in onAttach. onViewCreated then
 * gets ContactViewModel, observes its fetch event, wires the search box and the list, and starts a
 * first fetch. Each fetch or search result comes back as a Response whose status drives the
 * loading views and the adapter. Typing and the keyboard search action both go to the view model's
 * searchContacts.
 */
package com.valrizo.doctor.feature.main.contact;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.model.Contact;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class ContactFragment extends ToolbarFragment
        implements ContactAdapter.OnContactSelectedListener,
        SwipeRefreshLayout.OnRefreshListener {
    private ContactViewModel mViewModel;
    private ContactAdapter mContactAdapter;

    @BindView(R.id.edit_search)
    EditText searchEdit;
    @BindView(R.id.recycler_contact)
    RecyclerView contactRecycler;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;
    @BindView(R.id.swipe_refresh_contact)
    SwipeRefreshLayout contactSwipeRefresh;

    @Inject ViewModelFactory mViewModelFactory;
    @Inject MainNavigator mNavigator;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model must exist before it is observed. The adapter must be created in
        // initContactList before fetchContacts can deliver a result to showContactList.
        initViewModel();
        observerViewModel();

        initSearchView();
        initContactList();

        fetchContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void updateActionBar() {
        initActionBar(false, getString(R.string.title_contact));
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ContactViewModel.class);
    }

    private void observerViewModel() {
        // LiveData delivers the latest value once this fragment's view is started, so a LOADING
        // posted before that is not lost.
        mViewModel.getFetchContactsEvent()
                .observe(getViewLifecycleOwner(), this::processFetchContactsEvent);
    }

    private void initSearchView() {
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Pressing search resends the current text; the view model drops it if it equals
                // the last debounced key.
                search(searchEdit.getText());
                return true;
            }
            return false;
        });
    }

    private void initContactList() {
        contactRecycler.setLayoutManager(
                new LinearLayoutManager(mContext));
        // Tells the list that its own size does not depend on the adapter contents, so it can skip
        // re-measuring itself when the list changes.
        contactRecycler.setHasFixedSize(true);
        contactRecycler.setItemAnimator(new DefaultItemAnimator());

        // The gap between rows is read from a dimension resource and truncated to whole pixels.
        int spaceHeight = (int) getResources().getDimension(R.dimen._5dp);
        contactRecycler.addItemDecoration(new VerticalSpaceItemDecoration(spaceHeight));

        mContactAdapter = new ContactAdapter(this);
        contactRecycler.setAdapter(mContactAdapter);

        contactSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        contactSwipeRefresh.setOnRefreshListener(this);
    }

    private void fetchContacts() {
        mViewModel.fetchContacts();
    }

    private void processFetchContactsEvent(Response<List<Contact>> event) {
        if (event == null) return;

        // LOADING swaps the list for the progress bar. SUCCESS and ERROR bring the list back, so
        // after an error the last contacts shown stay visible.
        switch (event.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showContactList(event.data);
                break;
            case ERROR:
                hideLoading();
                if (event.error != null) {
                    showToast(event.error.getMessage());
                }
                break;
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        contactRecycler.setVisibility(View.GONE);
        // The swipe spinner is cleared because the progress bar already shows loading, so a
        // pull-to-refresh shows only one indicator.
        contactSwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        contactRecycler.setVisibility(View.VISIBLE);
        contactSwipeRefresh.setRefreshing(false);
    }

    private void showContactList(List<Contact> data) {
        // A SUCCESS with null data leaves the current list as it is.
        if (data == null) return;

        mContactAdapter.update(data);
    }

    @Override
    public void onRefresh() {
        fetchContacts();
    }

    @OnTextChanged(R.id.edit_search)
    void search(CharSequence searchKey) {
        mViewModel.searchContacts(searchKey.toString());
    }

    @Override
    public void onContactSelected(Contact contact, int position) {
        if (contact == null) return;

        mNavigator.openContactDetailScreen(contact);
    }
}
