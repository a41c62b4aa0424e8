/*
 * Every action runs through ContactDetailViewModel: the initial load and the two buttons call into
 * it. Three LiveData streams, for history, chat start and call start, come back as Response
 * objects that this fragment renders by status. The contact read from the arguments is stored in
 * the view model, and every later read goes through mViewModel.getContact(). All three streams
 * share one progress bar that hides the history list while a request runs, so a chat or call check
 * briefly blanks the list too.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.model.User;
import com.valrizo.core.common.utils.DialogBuilder;
import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.model.Contact;
import com.valrizo.doctor.model.PatientHistory;
import com.valrizo.doctor.viewmodel.ViewModelFactory;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one contact (passed in through newInstance) with its chat and call history, and lets the
 * doctor chat with or call that patient.
 */
public class ContactDetailFragment extends ToolbarFragment implements PatientHistoryAdapterCallback {
    /**
     * Request codes handed to the chat and call screens. A result under either one fetches the
     * history again, since the chat or call just made adds to it.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;
    private static final int REQUEST_UPDATE_HISTORY_LIST = 501;

    /**
     * Bundle key written by newInstance and read back by parseArguments.
     */
    private static final String ARG_CONTACT = "com.valrizo.doctor.contact";

    /**
     * Filled by ButterKnife from the layout named in getLayoutId, so they are usable only once the
     * view exists, from onViewCreated on.
     */
    @BindView(R.id.image_avatar) ImageView avatarImage;
    @BindView(R.id.text_name) TextView nameText;
    @BindView(R.id.text_gender_age) TextView genderAgeText;
    @BindView(R.id.recycler_patient_history) RecyclerView patientHistoryRecycler;
    @BindView(R.id.progress_loading) ProgressBar loadingProgress;

    @BindString(R.string.text_gender_male) String male;
    @BindString(R.string.text_gender_female) String female;
    @BindString(R.string.text_years_old) String yearsOld;

    @Inject ViewModelFactory mViewModelFactory;
    @Inject MainNavigator mNavigator;
    @Inject WebRTCSessionManager mWebRTCSessionManager;
    /**
     * Obtained in initViewModel; ViewModelProviders keeps it across configuration changes, so the
     * stored contact and the last responses survive rotation.
     */
    private ContactDetailViewModel mViewModel;
    private PatientHistoryAdapter mPatientHistoryAdapter;

    /**
     * Puts the contact in the argument Bundle rather than a field, so the system can rebuild the
     * fragment with it later through the empty constructor.
     */
    public static ContactDetailFragment newInstance(Contact contact) {
        ContactDetailFragment fragment = new ContactDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here, before onViewCreated needs the factory; the cast requires the
        // application to be a DoctorApp.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The contact must be in the view model before the header is shown and the history is
        // fetched, and the adapter must exist before the fetch can deliver a result to it.
        initViewModel();
        observerViewModel();
        parseArguments();
        showContactInfo();
        initPatientHistoryList();
        // Runs on every view creation, so coming back from the back stack fetches the history
        // again.
        fetchPatientHistories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, not only once, so the toolbar shows this screen's title again
        // whenever the fragment returns to the front.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(true, getString(R.string.title_contact));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, including RESULT_CANCELED when the
        // user backs out, still refetches the history.
        if (requestCode == REQUEST_DIALOG_ID_FOR_UPDATE || requestCode == REQUEST_UPDATE_HISTORY_LIST) {
            fetchPatientHistories();
        }
    }

    private void initViewModel() {
        // Scoped to this fragment, so each ContactDetailFragment gets its own view model and
        // contact.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ContactDetailViewModel.class);
    }

    private void observerViewModel() {
        // LiveData hands its last held value to a newly added observer, so after the view is
        // rebuilt the previous response is rendered once more before any new one arrives.
        mViewModel.getFetchPatientHistoriesEvent().observe(this, this::processFetchPatientHistoriesEvent);
        mViewModel.getStartChatEvent().observe(this, this::processStartChatEvent);
        mViewModel.getStartCallEvent().observe(this, this::processStartCallEvent);
    }

    private void parseArguments() {
        // Without arguments, the view model keeps whatever contact it already held.
        if (getArguments() == null) return;

        // Null when the Bundle has no such key; setContact then receives null.
        Contact contact = getArguments().getParcelable(ARG_CONTACT);
        mViewModel.setContact(contact);
    }

    /**
     * Fills the header the way ContactViewHolder fills a contact row: only gender 0 is female.
     */
    private void showContactInfo() {
        Contact contact = mViewModel.getContact();
        // With no contact the header stays blank, but the list is still set up and the fetch still
        // starts.
        if (contact == null) return;

        nameText.setText(contact.getName());

        String genderProfile = contact.getGender() == 0 ? female : male;
        // For gender 1 and age 34 the line reads male + " - 34 " + yearsOld.
        genderProfile += " - " + contact.getAge() + " " + yearsOld;
        genderAgeText.setText(genderProfile);

        // A failing load shows the avatar_doctor drawable; RESULT caches the resized image on disk
        // rather than the full download.
        Glide.with(this).load(contact.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.avatar_doctor)
                .into(avatarImage);
    }

