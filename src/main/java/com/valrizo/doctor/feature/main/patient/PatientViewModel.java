/*
 * Holds the patient being shown for as long as the fragment's view model scope lasts. The fragment
 * sets it from its arguments and reads it back for the title, the list filter, the call and the
 * chat. Subscriptions added to the composite are disposed when the view model is cleared.
 */
package com.valrizo.doctor.feature.main.patient;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.data.Repository;
import com.quickblox.users.model.QBUser;

import io.reactivex.disposables.CompositeDisposable;

public class PatientViewModel extends ViewModel {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private final SchedulersFacade mSchedulersFacade;

    private final Repository mRepository;

    /**
     * Null until setUser is called.
     */
    private QBUser mQBUser;

    public PatientViewModel(@NonNull SchedulersFacade schedulersFacade,
                            @NonNull Repository repository) {
        this.mSchedulersFacade = schedulersFacade;
        mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every subscription added so far and leaves the composite usable.
        mDisposables.clear();
    }

    void setUser(QBUser user) {
        mQBUser = user;
    }

    QBUser getQBUser() {
        return mQBUser;
    }
}
