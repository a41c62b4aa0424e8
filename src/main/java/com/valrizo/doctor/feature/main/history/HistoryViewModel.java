/*
 * Holds the schedulers and repository for a history screen, and looks up the current user by
 * waiting on the repository's cached-user source. Its disposables are released when the view model
 * is cleared.
 */
package com.valrizo.doctor.feature.main.history;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.quickblox.users.model.QBUser;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This class represents history view model
 */
public class HistoryViewModel extends ViewModel {

    private final SchedulersFacade mSchedulersFacade;

    private final QBRepository mQBRepository;

    private final StateLiveData<String> mUnknownEvent = new StateLiveData<>();

    /**
     * Collects the view model's subscriptions so that a single dispose call in onCleared ends them
     * together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public HistoryViewModel(
                             @NonNull SchedulersFacade schedulersFacade,
                             @NonNull QBRepository qbRepository) {

        mSchedulersFacade = schedulersFacade;
        mQBRepository = qbRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, the composite also disposes anything added to it later, so no
        // subscription outlives the view model.
        mDisposables.dispose();
    }

    public QBUser getCurrentUser() {
        // blockingGet holds the calling thread until the repository's source delivers a result, so
        // a call from the main thread waits there.
        return mQBRepository.getCachedUser().blockingGet();
    }
}
