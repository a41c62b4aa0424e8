/*
 * Shows the paged list of notifications and opens a detail screen when one is tapped. On view
 * creation it builds a NotificationViewModel, observes its full-fetch and load-more LiveData,
 * wires the RecyclerView, adapter, pull-to-refresh and endless-scroll listener, then asks for the
 * first page. Pull-to-refresh repeats that first fetch, and the scroll listener calls
 * loadMoreNotifications. Each result arrives as a Response whose status drives the progress bar,
 * the adapter and error toasts. The @Inject fields are filled in onAttach and must be set before
 * onViewCreated runs.
 */
package com.valrizo.doctor.feature.main.notification;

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
import android.widget.ProgressBar;

import butterknife.BindView;

import com.valrizo.core.common.listener.OnScrollEndlessRecyclerListener;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.core.feature.notification.NotificationAdapter;
import com.valrizo.core.feature.notification.NotificationViewModel;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Notification Fragment
 * Implement OnNotificationSelectedListener for listening click event
 */
public class NotificationFragment extends ToolbarFragment implements
        NotificationAdapter.OnNotificationSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    MainNavigator mNavigator;
    @BindView(R.id.recycler_notification)
    RecyclerView notificationRecycler;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;
    @BindView(R.id.swipe_refresh_notification)
    SwipeRefreshLayout notificationSwipeRefresh;
    // NotificationAdapter instance
    private NotificationAdapter mNotificationAdapter;
    // OnScrollEndlessRecyclerListener instance
    private OnScrollEndlessRecyclerListener mOnScrollListener;
    // NotificationViewModel instance
    private NotificationViewModel mViewModel;

    /**
     * newInstance static function
     * @return instance of NotificationFragment
     */
    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // Injection runs right after attaching, so both @Inject fields are set before
        // onViewCreated uses the factory. The application object must be a DoctorApp or the cast
        // throws.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view model must exist before it is observed, and initNotificationList
        // creates mOnScrollListener and the adapter, which fetchNotifications and the event
        // handlers then use.
        initViewModel();
        observerViewModel();
        initNotificationList();
        fetchNotifications();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Each onViewCreated adds a new listener built around a new layout manager, so the one
        // added for this view is removed as the view is torn down.
        notificationRecycler.removeOnScrollListener(mOnScrollListener);
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateActionBar() {
        initActionBar(false, getString(R.string.title_notification));
    }

    /**
     * Initialize the view model
     */
    private void initViewModel() {
        // The view model is scoped to this fragment, so a recreated view gets the same instance
        // and its LiveData. The injected factory creates it the first time.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NotificationViewModel.class);
    }

    /**
     * Observe for the view model
     */
    private void observerViewModel() {
        // Observers are tied to the view's lifecycle rather than the fragment's, so they are
        // dropped with the view and a recreated view does not end up with two observers per event.
        // A new observer also receives the latest value once it is started.
        mViewModel.getFetchNotificationsEvent().observe(getViewLifecycleOwner(), this::processFetchNotificationsEvent);
        mViewModel.getLoadMoreNotificationsEvent().observe(getViewLifecycleOwner(), this::processLoadMoreNotificationsEvent);
    }

    /**
     * Initialize notification list
     */
    private void initNotificationList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        notificationRecycler.setLayoutManager(layoutManager);
        notificationRecycler.setHasFixedSize(true);
        notificationRecycler.setItemAnimator(new DefaultItemAnimator());

        // Create the VerticalSpaceItemDecoration
        int verticalSpaceHeight = (int) getResources().getDimension(R.dimen._5dp);
        // getDimension returns pixels as a float and the cast truncates it, so a resolved 13.75px
        // becomes a 13px gap between items.
        notificationRecycler.addItemDecoration(new VerticalSpaceItemDecoration(verticalSpaceHeight));

        // Create notification adapter
        mNotificationAdapter = new NotificationAdapter(this);
        notificationRecycler.setAdapter(mNotificationAdapter);

        // Add event listener
        notificationSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        notificationSwipeRefresh.setOnRefreshListener(this);

        // onLoadMore only forwards to the view model, and the outcome comes back through the
        // load-more LiveData observed above.
        mOnScrollListener = new OnScrollEndlessRecyclerListener(layoutManager) {
            @Override
            public void onLoadMore() {
                mViewModel.loadMoreNotifications();
            }
        };

        // Add onScrollListener
        notificationRecycler.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Listen this event then update views
     */
    private void processLoadMoreNotificationsEvent(Response<List<Notification>> response) {
        if (response == null) return;

        // loadMoreNotifications is started from inside a scroll callback, so its results may
        // arrive while that callback is still running. RecyclerView does not allow adapter changes
        // during a scroll or layout pass, and posting defers the change until the pass ends.
        notificationRecycler.post(() -> {
            switch (response.status) {
                case LOADING:
                    mNotificationAdapter.startLoadMore();
                    break;
                case SUCCESS:
                    // SUCCESS and ERROR both end load-more mode first, so the adapter leaves it
                    // even when the request fails. Only SUCCESS then hands over the page.
                    mNotificationAdapter.loadMoreCompleted();
                    updateNotificationList(response.data);
                    break;
                case ERROR:
                    mNotificationAdapter.loadMoreCompleted();
                    if (response.error != null) {
                        showToast(response.error.getMessage());
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * @param list a list of Notification
     */
    private void updateNotificationList(List<Notification> list) {
        // A null page leaves the adapter untouched. A page goes through add here, whereas the full
        // fetch goes through update in showNotificationList.
        if (list == null) return;

        mNotificationAdapter.add(list);
    }

    /**
     * Fetch notifications
     */
    private void fetchNotifications() {
        // The scroll listener is reset before every full fetch, both on first load and on refresh,
        // so its paging state starts over together with the list.
        mOnScrollListener.reset();
        mViewModel.fetchNotifications();
    }

    /**
     * Listen this event then update views
     */
    private void processFetchNotificationsEvent(Response<List<Notification>> response) {
        // Unlike the load-more handler, this one runs directly, because the full fetch starts from
        // onViewCreated or onRefresh rather than from a scroll callback.
        if (response == null) return;

        switch (response.status) {
            case LOADING:
                // LOADING swaps the list for the full-screen progress bar. SUCCESS and ERROR both
                // bring the list back, so a failed refresh keeps showing the earlier rows and only
                // adds a toast.
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showNotificationList(response.data);
                break;
            case ERROR:
                hideLoading();
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Show progress loading before finishing load notifications
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        notificationRecycler.setVisibility(View.GONE);
        // The swipe spinner is stopped here too, so a pull-to-refresh shows only the central
        // progress bar while loading, not both indicators.
        notificationSwipeRefresh.setRefreshing(false);
    }

    /**
     * Hide progress loading
     */
    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        notificationRecycler.setVisibility(View.VISIBLE);
        notificationSwipeRefresh.setRefreshing(false);
    }

    /**
     * @param list a list of notifications
     */
    private void showNotificationList(List<Notification> list) {
        if (list == null) return;

        mNotificationAdapter.update(list);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefresh() {
        fetchNotifications();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNotificationSelected(Notification notification, int position) {
        // Taps on a null item are ignored; otherwise the navigator opens the detail screen for
        // that notification.
        if (notification == null) return;

        mNavigator.openNotificationDetailScreen(notification);
    }
}
