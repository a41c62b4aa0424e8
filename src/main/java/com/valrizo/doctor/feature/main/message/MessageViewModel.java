/*
 * Loads, refreshes and searches chat dialogs for MessageFragment and checks whether a chat with a
 * chosen patient can start. Each action subscribes a repository call on the io scheduler, delivers
 * on the ui scheduler and posts loading, success or error into one StateLiveData stream that the
 * fragment observes. All subscriptions go into one CompositeDisposable, disposed in onCleared.
 * startChat reads the patient id stored by setPatientQuickId, so that setter must be called first.
 */
package com.valrizo.doctor.feature.main.message;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.chat.ChatConfig;
import com.valrizo.doctor.data.Repository;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import timber.log.Timber;

public class MessageViewModel extends ViewModel {
    private final StateLiveData<ArrayList<QBChatDialog>> mLoadChatDialogsEvent = new StateLiveData<>();
    private final StateLiveData<ArrayList<QBChatDialog>> mSearchChatDialogsEvent = new StateLiveData<>();
    private final StateLiveData<QBChatDialog> mUpdateChatDialogEvent = new StateLiveData<>();
    private final StateLiveData<Boolean> mStartChatEvent = new StateLiveData<>();
    private final MutableLiveData<Integer> mShowMessageEvent = new MutableLiveData<>();
    /**
     * Holds every running subscription so onCleared can stop them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private final QBRepository mQBRepository;
    /**
     * Target of startChat; stays 0 until setPatientQuickId is called.
     */
    private int mPatientQuickId;

    public MessageViewModel(@NonNull SchedulersFacade schedulersFacade,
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

    /**
     * Request for a list of dialogs from the QuickBlox Chat system.
     */
    void loadChatDialogs(final boolean silent, boolean forceUpdate) {
        try {
            // Fetches at most one page of dialogs (100) from offset 0. doOnSubscribe runs on the calling thread,
            // before the io switch.
            mDisposables.add(mQBRepository.getDialogs(ChatConfig.DIALOG_ITEMS_PER_PAGE, 0, forceUpdate)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> {
                        if (!silent) {
                            mLoadChatDialogsEvent.setValue(Response.loading());
                        }
                    })
                    .subscribe(result -> mLoadChatDialogsEvent.setValue(Response.success(result)),
                            error -> mLoadChatDialogsEvent.setValue(Response.error(error))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Updating the corresponding chat dialogue by dialogue ID from the QuickBlox Chat system.
     *
     * @param dialogId dialogue ID which should be updated
     */
    void updateChatDialog(String dialogId) {
        try {
            // An empty id returns with no request and no post; a null id throws here and is caught
            // and logged below.
            if (dialogId.isEmpty()) return;

            mDisposables.add(mQBRepository.getDialogById(dialogId)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mUpdateChatDialogEvent.setValue(Response.loading()))
                    .subscribe(dialog -> mUpdateChatDialogEvent.setValue(Response.success(dialog)),
                            error -> mUpdateChatDialogEvent.setValue(Response.error(error))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Received a global message from all my chat dialogue.
     *
     * @param dialogId dialogue ID which should be updated
     * @param message  received message
     */
    void receiveGlobalMessage(String dialogId, QBChatMessage message) {
        // Only messages with a body that are markable update the list. A dialog the repository
        // already holds is updated in place and posted as success at once, with no request; an
        // unknown dialog is fetched through updateChatDialog.
        try {
            if (message.getBody() != null && message.isMarkable()) {
                if (mQBRepository.hasDialogWithId(dialogId)) {
                    QBChatDialog updatedDialog = mQBRepository.updateDialog(dialogId, message);
                    mUpdateChatDialogEvent.setValue(Response.success(updatedDialog));
                } else {
                    updateChatDialog(dialogId);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void startChat() {
        try {
            // Posts LOADING on subscribe, then the repository's verdict as a Boolean; the fragment
            // treats anything but true as not allowed.
            mDisposables.add(mRepository.startChatFromQuickId(mPatientQuickId)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mStartChatEvent.setValue(Response.loading()))
                    .subscribe(canChat -> mStartChatEvent.setValue(Response.success(canChat)),
                            error -> mStartChatEvent.setValue(Response.error(error))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    StateLiveData<ArrayList<QBChatDialog>> getLoadChatDialogsEvent() {
        return mLoadChatDialogsEvent;
    }

    StateLiveData<QBChatDialog> getUpdateChatDialogEvent() {
        return mUpdateChatDialogEvent;
    }

    StateLiveData<ArrayList<QBChatDialog>> getSearchChatDialogsEvent() {
        return mSearchChatDialogsEvent;
    }

    StateLiveData<Boolean> getStartChatEvent() {
        return mStartChatEvent;
    }

    MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }

    ArrayList<QBChatDialog> getCurrentChatDialogs() {
        // Read straight from the repository each time, so it reflects any dialog the repository
        // has updated.
        return mQBRepository.getCurrentChatDialogs();
    }

    QBUser getCurrentUser() {
        // Blocks the calling thread until the repository's cached user is available.
        return mQBRepository.getCachedUser().blockingGet();
    }

    void setPatientQuickId(int quickId) {
        mPatientQuickId = quickId;
    }

    int getPatientQuickId() {
        return mPatientQuickId;
    }
}
