/*
 * Backs the main screen with three background jobs: counting unread messages, checking for a
 * missed call, and signing out. Each runs its source on the io scheduler, hands the result to a
 * LiveData on the ui scheduler, and keeps its subscription in one CompositeDisposable. onCleared
 * disposes that CompositeDisposable, so no result lands after the ViewModel is gone.
 */
package com.valrizo.doctor.feature.main;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.doctor.data.Repository;
import com.quickblox.users.model.QBUser;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

@SuppressWarnings({"WeakerAccess"})
public class MainViewModel extends ViewModel {
    private final MutableLiveData<Integer> mCountUnreadMessagesEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCheckMissedCallEvent = new MutableLiveData<>();
    private final StateLiveData<Boolean> mSignOutEvent = new StateLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private final QBRepository mQBRepository;

    public MainViewModel(@NonNull SchedulersFacade schedulersFacade,
                         @NonNull Repository repository, @NonNull QBRepository qbRepository) {
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
        mQBRepository = qbRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    // A failed count is only logged; the LiveData keeps its last value, or stays empty.
    void countUnreadMessages() {
        try {
            mDisposables.add(mQBRepository.getUnreadMessagesCount()
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(mCountUnreadMessagesEvent::setValue, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    // Follows the same pattern as countUnreadMessages: the value goes to mCheckMissedCallEvent,
    // and failures are only logged.
    void checkMissedCall() {
        try {
            mDisposables.add(mRepository.checkMissedCall()
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(mCheckMissedCallEvent::setValue, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    // andThen starts the QBRepository logout only after the Repository logout completes. If the
    // first fails, the second never runs and the error reaches mSignOutEvent as an error response.
    void signOut() {
        try {
            mDisposables.add(mRepository.logOut().andThen(mQBRepository.logOut())
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(() -> mSignOutEvent.setValue(Response.completed()),
                            error -> mSignOutEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    MutableLiveData<Integer> getCountUnreadMessagesEvent() {
        return mCountUnreadMessagesEvent;
    }

    MutableLiveData<Boolean> getCheckMissedCallEvent() {
        return mCheckMissedCallEvent;
    }

    // Blocks the calling thread until the cached user is emitted, and rethrows any error from that
    // source to the caller.
    QBUser getCurrentUser() {
        return mQBRepository.getCachedUser().blockingGet();
    }

    StateLiveData<Boolean> getSignOutEvent() {
        return mSignOutEvent;
    }
}
