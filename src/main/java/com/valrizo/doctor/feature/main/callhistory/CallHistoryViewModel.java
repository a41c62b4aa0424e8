/*
 * Holds the state of the call history screen and talks to Repository and QBRepository for it.
 * Lists reach mFetchCallHistoriesEvent by two paths: a direct fetch, and a search stream built
 * once in the constructor that debounces typed names. startCall creates a call record for the
 * stored opponent and reports its id through mStartCallEvent, and sendPushMessage then notifies
 * the opponent. Every subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package com.valrizo.doctor.feature.main.callhistory;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.common.model.User;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.fcm.FcmConstants;
import com.valrizo.doctor.data.Repository;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

@SuppressWarnings({"unused"})
public class CallHistoryViewModel extends ViewModel {
    // Shared by the first fetch, refreshes and searches; the fragment renders whatever arrives
    // last.
    private final StateLiveData<List<CallHistory>> mFetchCallHistoriesEvent = new StateLiveData<>();
    private final MutableLiveData<Integer> mShowMessageEvent = new MutableLiveData<>();
    private final StateLiveData<Integer> mLoadAvailableCallDurationEvent = new StateLiveData<>();
    private final StateLiveData<Integer> mStartCallEvent = new StateLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    // Receives trimmed search terms; only the subscription set up in the constructor consumes
    // them.
    private final PublishSubject<String> mSearchCallHistoriesSubject = PublishSubject.create();

    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private final  QBRepository mQBRepository;
    // The opponent fields are set by the fragment before startCall and read back when dialing, so
    // they describe the last picked entry.
    private int mDuration;
    private int mOpponentId;
    private int mOpponentQuickId;
    private String mOpponentName;

    public CallHistoryViewModel(@NonNull SchedulersFacade schedulersFacade,
                                @NonNull Repository repository,
                                @NonNull QBRepository qbRepository) {
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
        mQBRepository= qbRepository;
        // Subscribed here so that searches made at any point in the ViewModel's life go through
        // the same stream.
        initSearchCallHistoriesSubject();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    private void initSearchCallHistoriesSubject() {
        try {
            // Waits until 800 ms pass with no new term, so typing "an" then "ann" within that time
            // queries only "ann". Equal consecutive terms are dropped. switchMapSingle abandons a
            // query still running when a newer term passes, so within this stream an older result
            // never replaces a newer one. The LOADING from doOnSubscribe is set once, when the
            // chain is subscribed in the constructor, not per search.
            mDisposables.add(mSearchCallHistoriesSubject
                    .debounce(800, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .switchMapSingle(name -> mRepository.getCallHistories(name)
                            .subscribeOn(mSchedulersFacade.io())
                            // A failed search arrives as an ERROR response, so the stream goes on.
                            .map(Response::success)
                            .onErrorReturn(Response::error))
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mFetchCallHistoriesEvent.setValue(Response.loading()))
                    .subscribe(response -> mFetchCallHistoriesEvent.setValue(response),
                            error -> mFetchCallHistoriesEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void searchCallHistories(String name) {
        if (name != null) {
            try {
                // Trimming before the stream makes "ann " and "ann" the same term, so they do not
                // query twice in a row.
                mSearchCallHistoriesSubject.onNext(name.trim());
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    void fetchCallHistories() {
        try {
            // Goes straight to the repository with an empty name, bypassing the search stream's
            // debounce, and publishes into the same LiveData.
            mDisposables.add(mRepository.getCallHistories("")
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mFetchCallHistoriesEvent.setValue(Response.loading()))
                    .subscribe(response -> mFetchCallHistoriesEvent.setValue(Response.success(response)),
                            error -> mFetchCallHistoriesEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void startCall() {
        try {
            // Uses whatever mOpponentId holds at call time, so setOpponentId must come first; the
            // Integer emitted is forwarded as SUCCESS data.
            mDisposables.add(mRepository.createCallHistory(mOpponentId)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mStartCallEvent.setValue(Response.loading()))
                    .subscribe(response -> mStartCallEvent.setValue(Response.success(response)),
                            error -> mStartCallEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void sendPushMessage(String message, QBRTCTypes.QBConferenceType conferenceType,
                         List<Integer> userIds) {
        try {
            // An empty or null message sends nothing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            QBEvent event = new QBEvent();
            event.setPushType(QBPushType.GCM);
            event.setNotificationType(QBNotificationType.PUSH);
            event.setEnvironment(QBEnvironment.DEVELOPMENT);
            event.setMessage(message);
            // The payload map carries the message and the conference type as text under the
            // FcmConstants keys, and the user ids go to setUserIds as a StringifyArrayList. For
            // example, a call to one opponent sends a list holding just that quick id.
            HashMap<String, Object> pushParams = new HashMap<>();
            pushParams.put(FcmConstants.DATA_MESSAGE, message);
            pushParams.put(FcmConstants.DATA_CONFERENCE_TYPE, String.valueOf(conferenceType));
            event.setMessage(pushParams);
            event.setUserIds(new StringifyArrayList<>(userIds));
            // The result is not observed, and a failure is only logged. The subscription is kept
            // only so onCleared can dispose it.
            mDisposables.add(mQBRepository.createEvent(event)
                    .subscribeOn(mSchedulersFacade.io())
                    .subscribe(created -> { }, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    User getCurrentUser() {
        try {
            // Blocks until the cached user arrives; any error is logged and turned into null,
            // which callers must handle.
            return mRepository.getCachedUser().blockingGet();
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }

    StateLiveData<List<CallHistory>> getFetchCallHistoriesEvent() {
        return mFetchCallHistoriesEvent;
    }

    MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }

    StateLiveData<Integer> getLoadAvailableCallDurationEvent() {
        return mLoadAvailableCallDurationEvent;
    }

    StateLiveData<Integer> getStartCallEvent() {
        return mStartCallEvent;
    }

    int getDuration() {
        return mDuration;
    }

    int getOpponentId() {
        return mOpponentId;
    }

    void setOpponentId(int id) {
        mOpponentId = id;
    }

    int getOpponentQuickId() {
        return mOpponentQuickId;
    }

    void setOpponentQuickId(int id) {
        mOpponentQuickId = id;
    }

    String getOpponentName() {
        return mOpponentName;
    }

    void setOpponentName(String name) {
        mOpponentName = name;
    }
}
