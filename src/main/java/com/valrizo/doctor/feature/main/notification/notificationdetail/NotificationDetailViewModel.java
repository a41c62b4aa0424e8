/*
 * Holds the notification shown by the detail screen, so it survives view recreation within the
 * same fragment. It also disposes its RxJava subscriptions when the view model is cleared.
 */
package com.valrizo.doctor.feature.main.notification.notificationdetail;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.data.Repository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Notification Detail View model
 */
public class NotificationDetailViewModel extends ViewModel {
    private final MutableLiveData<Integer> mShowMessageEvent = new MutableLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private Notification mNotification;

    public NotificationDetailViewModel(@NonNull SchedulersFacade schedulersFacade, @NonNull Repository repository) {
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, any disposable added to this composite is disposed at once, so
        // subscriptions started after onCleared would not run.
        mDisposables.dispose();
    }

    MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }

    /**
     * These package-private accessors are used by the fragment in this package. The value is null
     * until it is set, or if it is set to null.
     */
    Notification getNotification() {
        return mNotification;
    }

    void setNotification(Notification notification) {
        mNotification = notification;
    }
}
