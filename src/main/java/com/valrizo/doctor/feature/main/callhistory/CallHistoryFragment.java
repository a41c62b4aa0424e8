/*
 * Shows call history entries as a searchable, pull-to-refresh list and places a video call when an
 * entry is picked. The fragment forwards input to CallHistoryViewModel and renders the Response
 * states from two of its LiveData streams: one for the list and one for starting a call. Picking
 * an entry stores the opponent on the view model and asks it to create a call record. Once a
 * record id comes back, the fragment opens a WebRTC session, sends a push through the view model
 * and opens the call screen. Returning from that screen fetches the list again.
 */
package com.valrizo.doctor.feature.main.callhistory;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.common.model.User;
import com.valrizo.core.common.utils.DialogBuilder;
import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.valrizo.core.feature.callhistory.CallHistoryAdapter;
import com.valrizo.core.feature.callhistory.CallHistoryFragmentCallback;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class CallHistoryFragment extends ToolbarFragment
        implements CallHistoryAdapter.OnCallHistorySelectedListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the call screen; any result carrying it reloads the list, whatever the
     * result code.
     */
    private static final int REQUEST_UPDATE_HISTORY_LIST = 501;

    @BindView(R.id.edit_search) EditText searchEdit;
    @BindView(R.id.recycler_call_history) RecyclerView callHistoryRecycler;
    @BindView(R.id.progress_loading) ProgressBar loadingProgress;
    @BindView(R.id.swipe_refresh_call_history) SwipeRefreshLayout callHistorySwipeRefresh;

    @Inject ViewModelFactory mViewModelFactory;
    @Inject MainNavigator mNavigator;
    @Inject WebRTCSessionManager mWebRTCSessionManager;
    private CallHistoryViewModel mViewModel;
    /**
     * Null when the host context does not implement CallHistoryFragmentCallback; its one use
     * checks for that.
     */
    private CallHistoryFragmentCallback mFragmentCallback;
    private CallHistoryAdapter mCallHistoryAdapter;

    public static CallHistoryFragment newInstance() {
        return new CallHistoryFragment();
    }

    @Override
    public void onAttach(Context context) {
        // The injection after super.onAttach must run before onViewCreated, since initViewModel
        // needs mViewModelFactory and dial needs the other injected fields.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
        // A host without the callback only logs a warning; the fragment works without it.
        try {
            mFragmentCallback = (CallHistoryFragmentCallback) context;
        } catch (ClassCastException e) {
            Timber.w(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view model must exist before the observers attach, and the observers
        // and adapter must be in place before the first fetch publishes its states.
        initViewModel();
        observerViewModel();
        initSearchView();
        initCallHistoryList();
        fetchCallHistories();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(false, getString(R.string.title_call_history));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPDATE_HISTORY_LIST) {
            fetchCallHistories();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_history;
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CallHistoryViewModel.class);
    }

    private void observerViewModel() {
        // Bound to the view lifecycle, so the observers detach when the view is destroyed, and a
        // new view gets fresh ones on its own onViewCreated.
        mViewModel.getFetchCallHistoriesEvent().observe(getViewLifecycleOwner(), response -> {
            processFetchCallHistoriesEvent(response);
        });
        mViewModel.getStartCallEvent().observe(getViewLifecycleOwner(), response -> {
            processStartCallEvent(response);
        });
    }
    
    private void initSearchView() {
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action runs the same search as typing. Returning true consumes it,
            // and returning false leaves other actions to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdit.getText());
                return true;
            }
            return false;
        });
    }

    private void initCallHistoryList() {
        callHistoryRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        callHistoryRecycler.setHasFixedSize(true);
        callHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns float pixels and the cast drops the fraction, so 7.9 px becomes 7.
        int spaceHeight = (int) getResources().getDimension(R.dimen._5dp);
        callHistoryRecycler.addItemDecoration(new VerticalSpaceItemDecoration(spaceHeight));
        mCallHistoryAdapter = new CallHistoryAdapter(this);
        callHistoryRecycler.setAdapter(mCallHistoryAdapter);
        callHistorySwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull calls onRefresh, which runs the same fetch as the first load.
        callHistorySwipeRefresh.setOnRefreshListener(this);
    }

    private void fetchCallHistories() {
        mViewModel.fetchCallHistories();
    }

    private void processFetchCallHistoriesEvent(Response<List<CallHistory>> response) {
        if (response == null) {
            return;
        }
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // SUCCESS with null data only hides the spinner, because showCallHistoryList
                // ignores a null list.
                showCallHistoryList(response.data);
                break;
            case ERROR:
                hideLoading();
                if (response.error != null) {
                    // An ERROR without a throwable hides the spinner and shows nothing.
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        callHistoryRecycler.setVisibility(View.GONE);
        // Both loading helpers stop the swipe spinner, so only the progress bar shows while
        // loading, and neither spinner stays afterwards.
        callHistorySwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        callHistoryRecycler.setVisibility(View.VISIBLE);
        callHistorySwipeRefresh.setRefreshing(false);
    }

    private void showCallHistoryList(List<CallHistory> callHistories) {
        if (callHistories == null) {
            return;
        }
        mCallHistoryAdapter.update(callHistories);
        // Fires after every successful load, search results included, once the adapter holds the
        // new list.
        if (mFragmentCallback != null) {
            mFragmentCallback.onCallHistoriesLoaded();
        }
    }

    @Override
    public void onRefresh() {
        fetchCallHistories();
    }

    @OnTextChanged(R.id.edit_search)
    void search(CharSequence text) {
        mViewModel.searchCallHistories(text.toString());
    }

    @Override
    public void onCallHistorySelected(CallHistory callHistory, int position) {
        // A null entry is ignored. The opponent fields are stored before startCall because dial
        // reads the quick id and name back once the call record arrives; a second pick before then
        // overwrites them.
        if (callHistory == null) {
            return;
        }
        mViewModel.setOpponentId(callHistory.getId());
        mViewModel.setOpponentQuickId(callHistory.getQuickId());
        mViewModel.setOpponentName(callHistory.getName());
        mViewModel.startCall();
    }

    private void processStartCallEvent(Response<Integer> response) {
        // A null value, such as the one set when the event is cleared below, is ignored.
        if (response == null) {
            return;
        }
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // Taken once: a view made again must not dial again.
                mViewModel.getStartCallEvent().setValue(null);
                // Non-null data is the new call record's id, passed to dial as callHistoryId; null
                // data gets the cannot-call dialog instead.
                if (response.data != null) {
                    dial(response.data, mViewModel.getDuration());
                    return;
                }
                new DialogBuilder((Activity) mContext)
                        .setTitle(R.string.title_alert_cannot_call)
                        .setMessage(R.string.msg_alert_cannot_call)
                        .setPrimaryButton(R.string.action_alert_cannot_call, null)
                        .setCancellable(true)
                        .create()
                        .show();
                break;
            case ERROR:
                hideLoading();
                if (response.error != null) {
                    // Call errors go to handleException, while list errors only show a toast.
                    handleException(response.error);
                }
                break;
        }
    }

    /**
     * Builds a one-opponent video session from the stored quick id and makes it the current
     * session in WebRTCSessionManager. It then sends the push and opens the call screen with the
     * planned duration.
     */
    private void dial(int callHistoryId, int plannedDuration) {
        QBRTCTypes.QBConferenceType conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        List<Integer> userIds = new ArrayList<>();
        userIds.add(mViewModel.getOpponentQuickId());
        QBRTCSession session = QBRTCClient.getInstance(mContext.getApplicationContext())
                .createNewSessionWithOpponents(userIds, conferenceType);
        mWebRTCSessionManager.setCurrentSession(session);
        String message = getString(R.string.text_push_notification_message_unknown_sender);
        User currentUser = mViewModel.getCurrentUser();
        // The generic sender text is kept when there is no cached user or the name is empty.
        if (currentUser != null && !currentUser.getName().isEmpty()) {
            message = getString(R.string.text_push_notification_message, currentUser.getName());
        }
        mViewModel.sendPushMessage(message, conferenceType, userIds);
        // Opened for a result with REQUEST_UPDATE_HISTORY_LIST, so coming back here reloads the
        // list.
        mNavigator.openCallScreen(this, callHistoryId, mViewModel.getOpponentName(),
                plannedDuration, REQUEST_UPDATE_HISTORY_LIST);
    }
}
