/*
 * Runs one chat screen against the QuickBlox chat, REST, content and push services. It gets a
 * dialog in one of two ways: by creating a private dialog with a recipient, or by rebuilding one
 * from FCM data. It then attaches a message listener, loads the occupants and paged history, and
 * sends text or uploaded images as chat messages followed by push notifications. Results reach the
 * UI through LiveData holders, mostly as loading/success/error Response states or one-shot Event
 * codes. Network and repository streams subscribe on the io scheduler, deliver on the ui scheduler
 * and are collected in one CompositeDisposable. mQBChatDialog is shared by most methods, so a
 * dialog must be initialised before history, sending, reading or pushing.
 */
package com.valrizo.core.feature.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gun0912.tedpermission.TedPermissionResult;
import com.valrizo.core.R;
import com.valrizo.core.common.livedata.event.Event;
import com.valrizo.core.common.livedata.event.EventLiveData;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.FileUtils;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.chat.processor.RxJavaPerformProcessor;
import com.valrizo.core.feature.fcm.FcmConstants;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import timber.log.Timber;

/**
 * Also acts as the Smack ConnectionListener of the chat service. It turns close-on-error,
 * reconnect countdowns and reconnection success into common events and logs the other callbacks.
 */
public class ChatViewModel extends AndroidViewModel implements ConnectionListener {

    private final StateLiveData<Boolean> mSignInEvent = new StateLiveData<>();
    private final StateLiveData<QBChatDialog> mBuildChatDialogEvent = new StateLiveData<>();
    private final StateLiveData<QBChatDialog> mCreateDialogEvent = new StateLiveData<>();
    private final StateLiveData<ArrayList<QBUser>> mLoadUserEvent = new StateLiveData<>();
    private final StateLiveData<ArrayList<QBChatMessage>> mLoadChatHistoryEvent = new StateLiveData<>();
    /**
     * Carries a ChatEventCode plus an optional string argument (a dialog type name or a seconds
     * count). It is shared by the connection, joining, unsupported-type and upload begin/end
     * notifications.
     */
    private final EventLiveData<String> mCommonEvent = new EventLiveData<>();
    /**
     * Fed both by incoming messages from ChatMessageListener and by messages this device sends in
     * a private dialog, so the UI can append from one source.
     */
    private final MutableLiveData<QBChatMessage> mShowChatMessageEvent = new MutableLiveData<>();
    private final EventLiveData<QBAttachment> mSendMessageEvent = new EventLiveData<>();
    private final StateLiveData<QBEvent> mPushMessageEvent = new StateLiveData<>();
    /**
     * Receives each progress value reported by the upload callback, posted from whatever thread
     * runs the upload.
     */
    private final MutableLiveData<Integer> mUploadProgressEvent = new MutableLiveData<>();
    private final MutableLiveData<String> mShowMessageEvent = new MutableLiveData<>();
    private final StateLiveData<TedPermissionResult> mRequestPermissionEvent = new StateLiveData<>();

    /**
     * Every stream subscription is added here and disposed once in onCleared; after that, RxJava
     * disposes any newly added subscription at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    
    /**
     * FINISH turns off registering the message listener and the connection listener. The
     * value is set only through saveStatus.
     */
    private int mStatus = ChatStatus.NEW;

    /**
     * Kept as one instance so releaseChat can remove the same listener object that initChatDialog
     * added.
     */
    private final ChatMessageListener mChatMessageListener = new ChatMessageListener();

    private final QBRepository mRepository;
    private final Gson mGson;
    private final SchedulersFacade mSchedulersFacade;

    /**
     * Set from application.getApplicationContext() in the constructor, so it is tied to the
     * process rather than to a screen.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context mContext;
    /**
     * Null until createDialog or buildQBChatDialog succeeds, and null again after onCleared.
     */
    private QBChatDialog mQBChatDialog;
    /**
     * The cached signed-in user. It is used for the chat login in buildQBChatDialog and as the
     * sender id in push payloads.
     */
    private QBUser mQBUser;

    /**
     * Offset of the next history page. It advances by 100 on subscribe, goes back by 100 on error,
     * and returns to 0 in initChat and on reconnection.
     */
    private int mSkipPagination = 0;

    /**
     * Together with mUploadedAttachments this tracks one upload batch: with 3 files the pair
     * starts at 3 and 0 and ends at 3 and 3.
     */
    private int mTotalAttachments = 0;
    private int mUploadedAttachments = 0;

