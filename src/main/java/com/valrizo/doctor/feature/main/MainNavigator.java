/*
 * App-wide singleton that opens the main section's screens for MainActivity and its fragments. Tab
 * screens go through openAsRoot, other screens through open, and dialogs through openDialog. All
 * three are inherited from BaseNavigator and use the container whose id getLayoutId returns. Chat
 * and call screens start separate activities instead, with the result delivered to the given
 * fragment. Listeners passed in are set on each fragment before it is opened. MainActivity calls
 * init with its fragment manager before the first openHomeScreen, and destroy drops the sign-out
 * listener.
 */
package com.valrizo.doctor.feature.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;

import com.valrizo.core.common.base.BaseNavigator;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.view.DatePickerDialogFragment;
import com.valrizo.core.feature.call.CallActivity;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.doctor.R;
import com.valrizo.doctor.feature.auth.AuthActivity;
import com.valrizo.doctor.feature.main.callhistory.CallHistoryFragment;
import com.valrizo.doctor.feature.main.contact.ContactFragment;
import com.valrizo.doctor.feature.main.contact.contactdetail.ContactDetailFragment;
import com.valrizo.doctor.feature.main.history.HistoryFragment;
import com.valrizo.doctor.feature.main.home.HomeFragment;
import com.valrizo.doctor.feature.main.home.editclinic.EditClinicFragment;
import com.valrizo.doctor.feature.main.home.editserviceprice.EditServicePriceFragment;
import com.valrizo.doctor.feature.main.home.statistic.StatisticFragment;
import com.valrizo.doctor.feature.main.message.MessageFragment;
import com.valrizo.doctor.feature.main.notification.NotificationFragment;
import com.valrizo.doctor.feature.main.notification.notificationdetail.NotificationDetailFragment;
import com.valrizo.doctor.feature.main.patient.PatientFragment;
import com.valrizo.doctor.feature.main.profile.ProfileFragment;
import com.valrizo.doctor.feature.main.profile.ProfileFragmentCallback;
import com.valrizo.doctor.feature.main.profile.changepassword.ChangePasswordFragment;
import com.valrizo.doctor.model.Contact;
import com.quickblox.users.model.QBUser;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MainNavigator extends BaseNavigator {
    /**
     * Because the class is a singleton, this listener outlives a single activity unless destroy
     * clears it or a new setter call replaces it.
     */
    private OnSignOutListener mOnSignOutListener;

    @Inject
    MainNavigator() {
    }

    @Override
    public void destroy() {
        super.destroy();
        mOnSignOutListener = null;
    }

    @Override
    protected int getLayoutId() {
        // Despite the method name, this returns a view id, the container that screens are placed
        // in, not a layout resource.
        return R.id.layout_container;
    }

    /**
     * Home, call history, message, contact and notification screens all open as roots; these are
     * the bottom bar tabs.
     */
    void openHomeScreen() {
        openAsRoot(HomeFragment.newInstance());
    }

    public void openCallHistoryScreen() {
        openAsRoot(CallHistoryFragment.newInstance());
    }

    public void openMessageScreen() {
        openAsRoot(MessageFragment.newInstance());
    }

    public void openContactScreen() {
        openAsRoot(ContactFragment.newInstance());
    }

    void openNotificationScreen() {
        openAsRoot(NotificationFragment.newInstance());
    }

    /**
     * Opened with open rather than openAsRoot, so isRootFragmentVisible decides whether the bottom
     * bar stays visible for these screens.
     */
    public void openHistoryScreen() {
        open(HistoryFragment.newInstance());
    }

    /**
     * The callback goes straight onto the fragment instance before it is opened, not into its
     * arguments.
     */
    public void openProfileScreen(ProfileFragmentCallback fragmentCallback) {
        ProfileFragment fragment = ProfileFragment.newInstance();
        fragment.setFragmentCallback(fragmentCallback);
        open(fragment);
    }

    public void openPatientScreen(QBUser patient) {
        open(PatientFragment.newInstance(patient));
    }

    public void openPatientFileScreen(int filePatientId) {

    }

    public void openChatScreen(Fragment fragment, int requestCode, int recipientId) {
        ChatActivity.startForResult(fragment, requestCode, recipientId);
    }

    /**
     * The parameter order differs from the call below: requestCode comes last here but second in
     * CallActivity.startForResult.
     */
    public void openCallScreen(Fragment fragment, int callId, String opponentName, int duration, int requestCode) {
        CallActivity.startForResult(fragment, requestCode, callId, opponentName, duration);
    }

    public void openEditClinicScreen(Clinic clinic, EditClinicFragment.OnClinicChangedListener onClinicChangedListener) {
        EditClinicFragment fragment = EditClinicFragment.newInstance(clinic);
        fragment.setOnClinicChangedListener(onClinicChangedListener);
        open(fragment);
    }

    /**
     * Uses the same fragment as editing, but with no clinic and a created listener instead of a
     * changed listener.
     */
    public void openCreateClinicScreen(EditClinicFragment.OnClinicCreatedListener onClinicCreatedListener) {
        EditClinicFragment fragment = EditClinicFragment.newInstance();
        fragment.setOnClinicCreatedListener(onClinicCreatedListener);
        open(fragment);
    }

    public void openEditServicePriceScreen(EditServicePriceFragment.OnPriceChangedListener onPriceChangedListener) {
        EditServicePriceFragment fragment = EditServicePriceFragment.newInstance();
        fragment.setOnPriceChangedListener(onPriceChangedListener);
        open(fragment);
    }

    public void openContactDetailScreen(Contact contact) {
        open(ContactDetailFragment.newInstance(contact));
    }

    public void openNotificationDetailScreen(Notification notification) {
        open(NotificationDetailFragment.newInstance(notification));
    }

    public void openStatisticScreen() {
        open(StatisticFragment.newInstance());
    }

    public void openChangePasswordScreen() {
        open(ChangePasswordFragment.newInstance());
    }

    public void showDatePickerDialog(long dateMillis, DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerDialogFragment fragment = DatePickerDialogFragment.newInstance(dateMillis);
        fragment.setOnDateSetListener(onDateSetListener);
        // The dialog is tagged with DatePickerDialogFragment's class name.
        openDialog(fragment, DatePickerDialogFragment.class.getName());
    }

    public void openSignInScreen(Activity activity) {
        // Finishing the given activity after starting AuthActivity means back from sign-in does
        // not return to the main screens.
        AuthActivity.start(activity);
        activity.finish();
    }

    public void signOut() {
        // With no listener set, for example after destroy, a sign-out request does nothing.
        if (mOnSignOutListener != null) {
            mOnSignOutListener.onSignOut();
        }
    }

    public interface OnSignOutListener {
        void onSignOut();
    }

    public void setOnSignOutListener(OnSignOutListener onSignOutListener) {
        this.mOnSignOutListener = onSignOutListener;
    }
}
