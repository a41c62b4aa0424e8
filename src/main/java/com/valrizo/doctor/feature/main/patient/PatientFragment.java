/*
 * Shows one patient, passed in as a serialized user, with a list of other users below it and
 * buttons to start a video call or open a chat with that patient. onViewCreated creates the view
 * model, stores the argument user in it, builds the list and fills it, and later actions read the
 * patient's id back from the view model. A call creates a video session with the patient as sole
 * opponent, keeps it in the shared session manager and sends a push event to the patient. Coming
 * back from the chat screen, opened under a fixed request code, leads to the history screen.
 */
package com.valrizo.doctor.feature.main.patient;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.valrizo.core.feature.fcm.FcmConstants;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PatientFragment extends ToolbarFragment implements PatientHistoryAdapter.OnPatientHistorySelectedListener {

    /**
     * Request code shared by onChatClicked and onActivityResult; any result that arrives under it
     * leads to the history screen, whatever its result code.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;

    /**
     * Bundle key under which newInstance stores the user and parseArguments reads it back.
     */
    private static final String ARG_USER = "com.valrizo.doctor.user";

    @Inject
    ViewModelFactory mViewModelFactory;

    @Inject
    MainNavigator mNavigator;

    @Inject
    WebRTCSessionManager mWebRTCSessionManager;

    @BindView(R.id.recycler_history)
    RecyclerView historyRecycler;

    private PatientViewModel mViewModel;
    private PatientHistoryAdapter mHistoryAdapter;

    /**
     * Create the fragment through this method. The user goes into the arguments bundle, so it is
     * kept with the fragment and reaches the view model in parseArguments.
     */
    public static PatientFragment newInstance(QBUser user) {
        PatientFragment fragment = new PatientFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_USER, user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient;
    }

    /**
     * Injection runs on attach, so the view model factory and navigator are set before
     * onViewCreated needs them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        // The app name is the fallback title while no view model exists yet; once it does, the
        // patient's full name is shown.
        String title = getString(R.string.app_name);

        initActionBar(true, mViewModel != null ? mViewModel.getQBUser().getFullName() : title);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the view model must exist before parseArguments stores the user in it,
        // and the adapter from initHistoryList must exist before populateHistoryList fills it with
        // a list that depends on that user.
        initViewModel();
        observerViewModel();
        parseArguments();
        initHistoryList();
        populateHistoryList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_DIALOG_ID_FOR_UPDATE) {
            mNavigator.openHistoryScreen();
        }
    }

    @Override
    public void onPatientHistorySelected(QBUser user) {
        // DO NOTHING
    }

    // Fills the list with fixed demo users, leaving out the shown user
    private void populateHistoryList() {
        List<QBUser> users = new ArrayList<>();

        // The patient must already be set from the arguments. Each entry is added only if its id
        // differs from the patient's, so if the patient matches one of the five entries, four
        // remain; otherwise all five are shown.
        int patientId = mViewModel.getQBUser().getId();

        QBUser user0 = new QBUser();
        user0.setId(64965728);
        user0.setFullName("demo09");
        if (patientId != user0.getId()) users.add(user0);

        QBUser user1 = new QBUser();
        user1.setId(65475020);
        user1.setFullName("Alex Moss");
        if (patientId != user1.getId()) users.add(user1);

        QBUser user2 = new QBUser();
        user2.setId(65700867);
        user2.setFullName("Sam Reed");
        if (patientId != user2.getId()) users.add(user2);

        QBUser user3 = new QBUser();
        user3.setId(67785073);
        user3.setFullName("Test 01");
        if (patientId != user3.getId()) users.add(user3);

        QBUser user4 = new QBUser();
        user4.setId(67785151);
        user4.setFullName("Test 02");
        if (patientId != user4.getId()) users.add(user4);

        // clear and addAll don't notify the RecyclerView, so this explicit notify is what makes
        // the new list appear.
        mHistoryAdapter.clear();
        mHistoryAdapter.addAll(users);
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void observerViewModel() {
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so the same instance, and the user it holds,
        // comes back for as long as the fragment lives, across configuration changes too.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PatientViewModel.class);
    }

    private void parseArguments() {
        Bundle bundle = getArguments();

        // Without the argument the view model's user stays unset.
        if (bundle != null && bundle.containsKey(ARG_USER)) {
            QBUser user = (QBUser) bundle.getSerializable(ARG_USER);
            mViewModel.setUser(user);
        }
    }

    private void initHistoryList() {
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float; it is truncated to an int and used as the
        // vertical gap between items.
        int offSize = (int) getResources().getDimension(R.dimen._8dp);
        historyRecycler.addItemDecoration(new VerticalSpaceItemDecoration(offSize));
        mHistoryAdapter = new PatientHistoryAdapter(this);
        historyRecycler.setAdapter(mHistoryAdapter);
    }

    @OnClick(R.id.txtCall)
    void onCallClicked() {
        final QBRTCTypes.QBConferenceType conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        final QBRTCClient qbrtcClient = QBRTCClient.getInstance(mContext.getApplicationContext());

        List<Integer> opponentsList = new ArrayList<>();
        // The patient is the only opponent, and the same one-item list later addresses the push
        // event.
        opponentsList.add(mViewModel.getQBUser().getId());

        QBRTCSession newQbRtcSession = qbrtcClient.createNewSessionWithOpponents(opponentsList, conferenceType);
        // The new session is kept in the shared session manager; nothing in this method starts it.
        mWebRTCSessionManager.setCurrentSession(newQbRtcSession);

        String currentUserName = "//TODO";
        // The notification text is formatted from a string resource with currentUserName filled
        // in.
        String message = getString(R.string.text_push_notification_message, currentUserName);

        QBEvent qbEvent = new QBEvent();
        qbEvent.setPushType(QBPushType.GCM);
        qbEvent.setNotificationType(QBNotificationType.PUSH);
        qbEvent.setEnvironment(QBEnvironment.DEVELOPMENT);
        qbEvent.setMessage(message);

        // The data map carries the message text together with the conference type, as a string
        // under FcmConstants keys, so the receiving side gets both in the push payload.
        HashMap<String, Object> data = new HashMap<>();
        data.put(FcmConstants.DATA_MESSAGE, message);
        data.put(FcmConstants.DATA_CONFERENCE_TYPE, String.valueOf(conferenceType));
        qbEvent.setMessage(data);

        qbEvent.setUserIds(new StringifyArrayList<>(opponentsList));

        // The push is sent in the background with no callback, so its outcome isn't reported back
        // here.
        QBPushNotifications.createEvent(qbEvent).performAsync(null);
    }

    @OnClick(R.id.txtChat)
    void onChatClicked() {
        // The patient's id and the request code are passed on, so returning from chat arrives in
        // onActivityResult.
        mNavigator.openChatScreen(PatientFragment.this, REQUEST_DIALOG_ID_FOR_UPDATE, mViewModel.getQBUser().getId());
    }
}