    public ChatViewModel(@NonNull Application application, @NonNull Gson gson, @NonNull SchedulersFacade schedulersFacade, @NonNull QBRepository repository) {
        super(application);
        mContext = application.getApplicationContext();
        mGson = gson;
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;

        // Reads the cached user synchronously on the thread that builds the ViewModel.
        loadCurrentUser();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels pending network and upload streams so their callbacks stop writing to the
        // LiveData holders.
        mDisposables.dispose();
        mQBChatDialog = null;
    }

    private void loadCurrentUser() {
        // blockingGet waits for the repository Single and rethrows its error out of the
        // constructor.
        mQBUser = mRepository.getCachedUser().blockingGet();
    }

    private void initChatDialog(QBChatDialog qbChatDialog) {
        try {
            // Assigned before initForChat, so the dialog is kept even when the following calls
            // throw and the exception is only logged.
            mQBChatDialog = qbChatDialog;
            // Binds the dialog to the chat service instance that sendMessage, leave and
            // readMessage then go through.
            mQBChatDialog.initForChat(QBChatService.getInstance());

            if (mStatus != ChatStatus.FINISH) {
                //Add message listener
                mQBChatDialog.addMessageListener(mChatMessageListener);
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Only private dialogs load their users and save a recipient. Any other type is reported with
     * CHAT_UNSUPPORTED_TYPE and its type name.
     */
    private void initChat() {
        try {
            // A new dialog starts its history from the first page.
            mSkipPagination = 0;

            switch (mQBChatDialog.getType()) {
                case PRIVATE:
                    loadUsersFromDialog();
                    // Stores the other participant's id through the repository after the user load
                    // has started.
                    saveRecipient();
                    break;

                default:
                    mCommonEvent.setValue(Event.create(ChatEventCode.CHAT_UNSUPPORTED_TYPE, mQBChatDialog.getType().name()));
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void addConnectionListener() {
        // Adding and removing the listener both skip FINISH, so they stay symmetric as long as
        // the status does not change in between.
        if (mStatus == ChatStatus.FINISH) {
            return;
        }

        QBChatService.getInstance().addConnectionListener(this);
    }

    void removeConnectionListener() {
        if (mStatus == ChatStatus.FINISH) {
            return;
        }

        QBChatService.getInstance().removeConnectionListener(this);
    }

    /**
     * Builds a private dialog with the recipient locally and creates it through the REST API.
     * mCreateDialogEvent gets only loading and error states; a created dialog continues through
     * initChatDialog and initChat.
     */
    void createDialog(int recipientId) {
        try {
            QBChatDialog chatDialog = DialogUtils.buildPrivateDialog(recipientId);
            Observable<QBChatDialog> observable =
                    QBRestChatService.createChatDialog(chatDialog)
                            .convertTo(RxJavaPerformProcessor.INSTANCE);

            mDisposables.add(observable
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mCreateDialogEvent.setValue(Response.loading()))
                    .subscribe(qbChatDialog -> {
                        if (qbChatDialog != null) {
                            initChatDialog(qbChatDialog);
                            initChat();
                        } else {
                            mCreateDialogEvent.setValue(Response.error(new NullPointerException()));
                        }
                    }, throwable -> mCreateDialogEvent.setValue(Response.error(throwable)))
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Rebuilds a dialog from FCM data. A dialog id key is preferred and leads to a REST fetch.
     * Otherwise the DATA_DIALOG value is parsed by Gson, which is the JSON that sendPushMessage
     * writes with convertToJson.
     */
    void buildQBChatDialog(HashMap<String, String> data) {
        if (data == null) {
            return;
        }

        try {
            // Deferred so the key check and the fetch happen at subscription on the io thread,
            // after any login step below.
            Single<QBChatDialog> dialogSingle = Single.defer(() -> {
                if (data.containsKey(FcmConstants.DATA_DIALOG_ID)) {
                    Observable<QBChatDialog> observable =
                            QBRestChatService.getChatDialogById(data.get(FcmConstants.DATA_DIALOG_ID))
                                    .convertTo(RxJavaPerformProcessor.INSTANCE);

                    // singleOrError turns an empty or multi-item REST result into an error for the
                    // error callback.
                    return observable.singleOrError();
                }else if (data.containsKey(FcmConstants.DATA_DIALOG)) {
                    final String fcmDataString = data.get(FcmConstants.DATA_DIALOG);
                    return Single.just(mGson.fromJson(fcmDataString, QBChatDialog.class));
                } else {
                    Timber.w("Cannot build QB Chat Dialog from FCM data!");
                    return null;
                }
            });

            if (dialogSingle == null) {
                return;
            }

            Single<QBChatDialog> connectAndBuild;
            // When the chat service is not logged in, the dialog is fetched only after a login
            // with the cached user.
            if (!isLogged()) {
                Completable connectToChat = Completable.defer(() -> {
                    // Runs inside defer, so the blocking login happens on the io thread at
                    // subscription, and an exception from it becomes a stream error.
                    QBChatService.getInstance().login(mQBUser);
                    return Completable.complete();
                });

                // Order is login, then save the user through the repository, then load the dialog;
                // a failure at any step skips the rest and reaches the error callback.
                connectAndBuild = connectToChat.andThen(mRepository.save(mQBUser)).andThen(dialogSingle);
            } else {
                connectAndBuild = dialogSingle;
            }

            mDisposables.add(connectAndBuild
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mBuildChatDialogEvent.setValue(Response.loading()))
                    .subscribe(
                            dialog -> {
                                if (dialog != null) {
                                    initChatDialog(dialog);
                                    initChat();
                                } else {
                                    mBuildChatDialogEvent.setValue(Response.error(new NullPointerException()));
                                }
                            },
                            throwable -> mBuildChatDialogEvent.setValue(Response.error(throwable))
                    )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fire-and-forget: success and failure are only logged, and no LiveData is updated.
     */
    private void saveRecipient() {
        try {
            final int recipientId = mQBChatDialog.getRecipientId();

            mDisposables.add(mRepository.saveRecipient(recipientId)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(
                            () -> Timber.i("Save recipient \"%d\" done", recipientId),
                            throwable -> Timber.e(throwable, "Save recipient \"%d\" ERROR", recipientId)
                    )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void clearRecipient() {
        try {
            mDisposables.add(mRepository.clearRecipient()
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe(
                            () -> Timber.i("Clear recipient done"),
                            throwable -> Timber.e(throwable, "Clear recipient ERROR")
                    )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Requests 100 messages per call, sorted descending by the configured field. For example, the
     * first call uses skip 0 and moves the offset to 100, and the next uses 100 and moves it to
     * 200. If that second call fails, the offset returns to 100, so a retry asks for the same
     * page.
     */
    void loadChatHistory() {
        try {
            final int page = 100;

            final QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
            messageGetBuilder.setSkip(mSkipPagination);
            messageGetBuilder.setLimit(page);
            messageGetBuilder.sortDesc(ChatConfig.CHAT_HISTORY_ITEMS_SORT_FIELD);

            Observable<ArrayList<QBChatMessage>> observable =
                    QBRestChatService.getDialogMessages(mQBChatDialog, messageGetBuilder)
                            .convertTo(RxJavaPerformProcessor.INSTANCE);

            mDisposables.add(observable
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> {
                        mLoadChatHistoryEvent.setValue(Response.loading());
                        // The builder already captured the old offset, so raising it here only
                        // affects the next call.
                        mSkipPagination += page;
                    })
                    .subscribe(
                            result -> mLoadChatHistoryEvent.setValue(Response.success(result)),
                            throwable -> {
                                mLoadChatHistoryEvent.setValue(Response.error(throwable));
                                mSkipPagination -= page;
                            }
                    )
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Cache-first user load: if every occupant id is found in QbUsersHolder, success is set at
     * once without a loading state. Otherwise all ids are requested again, not just the missing
     * ones; with 2 occupants and 1 cached, both are fetched and both are cached.
     */
    void loadUsersFromDialog() {
        try {
            List<Integer> userIds = mQBChatDialog.getOccupants();
            ArrayList<QBUser> cacheUsers = new ArrayList<>(userIds.size());

            QBUser user;
            for (Integer userId : userIds) {
                user = QbUsersHolder.getInstance().getUserById(userId);
                if (user != null) {
                    cacheUsers.add(user);
                }
            }

            if (cacheUsers.size() == userIds.size()) {
                mLoadUserEvent.setValue(Response.success(cacheUsers));
            } else {
                // Page size equals the number of ids and the page is 1, so every occupant comes
                // back in one request.
                QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder(userIds.size(), 1);
                Observable<ArrayList<QBUser>> observable =
                        QBUsers.getUsersByIDs(userIds, requestBuilder)
                                .convertTo(RxJavaPerformProcessor.INSTANCE);

                mDisposables.add(observable
                        .subscribeOn(mSchedulersFacade.io())
                        .observeOn(mSchedulersFacade.ui())
                        .doOnSubscribe(disposable -> mLoadUserEvent.setValue(Response.loading()))
                        .subscribe(users -> {
                            QbUsersHolder.getInstance().putUsers(users);
                            mLoadUserEvent.setValue(Response.success(users));
                        }, throwable -> mLoadUserEvent.setValue(Response.error(throwable)))
                );
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * An attachment takes the place of the body, so any text passed with an attachment is dropped.
     * Events use postValue because upload streams also call this method.
     */
    void sendChatMessage(String text, QBAttachment attachment) {
        try {
            QBChatMessage chatMessage = new QBChatMessage();
            if (attachment != null) {
                chatMessage.addAttachment(attachment);
            } else {
                chatMessage.setBody(text);
            }
            chatMessage.setSaveToHistory(true);
            // The sent date is in whole seconds since the epoch.
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
            chatMessage.setMarkable(true);

            // Private dialogs can send without joining. Other dialogs must be joined first, or
            // else STILL_JOINING is reported.
            if (isPrivateChatDialog() || mQBChatDialog.isJoined()) {
                mQBChatDialog.sendMessage(chatMessage);

                if (isPrivateChatDialog()) {
                    // Posted to the main thread because this method is also called from upload
                    // callbacks running off it; one post per message, as postValue keeps only the last.
                    mSchedulersFacade.ui().scheduleDirect(() -> mShowChatMessageEvent.setValue(chatMessage));
                }

                // The event carries the attachment, which is null for a plain text message.
                mSendMessageEvent.postValue(Event.create(ChatEventCode.SEND_MESSAGE_SUCCESSFUL, attachment));
                return;
            }

            // Reached only for a non-private dialog that is not joined yet; nothing is sent.
            mCommonEvent.postValue(Event.create(ChatEventCode.STILL_JOINING));
        } catch (SmackException.NotConnectedException e) {
            Timber.e(e);
            mSendMessageEvent.postValue(Event.create(ChatEventCode.SEND_MESSAGE_FAIL));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Sends one push notification to the dialog's recipient for each sent message. Nothing is sent
     * when the text is empty and there is no attachment.
     */
    void sendPushMessage(String text, QBAttachment attachment) {
        try {
            if (TextUtils.isEmpty(text) && attachment == null) {
                return;
            }

            final QBEvent pushEvent = new QBEvent();
            pushEvent.setPushType(QBPushType.GCM);
            pushEvent.setNotificationType(QBNotificationType.PUSH);
            pushEvent.setEnvironment(QBEnvironment.DEVELOPMENT);

            // With an attachment, the push text is always the localized attachment string and
            // never the caller's text.
            text = attachment != null ? mContext.getString(R.string.msg_push_attachment_message) : text;

            HashMap<String, Object> payload = new HashMap<>();
            payload.put(FcmConstants.DATA_MESSAGE, text);
            payload.put(FcmConstants.DATA_SENDER, mQBUser.getId());
            // The whole dialog is serialized under DATA_DIALOG, the key buildQBChatDialog reads
            // back on the receiving side.
            payload.put(FcmConstants.DATA_DIALOG, convertToJson(mQBChatDialog));

            pushEvent.setMessage(payload);

            StringifyArrayList<Integer> userIds = new StringifyArrayList<>();
            userIds.add(mQBChatDialog.getRecipientId());

            pushEvent.setUserIds(userIds);

            Timber.d("Push message: \"%s\" to user: %d", text, mQBChatDialog.getRecipientId());

            Observable<QBEvent> observable = QBPushNotifications.createEvent(pushEvent)
                    .convertTo(RxJavaPerformProcessor.INSTANCE);

            mDisposables.add(observable
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mPushMessageEvent.postValue(Response.loading()))
                    .subscribe(event -> mPushMessageEvent.postValue(Response.success(event)), throwable -> mPushMessageEvent.postValue(Response.error(throwable)))
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Starts one upload batch. It returns silently while an earlier batch is unfinished. A list
     * longer than the configured cap is cut to its first cap files in list order, and a message
     * with the cap is shown.
     */
    void uploadFiles(List<File> files) {
        try {
            if (isUploadingAttachments()) {
                return;
            }

            final int maxSelectable = ChatConfig.MAX_THREAD_UPLOAD_ATTACHMENT;

            if (files.size() > maxSelectable) {
                String msgMaxSelectable = mContext.getString(R.string.msg_max_upload_attachments, maxSelectable);
                mShowMessageEvent.setValue(msgMaxSelectable);

                // subList is a view over the caller's list, not a copy.
                files = files.subList(0, maxSelectable);
            }

            // Resetting the counters before subscribing makes isUploadingAttachments true at once
            // for a non-empty list.
            mTotalAttachments = files.size();
            mUploadedAttachments = 0;

            mDisposables.add(Observable
                    .fromIterable(files)
                    .flatMap(this::createObservableUploadFile)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .subscribe()
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private Observable<QBAttachment> createObservableUploadFile(File file) {
        // Compress to at most 2 MB before uploading
        File compressFile = FileUtils.compressToFile(file, 2097152L);

        Observable<QBFile> observableUpload = QBContent
                .uploadFileTask(compressFile, true, null, mUploadProgressEvent::postValue)
                .convertTo(RxJavaPerformProcessor.INSTANCE);

        return observableUpload
                .map(qbFile -> {
                    // Every upload becomes an attachment typed "image", whatever the file held.
                    QBAttachment attachment = new QBAttachment("image");
                    attachment.setId(qbFile.getId().toString());
                    attachment.setUrl(qbFile.getPublicUrl());
                    return attachment;
                })
                .doOnSubscribe(disposable -> mCommonEvent.postValue(Event.create(ChatEventCode.BEGIN_UPLOAD_ATTACHMENTS)))
                .doOnNext(attachment -> {
                    // Each uploaded file is sent as its own chat message and its own push.
                    sendChatMessage(null, attachment);
                    sendPushMessage(null, attachment);
                })
                .doOnError(Timber::e)
                .onErrorResumeNext(Observable.empty())
                .doOnComplete(() -> {
                    // The counter advances when a file completes, or fails and is skipped.
                    // END_UPLOAD_ATTACHMENTS is posted when the last file of the batch finishes,
                    // for example on the 3rd of 3.
                    mUploadedAttachments++;

                    if (mUploadedAttachments == mTotalAttachments) {
                        mCommonEvent.postValue(Event.create(ChatEventCode.END_UPLOAD_ATTACHMENTS));
                    }
                });
    }

    /**
     * False before any batch (0 < 0) and from the moment the last file of a batch is counted.
     */
    boolean isUploadingAttachments() {
        return mUploadedAttachments < mTotalAttachments;
    }

    /**
     * Asks for storage and camera permissions through a dialog shown on uiContext. A granted or
     * denied result arrives as success; a stream error is only logged, so the state stays at
     * loading.
     */
    void requestPermission(Context uiContext) {
        try {
            mDisposables.add(TedRx2Permission.with(uiContext)
                    .setDeniedMessage(R.string.msg_request_denied_permission)
                    .setGotoSettingButtonText(R.string.action_setting)
                    .setDeniedCloseButtonText(R.string.action_close)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .request()
                    .doOnSubscribe(disposable -> mRequestPermissionEvent.setValue(Response.loading()))
                    .subscribe(tedPermissionResult -> mRequestPermissionEvent.setValue(Response.success(tedPermissionResult)), Timber::e)
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void leaveChat() {
        try {
            if (mQBChatDialog != null) {
                // Leaving applies to joined dialogs; releaseChat calls this only for non-private
                // types.
                mQBChatDialog.leave();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Detaches the shared listener and leaves the dialog when it is not private; private dialogs
     * are never joined here, so there is nothing to leave.
     */
    void releaseChat() {
        try {
            if (mQBChatDialog != null) {
                mQBChatDialog.removeMessageListrener(mChatMessageListener);
            }

            if (!isPrivateChatDialog()) {
                leaveChat();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Needs an initialised dialog. XMPP and not-connected failures are logged, while other runtime
     * exceptions propagate to the caller.
     */
    void readMessage(QBChatMessage qbChatMessage) {
        try {
            mQBChatDialog.readMessage(qbChatMessage);
        } catch (XMPPException | SmackException.NotConnectedException e) {
            Timber.e(e);
        }
    }

    /**
     * Produces the JSON that buildQBChatDialog parses back with the same Gson.
     */
    private String convertToJson(QBChatDialog chatDialog) {
        return mGson.toJson(chatDialog);
    }

    boolean isLogged() {
        return QBChatService.getInstance().isLoggedIn();
    }

    private boolean isPrivateChatDialog() {
        return QBDialogType.PRIVATE.equals(mQBChatDialog.getType());
    }

    @Override
    public void connected(XMPPConnection connection) {
        Timber.i("QBChatService connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Timber.i("QBChatService authenticated");
    }

    @Override
    public void connectionClosed() {
        Timber.i("QBChatService connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Timber.i("QBChatService connection closed on error(): %s", e.getLocalizedMessage());
        // postValue is used because Smack can call these listener methods off the main thread.
        mCommonEvent.postValue(Event.create(ChatEventCode.CONNECTION_ERROR));
    }

    @Override
    public void reconnectingIn(int seconds) {
        // Posts only on multiples of 5 above zero: 15 posts "15", while 14 and 0 post nothing.
        if (seconds % 5 == 0 && seconds != 0) {
            Timber.i("QBChatService reconnecting in: %d seconds", seconds);
            mCommonEvent.postValue(Event.create(ChatEventCode.RECONNECT_ALERT, String.valueOf(seconds)));
        }
    }

    @Override
    public void reconnectionSuccessful() {
        Timber.i("QBChatService reconnection successful");
        // After a reconnect, the next loadChatHistory starts again from the first page.
        mSkipPagination = 0;
        mCommonEvent.postValue(Event.create(ChatEventCode.RECONNECTION_SUCCESSFUL));
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Timber.i("QBChatService reconnection failed: %s", e.getLocalizedMessage());
    }

    StateLiveData<QBChatDialog> getBuildChatDialogEvent() {
        return mBuildChatDialogEvent;
    }

    StateLiveData<QBChatDialog> getCreateDialogEvent() {
        return mCreateDialogEvent;
    }

    QBChatDialog getChatDialog() {
        return mQBChatDialog;
    }

    EventLiveData<String> getCommonEvent() {
        return mCommonEvent;
    }

    StateLiveData<ArrayList<QBChatMessage>> getLoadChatHistoryEvent() {
        return mLoadChatHistoryEvent;
    }

    StateLiveData<ArrayList<QBUser>> getLoadUserEvent() {
        return mLoadUserEvent;
    }

    MutableLiveData<QBChatMessage> getShowChatMessageEvent() {
        return mShowChatMessageEvent;
    }

    EventLiveData<QBAttachment> getSendMessageEvent() {
        return mSendMessageEvent;
    }

    StateLiveData<QBEvent> getPushMessageEvent() {
        return mPushMessageEvent;
    }

    StateLiveData<TedPermissionResult> getRequestPermissionEvent() {
        return mRequestPermissionEvent;
    }

    StateLiveData<Boolean> getSignInEvent() {
        return mSignInEvent;
    }

    MutableLiveData<Integer> getUploadProgressEvent() {
        return mUploadProgressEvent;
    }

    MutableLiveData<String> getShowMessageEvent() {
        return mShowMessageEvent;
    }

    QBUser getCurrentUser() {
        return mQBUser;
    }

    int getTotalAttachments() {
        return mTotalAttachments;
    }

    /**
     * One-based index of the file now uploading: after 1 of 3 files is counted this returns 2.
     */
    int getUploadingAttachments() {
        return mUploadedAttachments + 1;
    }

    /**
     * The value is read only when a listener is added or removed, so a change takes effect from
     * the next such call.
     */
    void saveStatus(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Forwards each incoming dialog message to mShowChatMessageEvent with setValue and logs
     * listener errors.
     */
    private class ChatMessageListener implements QBChatDialogMessageListener {

        @Override
        public void processMessage(String dialogId, QBChatMessage qbChatMessage, Integer senderId) {
            mShowChatMessageEvent.setValue(qbChatMessage);
        }

        @Override
        public void processError(String dialogId, QBChatException e, QBChatMessage qbChatMessage, Integer senderId) {
            Timber.e(e);
        }
    }

}
