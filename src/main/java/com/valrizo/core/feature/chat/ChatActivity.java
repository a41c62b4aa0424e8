/*
 * Shows one chat conversation and drives it entirely through ChatViewModel events. onCreate
 * injects dependencies, configures the image picker, creates the view model and attaches every
 * observer before parseIntent asks the view model to create a dialog from a recipient id or build
 * one from push data. A successful user load then sets the title, starts the history load and sets
 * the input controls. The first history page switches the adapter into live mode and appends
 * messages that arrived earlier. Sending text, picking and uploading images, and permission checks
 * all go through the view model, whose events drive toasts, the snackbar and the upload status
 * line; leaving the screen releases the chat and sets a result for the calling fragment.
 */
package com.valrizo.core.feature.chat;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gun0912.tedpermission.TedPermissionResult;
import com.valrizo.core.CoreApp;
import com.valrizo.core.R;
import com.valrizo.core.R2;
import com.valrizo.core.common.base.BaseActivity;
import com.valrizo.core.common.livedata.event.Event;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.utils.FileUtils;
import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.fcm.FcmConstants;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.ui.kit.chatmessage.adapter.listeners.QBChatAttachClickListener;
import com.quickblox.users.model.QBUser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import timber.log.Timber;

/**
 * Attachment-click and connection listeners are added in onResume and removed in onPause, so they
 * are active only while the screen is in the foreground.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Int extra; when present, parseIntent creates a dialog with this user and never looks at the
     * push data extra.
     */
    public static final String EXTRA_CHAT_RECIPIENT_ID = "com.valrizo.core.chat_recipient_id";
    /**
     * Int extra saved in the view model (ChatStatus). NEW and CONTINUE show the message input, and
     * FINISH shows the new-chat button instead (see updateConversationState).
     */
    public static final String EXTRA_CHAT_STATUS = "com.valrizo.core.chat_status";

    /**
     * String extra that sendDialogId puts in the result intent and that callers read back through
     * getDialogId.
     */
    private static final String EXTRA_DIALOG_ID = "com.valrizo.core.dialog_id";

    /**
     * The same list object is passed to ChatAdapter, and scrollMessageListDown uses its size to
     * find the last row; initMessagesRecyclerView replaces it with a new empty list each time it
     * runs.
     */
    protected List<QBChatMessage> messagesList;
    /**
     * Messages that arrived before the first history page reached the adapter; created on first
     * use by delayShowMessage and merged by addDelayedMessagesToAdapter.
     */
    private ArrayList<QBChatMessage> unShownMessages;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.image_toolbar_back)
    ImageView toolbarBackImage;
    @BindView(R2.id.text_toolbar_title)
    TextView toolbarText;
    @BindView(R2.id.rccChatMessage)
    RecyclerView rccChatMessage;
    @BindView(R2.id.text_uploading_status)
    TextView uploadingStatusText;
    @BindView(R2.id.group_chat_send_container)
    View chatSendContainerGroup;
    @BindView(R2.id.button_chat)
    Button chatButton;

    /**
     * These two views are looked up with findViewById in initViews, which onNewIntent calls again.
     */
    private ProgressBar progressBar;
    private EditText messageEditText;

    private ChatAdapter chatAdapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    private Snackbar mSnackbar;
    /**
     * False until the first successful history page; while false, incoming messages are buffered,
     * and once true, later pages go through addToList instead of addList.
     */
    private boolean checkAdapterInit;

    private ImageAttachClickListener imageAttachClickListener;

    private ChatViewModel mViewModel;

    /**
     * Filled by initDagger, which must run before initNavigator and initViewModel read these
     * fields.
     */
    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    ChatNavigator mNavigator;

    /**
     * Opens the chat with status NEW, which shows the message input.
     */
    public static void startForResult(Fragment fragment, int requestCode, int recipientId) {
        startForResult(fragment, requestCode, recipientId, ChatStatus.NEW);
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, a launch while this activity is already on top reaches
     * onNewIntent instead of creating a second instance.
     */
    public static void startForResult(Fragment fragment, int requestCode, int recipientId, int status) {
        Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
        intent.putExtra(EXTRA_CHAT_RECIPIENT_ID, recipientId);
        intent.putExtra(EXTRA_CHAT_STATUS, status);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * data must not be null; the result is null when no dialog id was put, as with the result set
     * by sendNewChat.
     */
    public static String getDialogId(Intent data) {
        return data.getStringExtra(EXTRA_DIALOG_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.v("onCreate ChatActivity on Thread ID = %s", Thread.currentThread().getId());

        // Order matters: injection comes first because the navigator and view model need injected
        // fields, and observers and views are set up before parseIntent so the events its calls
        // trigger have receivers.
        initDagger();
        initNavigator();
        initEasyImage();
        initViewModel();
        observerViewModel();
        setupToolbar();
        initViews();
        initMessagesRecyclerView();
        parseIntent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Rebuilds the views and a fresh, empty adapter, then stores the new intent with setIntent
        // before parseIntent so that parseIntent reads the new extras.
        super.onNewIntent(intent);
        Timber.i("Execute new intent");
        initViews();
        initMessagesRecyclerView();
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addChatMessagesAdapterListeners();
        mViewModel.addConnectionListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeChatMessagesAdapterListeners();
        mViewModel.removeConnectionListener();
    }

    @Override
    public void onBackPressed() {
        // sendDialogId sets the result before super.onBackPressed finishes the activity, so the
        // calling fragment receives it.
        mViewModel.releaseChat();
        sendDialogId();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the EasyImage configuration and its cached image files when the screen goes away.
        EasyImage.clearConfiguration(this);
        FileUtils.clearEasyImageCache(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked files go to the view model for upload, a picker error shows a snackbar, and a
        // cancelled camera shot has its leftover file deleted.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                showSnackbar(getString(R.string.msg_err_pick_image));
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                onPhotosReturned(imageFiles);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ChatActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        initActionBar(true, getString(R.string.title_chat));
    }

    /**
     * Does nothing when there is no support action bar. The built-in title is hidden in favour of
     * the custom toolbar text, and the back image runs onBackPressed, so it also releases the chat
     * and sets the result.
     */
    public void initActionBar(boolean isBack, String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);

            // title
            toolbarText.setText(title);
            // back button
            int visible = isBack ? View.VISIBLE : View.GONE;
            toolbarBackImage.setVisibility(visible);
            toolbarBackImage.setOnClickListener(v -> this.onBackPressed());
        }
    }

    /**
     * The message list is the snackbar's anchor view, so both snackbar helpers attach their
     * messages to it.
     */
    View getSnackbarAnchorView() {
        return rccChatMessage;
    }

    private void initDagger() {
        ((CoreApp) getApplication()).getCoreComponent().inject(this);
    }

    private void initNavigator() {
        mNavigator.init(getSupportFragmentManager());
    }

    private void initEasyImage() {
        //EasyImage configuration
        EasyImage.configuration(this)
                .setImagesFolderName(getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(false)
                .setCopyPickedImagesToPublicGalleryAppFolder(false)
                .setAllowMultiplePickInGallery(true);
    }

    private void initViewModel() {
        // Scoped to this activity through ViewModelProviders, so the same ChatViewModel instance
        // is returned across configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatViewModel.class);
    }

    private void observerViewModel() {
        // Each LiveData is observed with this activity as lifecycle owner, so callbacks run on the
        // main thread only while the activity is started.
        mViewModel.getCreateDialogEvent().observe(this, this::processCreateChatDialogEvent);
        mViewModel.getBuildChatDialogEvent().observe(this, this::processBuildChatDialogEvent);
        mViewModel.getLoadUserEvent().observe(this, this::processLoadUserEvent);
        mViewModel.getLoadChatHistoryEvent().observe(this, this::processLoadChatHistoryEvent);
        mViewModel.getCommonEvent().observe(this, this::processCommonEvent);

        mViewModel.getShowChatMessageEvent().observe(this, this::showChatMessage);
        mViewModel.getSendMessageEvent().observe(this, this::processSendMessageEvent);
        mViewModel.getPushMessageEvent().observe(this, this::processPushMessageEvent);

        mViewModel.getRequestPermissionEvent().observe(this, this::processRequestPermissionEvent);

        mViewModel.getUploadProgressEvent().observe(this, this::processUploadProgressEvent);

        mViewModel.getShowMessageEvent().observe(this, this::processShowMessageEvent);
    }

    private void initViews() {
        messageEditText = findViewById(R.id.edit_chat_message);
        progressBar = findViewById(R.id.progress_chat);
    }

    private void initMessagesRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the list anchored to the bottom, where the newest rows sit.
        layoutManager.setStackFromEnd(true);
        rccChatMessage.setLayoutManager(layoutManager);

        messagesList = new ArrayList<>();

        // Setup adapter
        chatAdapter = new ChatAdapter(this, messagesList, mViewModel);
        chatAdapter.setPaginationHistoryListener(new PaginationListener());
        // A new intent builds the list again; the previous adapter's headers go with it.
        if (headersDecoration != null) rccChatMessage.removeItemDecoration(headersDecoration);
        headersDecoration = new StickyRecyclerHeadersDecoration(chatAdapter);
        rccChatMessage.addItemDecoration(headersDecoration);
        rccChatMessage.setAdapter(chatAdapter);

        // Created here but attached to the adapter only in onResume.
        imageAttachClickListener = new ImageAttachClickListener();
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }

        // The recipient id wins over push data; the default 0 is never used because hasExtra was
        // checked first.
        if (getIntent().hasExtra(EXTRA_CHAT_RECIPIENT_ID)) {
            int recipientId = getIntent().getIntExtra(EXTRA_CHAT_RECIPIENT_ID, 0);
            Timber.v("Create chat dialog with recipient \"%d\"", recipientId);
            mViewModel.createDialog(recipientId);

        } else if (getIntent().hasExtra(FcmConstants.EXTRA_FCM_DATA)) {
            // Unchecked cast; the extra must be a serialized HashMap of strings.
            HashMap<String, String> fcmData = (HashMap<String, String>) getIntent().getSerializableExtra(FcmConstants.EXTRA_FCM_DATA);
            Timber.v("Build chat dialog with FCM data: %s", fcmData);
            mViewModel.buildQBChatDialog(fcmData);

        } else {
            // With neither extra there is no dialog to open, so the screen closes.
            showToast(getString(R.string.msg_err_dialog_not_found));
            finish();
        }

        // The status is saved regardless of which branch chose the dialog; updateConversationState
        // reads it only after users have loaded.
        if (getIntent().hasExtra(EXTRA_CHAT_STATUS)) {
            int chatStatus = getIntent().getIntExtra(EXTRA_CHAT_STATUS, 0);
            Timber.v("Setup conversation with status \"%d\"", chatStatus);
            mViewModel.saveStatus(chatStatus);
        }
    }

    /**
     * Codes: CHAT_UNSUPPORTED_TYPE shows the message with event.data and closes. CONNECTION_ERROR
     * is a connection error. RECONNECT_ALERT is a reconnect alert formatted with event.data.
     * RECONNECTION_SUCCESSFUL hides the snackbar. BEGIN_UPLOAD_ATTACHMENTS starts the upload display
     * and END_UPLOAD_ATTACHMENTS ends it.
     */
    private void processCommonEvent(Event event) {
        // A null event is ignored. STILL_JOINING shows a toast, and unknown codes do nothing.
        if (event == null) {
            return;
        }
        switch (event.code) {
            case ChatEventCode.CHAT_UNSUPPORTED_TYPE:
                showToast(String.format("%s %s", getString(R.string.msg_err_chat_unsupported_type), event.data));
                finish();
                break;

            case ChatEventCode.CONNECTION_ERROR:
                showSnackbar(getString(R.string.msg_err_connection_error));
                break;

            case ChatEventCode.RECONNECT_ALERT:
                showSnackbar(getString(R.string.msg_err_reconnect_alert, event.data));
                break;

            case ChatEventCode.RECONNECTION_SUCCESSFUL:
                hideSnackbar();
                break;

            case ChatEventCode.STILL_JOINING:
                showToast(getString(R.string.msg_err_still_joining));
                break;

            case ChatEventCode.BEGIN_UPLOAD_ATTACHMENTS:
                beginUploadAttachments();
                break;

            case ChatEventCode.END_UPLOAD_ATTACHMENTS:
                endUploadAttachments();
                break;

            default:
                break;
        }
    }

    /**
     * Uses the application context for the toast.
     */
    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void hideSnackbar() {
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    private void showSnackbar(String message) {
        // Only the latest snackbar is kept in mSnackbar, so hideSnackbar dismisses that one; an
        // indefinite snackbar stays until it is dismissed.
        mSnackbar = Snackbar.make(getSnackbarAnchorView(), message, Snackbar.LENGTH_INDEFINITE);
        mSnackbar.show();
    }

    private void showSnackbar(String message,
                              @StringRes int actionTextRes,
                              View.OnClickListener action) {
        // The message is trimmed, and the action button is added only when a listener is given.
        mSnackbar = Snackbar.make(getSnackbarAnchorView(), message.trim(), Snackbar.LENGTH_INDEFINITE);
        if (action != null) {
            mSnackbar.setAction(actionTextRes, action);
        }
        mSnackbar.show();
    }

    /**
     * Whitespace-only input sends nothing. The field is not cleared here but on SEND_MESSAGE_SUCCESSFUL.
     */
    public void onSendChatClick(View view) {
        String messageEdit = messageEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(messageEdit)) {
            sendMessage(messageEdit);
        }
    }

    public void onAttachmentsClick(View view) {
        // The permission result comes back asynchronously through processRequestPermissionEvent.
        mViewModel.requestPermission(this);
    }

    private void processRequestPermissionEvent(Response<TedPermissionResult> response) {
        if (response == null) {
            return;
        }
        // Only SUCCESS with data is handled. When permission is granted, the chooser opens unless
        // an upload is running, so a new batch cannot start mid-upload; when it is denied, the
        // denied permissions are listed.
        switch (response.status) {

            case SUCCESS:
                if (response.data == null) {
                    break;
                }
                if (response.data.isGranted()) {
                    if (mViewModel.isUploadingAttachments()) {
                        showToast(getString(R.string.msg_uploading_attachments));
                    } else {
                        EasyImage.openChooserWithGallery(
                                this,
                                getString(R.string.txt_select_photo),
                                0);
                    }
                } else {
                    showToast("Permission Denied\n" + response.data.getDeniedPermissions().toString());
                }
                break;
        }
    }

    private void onPhotosReturned(List<File> returnedPhotos) {
        mViewModel.uploadFiles(returnedPhotos);
    }

    private void beginUploadAttachments() {
        // Resets the status text to zero progress before showing it.
        processUploadProgressEvent(0);
        uploadingStatusText.setVisibility(View.VISIBLE);
    }

    private void endUploadAttachments() {
        uploadingStatusText.setText("");
        uploadingStatusText.setVisibility(View.GONE);
    }

    private void processUploadProgressEvent(Integer progressValue) {
        // Formats the uploading count, total count and progress into one string; for example, with
        // 2 uploading of 5 total at 40, the resource is formatted with the arguments (2, 5, 40).
        String status = getString(R.string.text_uploading_of_total_attachments,
                mViewModel.getUploadingAttachments(),
                mViewModel.getTotalAttachments(),
                progressValue);
        uploadingStatusText.setText(status);
    }

    private void processShowMessageEvent(String message) {
        showToast(message);
    }

    public void showChatMessage(QBChatMessage chatMessage) {
        // Before the first history page arrives, messages are buffered instead, so they are not
        // mixed into a list that addList will fill.
        if (isAdapterConnected()) {
            chatAdapter.add(chatMessage);
            scrollMessageListDown();
        } else {
            delayShowMessage(chatMessage);
        }
    }

    /**
     * SEND_MESSAGE_FAIL means the send failed. SEND_MESSAGE_SUCCESSFUL means it was sent; the input
     * is cleared only when no attachment came back, so typed text survives an attachment send.
     */
    private void processSendMessageEvent(Event<QBAttachment> event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case ChatEventCode.SEND_MESSAGE_FAIL:
                showToast(getString(R.string.msg_err_send_message));
                break;
            case ChatEventCode.SEND_MESSAGE_SUCCESSFUL:
                // Clear text only if don't send attachment
                QBAttachment attachment = event.data;
                if (attachment == null) {
                    messageEditText.setText("");
                }
                break;
        }

    }

    private void processPushMessageEvent(Response<QBEvent> response) {
        if (response == null) {
            return;
        }
        // Only errors are handled; they are logged and not shown to the user.
        switch (response.status) {
            case ERROR:
                Timber.e(response.error);
                break;
        }
    }

    private boolean isAdapterConnected() {
        return checkAdapterInit;
    }

    private void delayShowMessage(QBChatMessage chatMessage) {
        if (unShownMessages == null) {
            unShownMessages = new ArrayList<>();
        }
        unShownMessages.add(chatMessage);
    }

    private void sendMessage(String text) {
        // The same text goes out twice, as a chat message and as a push message, each with null
        // for the second argument.
        mViewModel.sendChatMessage(text, null);
        mViewModel.sendPushMessage(text, null);
    }

    private void processCreateChatDialogEvent(Response<QBChatDialog> response) {
        if (response == null) {
            return;
        }
        // Failing to create the dialog closes the screen.
        switch (response.status) {
            case ERROR:
                showToast(getString(R.string.msg_err_build_chat_dialog));
                finish();
                break;
        }
    }

    private void processBuildChatDialogEvent(Response<QBChatDialog> response) {
        if (response == null) {
            return;
        }
        // Failing to build the dialog from push data sends the user to the login screen instead of
        // closing.
        switch (response.status) {
            case ERROR:
                showToast(getString(R.string.msg_err_build_chat_dialog));
                mNavigator.openLoginScreen(this);
                break;
        }
    }

    private void processLoadUserEvent(Response<ArrayList<QBUser>> response) {
        if (response == null) {
            return;
        }
        switch (response.status) {
            // On success, the title, history load and input state are set in that order; on error,
            // a retry snackbar calls loadUsersFromDialog, which leads back here.
            case SUCCESS:
                setChatNameToActionBar();
                loadChatHistory();
                updateConversationState();
                break;
            case ERROR:
                showSnackbar(getString(R.string.msg_err_load_users), R.string.action_retry,
                        v -> mViewModel.loadUsersFromDialog());
                break;
        }
    }

    private void setChatNameToActionBar() {
        // The chat dialog must already exist here. The title is the recipient's full name, or the
        // login when the full name is empty, and the dialog name when the recipient is not in
        // QbUsersHolder.
        Integer recipientId = mViewModel.getChatDialog().getRecipientId();
        QBUser user = QbUsersHolder.getInstance().getUserById(recipientId);
        String name = null;
        if (user != null) {
            name = TextUtils.isEmpty(user.getFullName()) ? user.getLogin() : user.getFullName();
        } else {
            name = mViewModel.getChatDialog().getName();
        }
        initActionBar(true, name);
    }

    /**
     * NEW and CONTINUE look the same. Any other status than NEW, CONTINUE or FINISH leaves the views
     * unchanged.
     */
    private void updateConversationState() {
        switch (mViewModel.getStatus()) {
            case ChatStatus.NEW:
                chatSendContainerGroup.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.GONE);
                break;

            case ChatStatus.CONTINUE:
                chatSendContainerGroup.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.GONE);
                break;

            case ChatStatus.FINISH:
                chatSendContainerGroup.setVisibility(View.GONE);
                chatButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void loadChatHistory() {
        mViewModel.loadChatHistory();
    }

    private void processLoadChatHistoryEvent(Response<ArrayList<QBChatMessage>> response) {
        if (response == null) {
            return;
        }
        switch (response.status) {

            case SUCCESS:
                ArrayList<QBChatMessage> qbChatMessageArrayList = response.data;
                if (qbChatMessageArrayList == null) {
                    return;
                }
                // The page is reversed in place before it reaches the adapter.
                Collections.reverse(qbChatMessageArrayList);

                // The first page fills the adapter and then merges buffered live messages; each
                // later page, requested by pagination, is added with addToList.
                if (!checkAdapterInit) {
                    checkAdapterInit = true;
                    chatAdapter.addList(qbChatMessageArrayList);
                    addDelayedMessagesToAdapter();
                } else {
                    chatAdapter.addToList(qbChatMessageArrayList);
                }

                progressBar.setVisibility(View.GONE);
                break;

            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;

            case ERROR:
                progressBar.setVisibility(View.GONE);
                showSnackbar(getString(R.string.msg_err_connection_error));
                break;
        }
    }

    private void addDelayedMessagesToAdapter() {
        // Buffered messages already present in the history are skipped through contains, so a
        // message that came both live and in history appears once.
        if (unShownMessages == null || unShownMessages.isEmpty()) {
            return;
        }

        List<QBChatMessage> chatMessagesList = chatAdapter.getList();
        for (QBChatMessage msg : unShownMessages) {
            if (!chatMessagesList.contains(msg)) {
                chatAdapter.add(msg);
            }
        }
    }

    private void scrollMessageListDown() {
        // Scrolls to the last index of messagesList so a new message is visible.
        rccChatMessage.scrollToPosition(messagesList.size() - 1);
    }

    private void addChatMessagesAdapterListeners() {
        chatAdapter.setAttachImageClickListener(imageAttachClickListener);
    }

    private void removeChatMessagesAdapterListeners() {
        chatAdapter.removeAttachImageClickListener(imageAttachClickListener);
    }

    private void sendDialogId() {
        // The result is set only when a dialog exists; otherwise the caller receives whatever
        // result was set earlier, if any.
        if (mViewModel.getChatDialog() != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DIALOG_ID, mViewModel.getChatDialog().getDialogId());
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * button_chat is visible only for status FINISH. It returns RESULT_OK without a dialog id.
     */
    @OnClick(R2.id.button_chat)
    void sendNewChat() {
        mViewModel.releaseChat();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The adapter calls downloadMore when older history is needed; because checkAdapterInit is
     * already true by then, the loaded page is added through addToList.
     */
    private class PaginationListener implements ChatAdapter.PaginationHistoryListener {

        @Override
        public void downloadMore() {
            Timber.w("downloadMore");
            loadChatHistory();
        }
    }

    private class ImageAttachClickListener implements QBChatAttachClickListener {

        @Override
        public void onLinkClicked(QBAttachment attachment, int position) {
            // Opens the image viewer for the tapped attachment through the navigator.
            mNavigator.openImageViewerScreen(ChatActivity.this, attachment);
        }
    }
}
