/*
 * Loads contacts from Repository for the contact screen and publishes each outcome as a Response
 * in mFetchContactsEvent. fetchContacts runs a one-off query with an empty key. searchContacts
 * feeds a search stream, set up in the constructor, that debounces keys, drops repeats and keeps
 * only the newest query's result. Queries run on the io scheduler and results are set on the ui
 * scheduler. onCleared disposes every subscription held in mDisposables.
 */
package com.valrizo.doctor.feature.main.contact;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.data.Repository;
import com.valrizo.doctor.model.Contact;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ContactViewModel extends ViewModel {
    private final StateLiveData<List<Contact>> mFetchContactsEvent =
            new StateLiveData<>();
    private final MutableLiveData<Integer> mShowMessageEvent =
            new MutableLiveData<>();

    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Receives raw search keys; the stream built on it lives until onCleared.
     */
    private final PublishSubject<String> mSearchContactsSubject =
            PublishSubject.create();

    public ContactViewModel(@NonNull SchedulersFacade schedulersFacade,
                            @NonNull Repository repository) {
        this.mSchedulersFacade = schedulersFacade;
        this.mRepository = repository;

        initSearchContactsSubject();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    private void initSearchContactsSubject() {
        try {
            // Typing ab and then abc within 800 ms emits only abc, and a key equal to the last
            // emitted one is dropped. switchMapSingle discards a running query's result once a
            // newer key arrives. LOADING is set only once, when this stream is subscribed in the
            // constructor, so later searches deliver results without a LOADING step.
            mDisposables.add(mSearchContactsSubject
                    .debounce(800, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .switchMapSingle(searchKey -> mRepository.getContacts(searchKey)
                            .subscribeOn(mSchedulersFacade.io())
                            // A failed search arrives as an ERROR response, so the stream goes on.
                            .map(Response::success)
                            .onErrorReturn(Response::error))
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(d -> mFetchContactsEvent.setValue(Response.loading()))
                    .subscribe(response -> mFetchContactsEvent.setValue(response)
                            , error -> mFetchContactsEvent.setValue(Response.error(error))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void searchContacts(String searchKey) {
        try {
            if (searchKey != null) {
                // Trimming makes "abc " and "abc" the same key for distinctUntilChanged.
                mSearchContactsSubject.onNext(searchKey.trim());
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void fetchContacts() {
        try {
            // Each call adds a new subscription to mDisposables, and onCleared disposes them all
            // together.
            mDisposables.add(mRepository.getContacts("")
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(d -> mFetchContactsEvent.setValue(Response.loading()))
                    .subscribe(response -> mFetchContactsEvent.setValue(Response.success(response))
                            , error -> mFetchContactsEvent.setValue(Response.error(error))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    StateLiveData<List<Contact>> getFetchContactsEvent() {
        return mFetchContactsEvent;
    }

    MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }
}
