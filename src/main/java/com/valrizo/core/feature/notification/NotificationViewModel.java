/*
 * Loads notifications page by page from NotificationRepository and reports each request's progress
 * through LiveData. fetchNotifications asks for offset 0 and replaces the cached list.
 * loadMoreNotifications uses the cached list's size as the next offset and appends to it, so a
 * load-more has nothing to continue from until a fetch has stored at least one item. Both run the
 * repository call on the io scheduler, deliver results on the ui scheduler and keep their
 * subscriptions in mDisposables, which onCleared disposes.
 */
package com.valrizo.core.feature.notification;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.NotificationRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NotificationViewModel extends ViewModel {
    private final SchedulersFacade mSchedulersFacade;
    private final NotificationRepository mRepository;
    /**
     * Separate streams for the first page and for later pages let the screen tell a refresh from
     * an append. Each stream carries loading, then either success with only that page or an error.
     */
    private final StateLiveData<List<Notification>> mFetchNotificationsEvent = new StateLiveData<>();
    private final StateLiveData<List<Notification>> mLoadMoreNotificationsEvent = new StateLiveData<>();
    private final MutableLiveData<Integer> mShowMessageEvent = new MutableLiveData<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Holds every item received so far, in order; its size is the offset for the next page.
     */
    private final List<Notification> mNotifications = new ArrayList<>();

    public NotificationViewModel(@NonNull SchedulersFacade schedulersFacade, NotificationRepository repository) {
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing drops pending repository calls, so their callbacks no longer set values after
        // the ViewModel has been cleared.
        mDisposables.dispose();
    }

    public void fetchNotifications() {
        try {
            if (mRepository == null)
                return;

            // Loading is posted when the subscription starts, before any data arrives.
            mDisposables.add(
                    mRepository.getNotifications(0)
                               .subscribeOn(mSchedulersFacade.io())
                               .observeOn(mSchedulersFacade.ui())
                               .doOnSubscribe(disposable -> mFetchNotificationsEvent.setValue(Response.loading()))
                               .subscribe(
                                       notifications -> {
                                           // The cache is cleared only when a new first page
                                           // arrives, so a failed refresh keeps the old items as
                                           // the base for the next offset.
                                           mNotifications.clear();
                                           mNotifications.addAll(notifications);
                                           mFetchNotificationsEvent.setValue(Response.success(notifications));
                                       },
                                       throwable -> mFetchNotificationsEvent.setValue(Response.error(throwable))
                               )
            );
        } catch (Exception e) {
            // Only exceptions thrown while the chain is being built land here; errors from the
            // stream go to the error consumer above.
            Timber.e(e);
        }
    }

    public void loadMoreNotifications() {
        try {
            if (mRepository == null)
                return;

            // For example, after a first page of 20 items the next request starts at offset 20,
            // and after another 20 it starts at 40.
            int offset = mNotifications.size();
            if (offset == 0)
                return;

            mDisposables.add(
                    mRepository.getNotifications(offset)
                               .subscribeOn(mSchedulersFacade.io())
                               .observeOn(mSchedulersFacade.ui())
                               .doOnSubscribe(disposable -> mLoadMoreNotificationsEvent.setValue(Response.loading()))
                               .subscribe(
                                       notifications -> {
                                           mNotifications.addAll(notifications);
                                           mLoadMoreNotificationsEvent.setValue(Response.success(notifications));
                                       },
                                       throwable -> mLoadMoreNotificationsEvent.setValue(Response.error(throwable))
                               )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public StateLiveData<List<Notification>> getFetchNotificationsEvent() {
        return mFetchNotificationsEvent;
    }

    public StateLiveData<List<Notification>> getLoadMoreNotificationsEvent() {
        return mLoadMoreNotificationsEvent;
    }

    public MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }
}
