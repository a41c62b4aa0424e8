/*
 * Loads statistics from Repository off the main thread and publishes the progress as Response
 * values on a StateLiveData that the fragment observes. Each fetchStatistics call subscribes anew
 * and adds the subscription to a CompositeDisposable. onCleared disposes that container, so
 * pending loads stop delivering once the view model's owner is gone.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.data.Repository;
import com.valrizo.doctor.model.Statistic;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import timber.log.Timber;

public class StatisticViewModel extends ViewModel {
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;

    private final StateLiveData<List<Statistic>> mFetchStatisticsEvent = new StateLiveData<>();
    private final MutableLiveData<Integer> mShowMessageEvent = new MutableLiveData<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public StatisticViewModel(@NonNull SchedulersFacade schedulersFacade, @NonNull Repository repository) {
        this.mSchedulersFacade = schedulersFacade;
        this.mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once the container is disposed, any subscription added later is disposed at once, so a
        // fetch started after clearing never publishes.
        mDisposables.dispose();
    }

    void fetchStatistics() {
        try {
            // The repository work runs on the io scheduler, and results are observed on the ui
            // scheduler, because setValue must be called on the main thread. doOnSubscribe fires
            // on the caller's thread and publishes LOADING before any result, so callers must be
            // on the main thread. Repeated refreshes run side by side, and each new value replaces
            // the last.
            mDisposables.add(mRepository.getStatistics()
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mFetchStatisticsEvent.setValue(Response.loading()))
                    .subscribe(statistics -> mFetchStatisticsEvent.setValue(Response.success(statistics)),
                            e -> mFetchStatisticsEvent.setValue(Response.error(e))));
        } catch (Exception e) {
            // Failures thrown while building or subscribing the chain are only logged, so in that
            // case the observer receives no ERROR response.
            Timber.e(e);
        }
    }

    StateLiveData<List<Statistic>> getFetchStatisticsEvent() {
        return mFetchStatisticsEvent;
    }

    MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }
}
