/*
 * Keeps the selected Contact and turns three server requests about it into StateLiveData events
 * the fragment observes: the patient history list, whether a chat may start, and the id of a new
 * call history. Each request runs on the io scheduler, reports loading when subscribed and success
 * or error on the ui scheduler. Every subscription joins one CompositeDisposable that onCleared
 * disposes. setContact must come before any request, because each one silently returns while the
 * contact is null. sendPushMessage sends a push about a call without reporting back, and
 * getCurrentUser reads the cached user synchronously.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.model.User;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.fcm.FcmConstants;
import com.valrizo.doctor.data.Repository;
import com.valrizo.doctor.model.Contact;
import com.valrizo.doctor.model.PatientHistory;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Holds the contact shown by ContactDetailFragment, loads its patient history and starts a chat or
 * a call with it.
 */
public class ContactDetailViewModel extends ViewModel {
    /**
     * Each event moves from loading to success or error; a repeated request starts the cycle again
     * on the same object, so observers see every attempt.
     */
    private final StateLiveData<List<PatientHistory>> mFetchPatientHistoriesEvent = new StateLiveData<>();
    private final StateLiveData<Boolean> mStartChatEvent = new StateLiveData<>();
    private final StateLiveData<Integer> mStartCallEvent = new StateLiveData<>();
    /**
     * Shared by every request, so onCleared cancels all of them at once; a request made after
     * onCleared would be disposed as soon as it is added.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private final QBRepository mQBRepository;

    /**
     * Set from the fragment's arguments each time its view is created; null until then.
     */
    private Contact mContact;

    public ContactDetailViewModel(@NonNull SchedulersFacade schedulersFacade,
                                  @NonNull Repository repository,
                                  @NonNull QBRepository qbRepository) {
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
        mQBRepository = qbRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    void fetchPatientHistories() {
        // Without a contact nothing is sent and the event keeps its previous value, so the
        // fragment sees no loading state either.
        if (mContact == null) return;
        // The try catches only what is thrown while the chain is built and subscribed; a failed
        // request arrives in the error callback as Response.error instead.
        try {
            // doOnSubscribe runs on the calling thread, before subscribeOn moves the work to io,
            // and LiveData's setValue must run on the main thread, so these request methods must
            // be called from it.
            mDisposables.add(mRepository.getPatientHistories(mContact.getId())
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mFetchPatientHistoriesEvent.setValue(Response.loading()))
                    .subscribe(response -> mFetchPatientHistoriesEvent.setValue(Response.success(response)),
                            error -> mFetchPatientHistoriesEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Asks the server whether a chat with the contact may start; the answer reaches the fragment
     * as a Boolean.
     */
    void startChat() {
        if (mContact == null) return;
        try {
            // The chain is the same as in fetchPatientHistories; only the request and the event it
            // feeds differ.
            mDisposables.add(mRepository.startChat(mContact.getId())
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mStartChatEvent.setValue(Response.loading()))
                    .subscribe(canChat -> mStartChatEvent.setValue(Response.success(canChat)),
                            error -> mStartChatEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Creates the call history for the contact. The Integer it emits reaches the fragment as the
     * call history id.
     */
    void startCall() {
        if (mContact == null) return;
        try {
            mDisposables.add(mRepository.createCallHistory(mContact.getId())
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mStartCallEvent.setValue(Response.loading()))
                    .subscribe(response -> mStartCallEvent.setValue(Response.success(response)),
                            error -> mStartCallEvent.setValue(Response.error(error))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Sends a push notification to the given user ids that carries the message and the conference
     * type, and reports nothing back; a null or empty message returns before anything is built.
     */
    void sendPushMessage(String message, QBRTCTypes.QBConferenceType conferenceType,
                         List<Integer> userIds) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            QBEvent event = new QBEvent();
            event.setPushType(QBPushType.GCM);
            event.setNotificationType(QBNotificationType.PUSH);
            event.setEnvironment(QBEnvironment.DEVELOPMENT);
            event.setMessage(message);
            HashMap<String, Object> pushParams = new HashMap<>();
            pushParams.put(FcmConstants.DATA_MESSAGE, message);
            // String.valueOf turns a null conferenceType into the text "null" instead of throwing.
            pushParams.put(FcmConstants.DATA_CONFERENCE_TYPE, String.valueOf(conferenceType));
            event.setMessage(pushParams);
            event.setUserIds(new StringifyArrayList<>(userIds));
            // The result is not observed; the subscription is kept only so onCleared can dispose it.
            mDisposables.add(mQBRepository.createEvent(event)
                    .subscribeOn(mSchedulersFacade.io())
                    .subscribe(createdEvent -> {}, Timber::e));
        } catch (Exception ex) {
            // Failures while building the event or subscribing are only logged, so the caller
            // cannot tell that nothing was sent.
            Timber.e(ex);
        }
    }

    /**
     * Blocks the calling thread until the cached user is read, so on the main thread it stalls the
     * UI for that time; any failure is logged and returns null, which callers must check for.
     */
    User getCurrentUser() {
        try {
            return mRepository.getCachedUser().blockingGet();
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }

    StateLiveData<List<PatientHistory>> getFetchPatientHistoriesEvent() {
        return mFetchPatientHistoriesEvent;
    }

    StateLiveData<Boolean> getStartChatEvent() {
        return mStartChatEvent;
    }

    StateLiveData<Integer> getStartCallEvent() {
        return mStartCallEvent;
    }

    Contact getContact() {
        return mContact;
    }

    void setContact(Contact contact) {
        mContact = contact;
    }
}