    private void initPatientHistoryList() {
        patientHistoryRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A fixed size tells the RecyclerView that adapter changes never change its own bounds, so
        // it skips a relayout on each update.
        patientHistoryRecycler.setHasFixedSize(true);
        patientHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float, and the cast truncates, e.g. 13.5 px becomes 13.
        int spaceHeight = (int) getResources().getDimension(R.dimen._5dp);
        patientHistoryRecycler.addItemDecoration(new VerticalSpaceItemDecoration(spaceHeight));
        // The fragment is passed in as the adapter's callback, which is how history rows reach
        // onPatientFileClicked here.
        mPatientHistoryAdapter = new PatientHistoryAdapter(this);
        patientHistoryRecycler.setAdapter(mPatientHistoryAdapter);
    }

    private void fetchPatientHistories() {
        // Nothing is returned; the result arrives only through the observed history stream.
        mViewModel.fetchPatientHistories();
    }

    private void processFetchPatientHistoriesEvent(Response<List<PatientHistory>> response) {
        if (response == null) return;

        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showPatientHistoryList(response.data);
                break;
            case ERROR:
                hideLoading();
                // An error that carries no exception only hides the spinner and shows no message.
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    /**
     * Hides the list while loading, so on a second fetch the old rows vanish until the answer
     * arrives.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        patientHistoryRecycler.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        patientHistoryRecycler.setVisibility(View.VISIBLE);
    }

    private void showPatientHistoryList(List<PatientHistory> histories) {
        // A null list keeps the previously shown history.
        if (histories == null) return;

        mPatientHistoryAdapter.update(histories);
    }

    @Override
    public void onPatientFileClicked(int filePatientId) {
        // Forwards the id unchanged, with no check for 0.
        mNavigator.openPatientFileScreen(filePatientId);
    }

    @OnClick(R.id.button_chat)
    void chat() {
        // Only asks the view model; processStartChatEvent receives the answer and decides between
        // opening the chat and showing the alert.
        mViewModel.startChat();
    }

    @OnClick(R.id.button_call)
    void call() {
        // The answer arrives in processStartCallEvent, and dialing happens only there.
        mViewModel.startCall();
    }

    /**
     * SUCCESS with true opens the chat with the contact's QuickBlox id; anything else shows the
     * "cannot chat" alert, as MessageFragment does.
     */
    private void processStartChatEvent(Response<Boolean> response) {
        if (response == null) return;

        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // Boolean.TRUE.equals treats null data as false instead of throwing on unboxing.
                boolean canStartChat = Boolean.TRUE.equals(response.data);
                if (canStartChat) {
                    // Uses one of the request codes onActivityResult watches, so leaving the chat
                    // refetches the history.
                    mNavigator.openChatScreen(this, REQUEST_DIALOG_ID_FOR_UPDATE,
                            mViewModel.getContact().getQuickId());
                } else {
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
                    // Errors from this stream go to handleException, not to a toast as in the
                    // history stream.
                    handleException(response.error);
                }
                break;
        }
    }

    /**
     * SUCCESS with data carries the new call history id and leads to dialing; SUCCESS with null
     * data shows the "cannot call" alert, as CallHistoryFragment does.
     */
    private void processStartCallEvent(Response<Integer> response) {
        if (response == null) return;

        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // Null data means no call history id was issued, so no session is created.
                if (response.data != null) {
                    dial(response.data);
                    // Returns so that the alert below is reached only with null data.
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
                    handleException(response.error);
                }
                break;
        }
    }

    /**
     * Creates a one-to-one video session with the contact and makes it current, notifies the
     * contact by push, then opens the call screen for a result, as CallHistoryFragment.dial does.
     */
    private void dial(int callHistoryId) {
        Contact contact = mViewModel.getContact();
        // The video type is fixed here, and the same value goes to the push, so the session and
        // the notification describe one kind of call.
        QBRTCTypes.QBConferenceType conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        List<Integer> userIds = new ArrayList<>();
        // A one-element list holding the contact's QuickBlox id, used both as the session opponent
        // and as the push recipient.
        userIds.add(contact.getQuickId());
        QBRTCSession session = QBRTCClient.getInstance(mContext.getApplicationContext())
                .createNewSessionWithOpponents(userIds, conferenceType);
        // Stored in the injected WebRTCSessionManager before the call screen opens; the session
        // itself is not passed in the navigation call.
        mWebRTCSessionManager.setCurrentSession(session);
        String message = getString(R.string.text_push_notification_message_unknown_sender);
        User currentUser = mViewModel.getCurrentUser();
        // Falls back to the unknown-sender text when there is no user, or the name is null or
        // empty; otherwise the name is formatted into the message resource.
        if (currentUser != null && currentUser.getName() != null && !currentUser.getName().isEmpty()) {
            message = getString(R.string.text_push_notification_message, currentUser.getName());
        }
        // Sent before the call screen opens, with the same conference type and ids as the session.
        mViewModel.sendPushMessage(message, conferenceType, userIds);
        // Duration 0: no planned length, so the call screen counts up without ending the call.
        mNavigator.openCallScreen(this, callHistoryId, contact.getName(), 0, REQUEST_UPDATE_HISTORY_LIST);
    }
}
