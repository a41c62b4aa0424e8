/*
 * Runs the background work behind the authentication screens: signing in to the backend and then
 * to the chat service, restoring an earlier chat session, checking the cached access token and
 * loading the admin phone number. Each operation runs on the io scheduler and reports loading,
 * success or error into its own StateLiveData on the ui scheduler. Chat-session state goes out as
 * AuthEventCode values on mCommonEvent. All subscriptions except the chat teardown share
 * mDisposables and stop when the view model is cleared.
 */
package com.valrizo.doctor.feature.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrizo.core.common.livedata.event.Event;
import com.valrizo.core.common.livedata.event.EventLiveData;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.doctor.data.Repository;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.users.model.QBUser;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class AuthViewModel extends AndroidViewModel {
    /**
     * The application context lives as long as the process, so keeping it here does not hold on to
     * any activity.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context mContext;
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private final QBRepository mQBRepository;

    private final StateLiveData<Boolean> mSignInEvent = new StateLiveData<>();
    private final StateLiveData<Boolean> mCheckTokenEvent = new StateLiveData<>();
    private final EventLiveData<String> mCommonEvent = new EventLiveData<>();
    private final StateLiveData<String> mLoadAdminPhoneEvent = new StateLiveData<>();

    /**
     * Collects the running subscriptions so that onCleared can dispose all of them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public AuthViewModel(@NonNull Application application,
                         @NonNull SchedulersFacade schedulersFacade,
                         @NonNull Repository repository,
                         @NonNull QBRepository qbRepository) {
        super(application);
        mContext = application.getApplicationContext();
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
        mQBRepository = qbRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    public void signIn(String username, String password) {
        // The catch covers only exceptions thrown while building or subscribing the chain; those
        // are logged and no response is posted, while stream errors reach the error callback.
        try {
            // The account returned by the backend supplies the chat credentials, and success is
            // posted only after both logins complete; a failure in either step becomes an error
            // response. The loading value is set on the calling thread, because subscription
            // happens when subscribe() runs.
            mDisposables.add(
                    mRepository.signIn(username, password)
                            .flatMapCompletable(account -> mQBRepository.signIn(account.getUsername(), account.getPassword()))
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mSignInEvent.setValue(Response.loading()))
                            .subscribe(
                                    () -> mSignInEvent.setValue(Response.success(true)),
                                    throwable -> mSignInEvent.setValue(Response.error(throwable))
                            )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void restoreChatSession() {
        try {
            // The not-logged code is posted before any reconnect attempt, and a reconnect started
            // below reports through mSignInEvent, not mCommonEvent.
            if (isLogged()) {
                mCommonEvent.setValue(Event.create(AuthEventCode.LOGGED_TO_QUICK_BLOX));
            } else {
                mCommonEvent.setValue(Event.create(AuthEventCode.NOT_LOGGED_TO_QUICK_BLOX));
                QBUser qbUser = getUserFromSession();
                if (qbUser != null) {
                    loginToChat(qbUser);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Nullable
    private QBUser getUserFromSession() {
        try {
            // Any exception in this method, whether from the blocking read or from using its
            // result, is logged and turns into a null return.
            QBUser qbUser = mQBRepository.getCachedUser().blockingGet();
            QBSessionManager qbSessionManager = QBSessionManager.getInstance();
            // Without session parameters there is no session to resume, so the chat service is
            // torn down and no login is attempted.
            if (qbSessionManager.getSessionParameters() == null) {
                destroyChatService();
                return null;
            } else {
                // The cached user takes the session's user id; for example, if the session
                // parameters hold id 42, the user is returned with id 42 before the chat login.
                qbUser.setId(qbSessionManager.getSessionParameters().getUserId());
            }
            return qbUser;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    private void loginToChat(QBUser user) {
        try {
            // Chat reconnection reports into mSignInEvent, so observers of sign-in also see
            // loading, success or error from this login.
            mDisposables.add(
                    mQBRepository.loginToChat(user)
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mSignInEvent.setValue(Response.loading()))
                            .subscribe(
                                    () -> mSignInEvent.setValue(Response.success(true)),
                                    throwable -> mSignInEvent.setValue(Response.error(throwable))
                            )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void checkToken() {
        try {
            mDisposables.add(
                    mRepository.getCachedSession()
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mCheckTokenEvent.setValue(Response.loading()))
                            .subscribe(
                                    session -> {
                                        // A null or empty token counts as invalid: "" gives
                                        // success(false) and "abc" gives success(true). Only a
                                        // failure to read the session yields an error response.
                                        String token = session.getAccessToken();
                                        boolean isValid = token != null && !token.isEmpty();
                                        mCheckTokenEvent.setValue(Response.success(isValid));
                                    },
                                    throwable -> mCheckTokenEvent.setValue(Response.error(throwable))
                            )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private boolean isLogged() {
        // Waits on the calling thread until the repository reports the login state.
        return mQBRepository.isLoggedIn().blockingGet();
    }

    private void destroyChatService() {
        // This teardown subscription is not added to mDisposables, so clearing the view model does
        // not cancel it.
        mQBRepository.destroy().subscribe();
    }

    public void loadAdminPhone() {
        try {
            mDisposables.add(
                    mRepository.getAdminPhone()
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mLoadAdminPhoneEvent.setValue(Response.loading()))
                            .subscribe(
                                    adminPhone -> mLoadAdminPhoneEvent.setValue(Response.success(adminPhone)),
                                    throwable -> mLoadAdminPhoneEvent.setValue(Response.error(throwable))
                            )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The getters hand out the live data objects themselves, so observers see every value that the
     * methods above set.
     */
    public StateLiveData<Boolean> getSignInEvent() {
        return mSignInEvent;
    }

    public StateLiveData<Boolean> getCheckTokenEvent() {
        return mCheckTokenEvent;
    }

    public EventLiveData<String> getCommonEvent() {
        return mCommonEvent;
    }

    public StateLiveData<String> getLoadAdminPhoneEvent() {
        return mLoadAdminPhoneEvent;
    }
}
