/*
 * Screen that loads statistics through StatisticViewModel and lists them with StatisticAdapter.
 * Dependencies are injected in onAttach. onViewCreated then builds the view model, subscribes to
 * its fetch event, sets up the list and starts the first fetch, and a swipe refresh starts the
 * same fetch. Each Response moves the screen between a loading state, with the spinner shown and
 * the list hidden, and a loaded state. Successful data is pushed into the adapter, and errors are
 * shown as a toast.
 */
package com.valrizo.doctor.feature.main.home.statistic;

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

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.model.Statistic;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class StatisticFragment extends ToolbarFragment implements SwipeRefreshLayout.OnRefreshListener {

    private StatisticViewModel mViewModel;
    private StatisticAdapter mStatisticAdapter;

    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    MainNavigator mNavigator;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;
    @BindView(R.id.recycler_statistic)
    RecyclerView statisticRecycler;
    @BindView(R.id.swipe_refresh_statistic)
    SwipeRefreshLayout statisticSwipeRefresh;

    public static StatisticFragment newInstance() {
        return new StatisticFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs here so that mViewModelFactory is set before onViewCreated builds the
        // view model; the cast requires the application object to be a DoctorApp.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model must exist before it is observed, and the adapter must exist before the
        // first fetch, so that a delivered SUCCESS has a list to update.
        initViewModel();
        observerViewModel();

        initStatisticList();

        fetchStatistics();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the toolbar title each time the screen comes back to the front.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(true, getString(R.string.title_statistic));
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model and its last Response survive
        // configuration changes while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(StatisticViewModel.class);
    }

    private void observerViewModel() {
        // Responses arrive only while this fragment's view is started.
        mViewModel.getFetchStatisticsEvent().observe(getViewLifecycleOwner(), this::processFetchStatisticsEvent);
    }

    private void initStatisticList() {
        statisticRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        statisticRecycler.setHasFixedSize(true);
        statisticRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float and the cast truncates; for example, 5dp at
        // density 2.625 gives 13.125, which becomes a 13px gap.
        int spaceHeight = (int) getResources().getDimension(R.dimen._5dp);
        statisticRecycler.addItemDecoration(new VerticalSpaceItemDecoration(spaceHeight));

        mStatisticAdapter = new StatisticAdapter();
        statisticRecycler.setAdapter(mStatisticAdapter);

        statisticSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Registering this fragment as the listener routes a pull-to-refresh into onRefresh, which
        // refetches.
        statisticSwipeRefresh.setOnRefreshListener(this);
    }

    private void fetchStatistics() {
        mViewModel.fetchStatistics();
    }

    /**
     * A null response is ignored; each of the three statuses switches the visible state before any
     * data is used.
     */
    private void processFetchStatisticsEvent(Response<List<Statistic>> response) {
        if (response == null) {
            return;
        }
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showStatisticList(response.data);
                break;
            case ERROR:
                hideLoading();
                // The toast appears only when the error carries a throwable; either way, the
                // spinner is hidden first.
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        statisticRecycler.setVisibility(View.GONE);
        // The swipe indicator is turned off here and in hideLoading, so during loading only the
        // central progress bar shows, even for a pull-to-refresh.
        statisticSwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        statisticRecycler.setVisibility(View.VISIBLE);
        statisticSwipeRefresh.setRefreshing(false);
    }

    private void showStatisticList(List<Statistic> statistics) {
        // Null data leaves the rows already shown in place.
        if (statistics == null) {
            return;
        }
        mStatisticAdapter.update(statistics);
    }

    @Override
    public void onRefresh() {
        fetchStatistics();
    }
}
