/*
 * View model for the call screen. It requests camera and microphone permission, looks up the
 * caller's name, and updates the call's history record through CallRepository. Results reach the
 * UI through two LiveData fields, while call id, duration and caller name are plain state set by
 * the owner. Kept Rx subscriptions go into one CompositeDisposable that onCleared disposes.
 * updateType reads mCallId when called, and updateEndTime reads it on each tick.
 */
package com.valrizo.core.feature.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gun0912.tedpermission.TedPermissionResult;
import com.valrizo.core.R;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.CallRepository;
import com.valrizo.core.data.repository.QBRepository;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CallViewModel extends ViewModel {

    /**
     * Once disposed in onCleared, anything added later is disposed at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final StateLiveData<TedPermissionResult> mRequestPermissionEvent = new StateLiveData<>();
    private final MutableLiveData<String> mLoadCallerNameEvent = new MutableLiveData<>();

    private final SchedulersFacade mSchedulersFacade;
    private final QBRepository mQBRepository;
    private final CallRepository mCallRepository;
    private int mCallId;
    private int mDuration;
    private String mCallerName;

    public CallViewModel(@NonNull SchedulersFacade schedulersFacade,
                         @NonNull QBRepository qbRepository,
                         CallRepository callRepository) {
        this.mSchedulersFacade = schedulersFacade;
        this.mQBRepository = qbRepository;
        this.mCallRepository = callRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    void requestPermission(Context context) {
        // Here and in the methods below, the try only catches exceptions thrown while building the
        // chain. Errors inside the stream go to Timber::e.
        try {
            // Posts loading on subscribe and success with the TedPermissionResult, whether granted
            // or denied. An error is only logged and leaves the LiveData at loading.
            mDisposables.add(
                    TedRx2Permission.with(context)
                            .setDeniedMessage(R.string.msg_request_denied_permission)
                            .setGotoSettingButtonText(R.string.action_setting)
                            .setDeniedCloseButtonText(R.string.action_close)
                            .setPermissions(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO)
                            .request()
                            .doOnSubscribe(disposable ->
                                    mRequestPermissionEvent.setValue(Response.loading()))
                            .subscribe(result ->
                                            mRequestPermissionEvent.setValue(Response.success(result)),
                                    Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public void updateEndTime() {
        try {
            // Ticks at once and then every PURCHASING_TIME_INTERVAL seconds (0, 20, 40 ...). Each
            // tick calls updateCallHistoryEndTime with the current mCallId. The timer runs until
            // onCleared, any error ends it, and each call starts another timer.
            mDisposables.add(Observable.interval(0,
                    CallConfig.PURCHASING_TIME_INTERVAL, TimeUnit.SECONDS)
                    .subscribeOn(mSchedulersFacade.io())
                    .flatMapCompletable(time -> mCallRepository.updateCallHistoryEndTime(mCallId))
                    .subscribe(() -> Timber.d("End time updated!"), Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @SuppressLint("CheckResult")
    public void updateType(int callType) {
        try {
            // This subscription is not added to mDisposables, so clearing the view model does not
            // cancel it.
            mCallRepository.updateCallHistoryType(mCallId, callType).subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(() -> Timber.d("End time updated!"), Timber::e);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public void getCallerName(int callerId) {
        try {
            mDisposables.add(mQBRepository
                    .getUser(callerId)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(user -> {
                        // A null user changes nothing. Otherwise the full name is stored and
                        // posted, on the UI scheduler as setValue requires.
                        if (user != null) {
                            setCallerName(user.getFullName());
                            mLoadCallerNameEvent.setValue(user.getFullName());
                        }
                    }, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    StateLiveData<TedPermissionResult> getRequestPermissionEvent() {
        return mRequestPermissionEvent;
    }

    public MutableLiveData<String> getLoadCallerNameEvent() {
        return mLoadCallerNameEvent;
    }

    void setCallId(int callId) {
        this.mCallId = callId;
    }

    void setDuration(int duration) {
        this.mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * For example, 30 gives true, while 0 or -5 gives false.
     */
    public boolean isCountDown() {
        return mDuration > 0;
    }

    void setCallerName(String callerName) {
        this.mCallerName = callerName;
    }

    public String getCallerName() {
        return mCallerName;
    }
}
