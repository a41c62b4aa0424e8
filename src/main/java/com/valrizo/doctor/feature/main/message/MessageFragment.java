/*
 * Shows the signed-in user's chat dialogs in a searchable, pull-to-refresh list and opens a chat
 * when one is tapped. Views are built in onViewCreated, which wires the view model, search box,
 * list and chat listeners, then starts a fetch. Results come back only through the view model's
 * LiveData streams, whose process methods switch between the progress bar and the list. New chat
 * messages, local push broadcasts and returns from the chat screen all end in the view model
 * refreshing the list. Push broadcasts are received only while resumed; chat listeners stay
 * registered until onDestroyView.
 */
package com.valrizo.doctor.feature.main.message;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.utils.DialogBuilder;
import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.core.feature.chatdialog.ChatDialogAdapter;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.QBSystemMessagesManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class MessageFragment extends ToolbarFragment
        implements ChatDialogAdapter.OnChatDialogSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the chat screen, so onActivityResult can tell its result apart from other
     * screens' results.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;
    /**
     * Managers are kept so unregisterQbChatListeners removes the listeners from the same instances
     * they were added to.
     */
    private QBIncomingMessagesManager incomingMessagesManager;
    private QBSystemMessagesManager systemMessagesManager;
    /**
     * Listeners are created once per view in onViewCreated, so the same object is both added and
     * removed.
     */
    private QBChatDialogMessageListener allDialogsMessagesListener;
    private SystemMessagesListener systemMessagesListener;
    private BroadcastReceiver pushBroadcastReceiver;
    private ChatDialogAdapter mChatDialogAdapter;
    private MessageViewModel mViewModel;

    @BindView(R.id.edit_search) EditText searchEdit;
    @BindView(R.id.recycler_chat_dialog) RecyclerView chatDialogRecycler;
    @BindView(R.id.progress_loading) ProgressBar loadingProgress;
    @BindView(R.id.swipe_refresh_chat_dialog) SwipeRefreshLayout chatDialogSwipeRefresh;

    @Inject ViewModelFactory mViewModelFactory;
    @Inject MainNavigator mNavigator;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before onViewCreated, which needs mViewModelFactory to build the view
        // model.
        super.onAttach(context);
        ((DoctorApp) (context.getApplicationContext())).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners must exist before registerQbChatListeners runs two lines below.
        pushBroadcastReceiver = new PushBroadcastReceiver();
        allDialogsMessagesListener = new AllDialogsMessageListener();
        systemMessagesListener = new SystemMessagesListener();

        // Order matters: the view model must exist before it is observed, and initChatDialogList
        // must create the adapter before updateChatDialogAdapter fills it.
        initViewModel();
        observerViewModel();
        initSearchView();
        initChatDialogList();
        registerQbChatListeners();
        fetchChatDialogs();
        // Shows the dialogs already held by the repository at once, before the network result from
        // fetchChatDialogs arrives.
        updateChatDialogAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        // Push events refresh the list only while the screen is in front; onPause removes the
        // receiver again.
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(pushBroadcastReceiver, new IntentFilter("new-push-event"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(pushBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Chat listeners live from onViewCreated until onDestroyView, not only while resumed.
        unregisterQbChatListeners();
    }

    @Override
    public void updateActionBar() {
        initActionBar(false, getString(R.string.title_message));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with an intent refetches just the dialog the chat screen reports; any other
        // result redraws from the cached list. RESULT_OK with a null intent does nothing.
        if (requestCode == REQUEST_DIALOG_ID_FOR_UPDATE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dialogId = ChatActivity.getDialogId(data);
                    mViewModel.updateChatDialog(dialogId);
                }
            } else {
                updateChatDialogAdapter();
            }
        }
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MessageViewModel.class);
    }

    private void observerViewModel() {
        // Observing with the view's lifecycle owner stops delivery when the view is destroyed, so
        // the bound views are not touched after unbind.
        mViewModel.getLoadChatDialogsEvent().observe(getViewLifecycleOwner(), this::processLoadChatDialogsEvent);
        mViewModel.getUpdateChatDialogEvent().observe(getViewLifecycleOwner(), this::processUpdateChatDialogEvent);
        mViewModel.getSearchChatDialogsEvent().observe(getViewLifecycleOwner(), this::processSearchChatDialogsEvent);
        mViewModel.getStartChatEvent().observe(getViewLifecycleOwner(), this::processStartChatEvent);
    }

    private void initSearchView() {
        // Pressing the keyboard's search action runs the same local filter as typing, and
        // returning true consumes the action.
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdit.getText());
                return true;
            }
            return false;
        });
    }

    private void initChatDialogList() {
        chatDialogRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        chatDialogRecycler.setHasFixedSize(true);
        chatDialogRecycler.setItemAnimator(new DefaultItemAnimator());
        int spaceHeight = (int) getResources().getDimension(R.dimen._5dp);
        chatDialogRecycler.addItemDecoration(new VerticalSpaceItemDecoration(spaceHeight));
        mChatDialogAdapter = new ChatDialogAdapter(this);
        chatDialogRecycler.setAdapter(mChatDialogAdapter);

        chatDialogSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        chatDialogSwipeRefresh.setOnRefreshListener(this);
    }

    private void registerQbChatListeners() {
        // Either manager can be null, so each is checked before a listener is added.
        incomingMessagesManager = QBChatService.getInstance().getIncomingMessagesManager();
        systemMessagesManager = QBChatService.getInstance().getSystemMessagesManager();

        if (incomingMessagesManager != null) {
            incomingMessagesManager.addDialogMessageListener(
                    allDialogsMessagesListener != null ?
                            allDialogsMessagesListener : new AllDialogsMessageListener());
        }

        if (systemMessagesManager != null) {
            systemMessagesManager.addSystemMessageListener(
                    systemMessagesListener != null ?
                            systemMessagesListener : new SystemMessagesListener());
        }
    }

    private void unregisterQbChatListeners() {
        if (incomingMessagesManager != null) {
            incomingMessagesManager.removeDialogMessageListrener(allDialogsMessagesListener);
        }
        if (systemMessagesManager != null) {
            systemMessagesManager.removeSystemMessageListener(systemMessagesListener);
        }
    }

    private void fetchChatDialogs() {
        // If the repository already holds dialogs, the load is silent so the spinner does not
        // replace a list the user can already see; the fetch is always forced.
        boolean isShown = mViewModel.getCurrentChatDialogs().size() > 0;
        mViewModel.loadChatDialogs(isShown, true);
    }

    private void processLoadChatDialogsEvent(Response<ArrayList<QBChatDialog>> response) {
        // Each state toggles the views: LOADING hides the list behind the progress bar, SUCCESS
        // and ERROR restore it.
        if (response == null) return;
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showChatDialogList(response.data);
                break;
            case ERROR:
                hideLoading();
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        chatDialogRecycler.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        chatDialogRecycler.setVisibility(View.VISIBLE);
        // Also stops the swipe-refresh spinner, which is how a pull-to-refresh ends after a silent
        // load.
        chatDialogSwipeRefresh.setRefreshing(false);
    }

    private void showChatDialogList(ArrayList<QBChatDialog> data) {
        // A null list leaves the adapter untouched rather than clearing it.
        if (data == null) return;
        mChatDialogAdapter.update(data);
    }

    @Override
    public void onChatDialogSelected(QBChatDialog chatDialog, int position) {
        if (chatDialog == null) return;

        // The recipient id is stored in the view model so processStartChatEvent can read it back
        // once the check succeeds.
        mViewModel.setPatientQuickId(chatDialog.getRecipientId());
        mViewModel.startChat();
    }

    private void processStartChatEvent(Response<Boolean> response) {
        if (response == null) {
            return;
        }
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // A null result counts as false, so it shows the cannot-chat alert.
                boolean canStartChat = Boolean.TRUE.equals(response.data);
                if (canStartChat) {
                    // Opening for a result sends the chat screen's outcome back to
                    // onActivityResult with REQUEST_DIALOG_ID_FOR_UPDATE.
                    mNavigator.openChatScreen(this,
                            REQUEST_DIALOG_ID_FOR_UPDATE, mViewModel.getPatientQuickId());
                } else {
                    // The cast requires the fragment's context to be an Activity.
                    new DialogBuilder((Activity) mContext)
                            .setTitle(R.string.title_alert_cannot_chat)
                            .setMessage(R.string.msg_alert_cannot_chat)
                            .setPrimaryButton(R.string.action_alert_cannot_chat, null)
                            .setCancellable(true)
                            .create()
                            .show();
                }
                break;
            case ERROR:
                hideLoading();
                if (response.error != null) {
                    handleException(response.error);
                }
                break;
        }
    }

    private void updateChatDialogAdapter() {
        mChatDialogAdapter.update(mViewModel.getCurrentChatDialogs());
    }

    private void processUpdateChatDialogEvent(Response<QBChatDialog> response) {
        if (response == null)
            return;
        switch (response.status) {
            // LOADING is ignored, so a single dialog refresh never hides the list. On success the
            // adapter is redrawn from the view model's current list, not from response.data.
            case SUCCESS:
                updateChatDialogAdapter();
                break;
            case ERROR:
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    @OnTextChanged(R.id.edit_search)
    void search(CharSequence text) {
        mChatDialogAdapter.getFilter().filter(text);
    }

    /**
     * Same view handling as processLoadChatDialogsEvent, for the search stream.
     */
    private void processSearchChatDialogsEvent(Response<ArrayList<QBChatDialog>> response) {
        if (response == null) return;
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showChatDialogList(response.data);
                break;
            case ERROR:
                hideLoading();
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onRefresh() {
        // Silent because the swipe layout shows its own spinner; hideLoading stops it when the
        // load ends.
        mViewModel.loadChatDialogs(true, true);
    }

    private class AllDialogsMessageListener implements QBChatDialogMessageListener {
        @Override
        public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
            // Messages sent by the current user are skipped, so only others' messages update the
            // list. getCurrentUser blocks until the cached user is available.
            if (!senderId.equals(mViewModel.getCurrentUser().getId())) {
                mViewModel.receiveGlobalMessage(dialogId, message);
            }
        }

        @Override
        public void processError(String dialogId, QBChatException e, QBChatMessage chatMessage, Integer senderId) {
            Timber.e(e);
        }
    }

    private class SystemMessagesListener implements QBSystemMessageListener {
        @Override
        public void processMessage(QBChatMessage qbChatMessage) {
            Timber.v("processMessage SystemMessagesListener");
        }

        @Override
        public void processError(QBChatException e, QBChatMessage qbChatMessage) {
            Timber.e(e);
        }
    }

    /**
     * Handles the local "new-push-event" broadcast registered in onResume by forcing a silent
     * reload; the message extra is only logged.
     */
    private class PushBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            Timber.v("Received broadcast " + intent.getAction() + " with data: " + message);
            mViewModel.loadChatDialogs(true, true);
        }
    }
}
