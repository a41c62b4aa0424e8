/*
 * Hosts the app's main screens under a bottom navigation bar and keeps that bar's badges current.
 * initComponents injects dependencies, gives MainNavigator the fragment manager, opens the home
 * screen, then wires the bottom bar, the MainViewModel observers and a QuickBlox incoming-message
 * listener. Each onResume asks the view model to recount unread messages and check for missed
 * calls, and the observers turn the answers into badges. The navigator reports back-stack changes
 * and sign-out requests to this activity. onDestroy releases the navigator and removes the chat
 * listener.
 */
package com.valrizo.doctor.feature.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.valrizo.core.common.base.BaseNavigator;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.utils.BottomNavigationHelper;
import com.valrizo.core.common.utils.DialogBuilder;
import com.valrizo.core.common.utils.ExceptionUtils;
import com.valrizo.core.common.utils.KeyboardUtils;
import com.valrizo.core.feature.callhistory.CallHistoryFragmentCallback;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarActivity;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.viewmodel.ViewModelFactory;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import javax.inject.Inject;

import timber.log.Timber;

public class MainActivity extends ToolbarActivity implements BaseNavigator.NavigationListener,
        QBChatDialogMessageListener, MainNavigator.OnSignOutListener, CallHistoryFragmentCallback {
    @BindView(R.id.bottom_navigation_main)
    BottomNavigationView bottomNavigation;

    private MainViewModel mViewModel;
    /**
     * Kept in a field so unregisterQbChatListeners removes the listener from the same manager it
     * was added to.
     */
    private QBIncomingMessagesManager mIncomingMessagesManager;

    @Inject
    MainNavigator mNavigator;
    @Inject
    ViewModelFactory mViewModelFactory;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initComponents() {
        super.initComponents();
        // Order matters: injection comes first because initNavigator and initViewModel use the
        // injected fields, and observers are attached only after mViewModel exists.
        initDagger();
        initNavigator();
        initBottomNavigation();
        initViewModel();
        observerViewModel();
        registerQbChatListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badges refresh after the user comes back from another
        // activity.
        mViewModel.countUnreadMessages();
        mViewModel.checkMissedCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Clears a touch block that a fragment's loading state may have left on the window, so the
        // window takes touches again after back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // With one back-stack entry left, back asks whether to exit the app instead of passing the
        // press to the navigator.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            showExitDialog();
        } else {
            mNavigator.navigateBack(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MainNavigator is a singleton; its destroy drops the sign-out listener, so the navigator
        // keeps no reference to this activity after it is gone.
        mNavigator.destroy();
        unregisterQbChatListeners();
    }

    private void initDagger() {
        ((DoctorApp)getApplication()).getAppComponent().inject(this);
    }

    private void initNavigator() {
        mNavigator.init(getSupportFragmentManager());
        mNavigator.setNavigationListener(this);
        mNavigator.setOnSignOutListener(this);
        mNavigator.openHomeScreen();
    }

    private void initBottomNavigation() {
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MainViewModel.class);
    }

    private void observerViewModel() {
        mViewModel.getCountUnreadMessagesEvent().observe(this, this::processCountUnreadMessagesEvent);
        mViewModel.getCheckMissedCallEvent().observe(this, this::processCheckMissedCallEvent);
        mViewModel.getSignOutEvent().observe(this, this::processSignOutEvent);
    }

    private void registerQbChatListeners() {
        mIncomingMessagesManager = QBChatService.getInstance().getIncomingMessagesManager();
        // When the manager is null, no listener is added, and unregisterQbChatListeners skips
        // removal for the same reason.
        if (mIncomingMessagesManager != null) {
            mIncomingMessagesManager.addDialogMessageListener(this);
        }
    }

    private void unregisterQbChatListeners() {
        if (mIncomingMessagesManager != null) {
            mIncomingMessagesManager.removeDialogMessageListrener(this);
        }
    }

    protected void showExitDialog() {
        // The dialog cannot be cancelled, so only its buttons close it. The primary button
        // finishes the activity; the secondary button has no listener.
        final String appName = getString(R.string.app_name);
        new DialogBuilder(this)
                .setTitle(getString(R.string.title_confirm_exit, appName))
                .setMessage(R.string.msg_confirm_exit)
                .setPrimaryButton(R.string.action_confirm_exit_primary, (dialog, which) -> finish())
                .setSecondaryButton(R.string.action_confirm_exit_secondary, null)
                .setCancellable(false)
                .create()
                .show();
    }

    private void handleException(Throwable e) {
        handleException(getString(R.string.msg_error), e);
    }

    /**
     * Logs the error, turns it into readable text with ExceptionUtils, and shows it in a dialog
     * through the navigator.
     */
    private void handleException(String title, Throwable e) {
        Timber.e(e);
        String message = ExceptionUtils.getMessage(this, e);
        mNavigator.showMessageDialog(title, message,
                getString(R.string.action_dismiss), R.drawable.ic_launcher_background);
    }

    private void processCountUnreadMessagesEvent(int count) {
        // A count of zero or less removes the message badge.
        if (count > 0) {
            showMessageBadge();
        } else {
            removeMessageBadge();
        }
    }

    public void showMessageBadge() {
        BottomNavigationHelper.showBadge(MainActivity.this, bottomNavigation, R.id.item_message);
    }

    public void removeMessageBadge() {
        BottomNavigationHelper.removeBadge(bottomNavigation, R.id.item_message);
    }

    private void processCheckMissedCallEvent(Boolean missedCall) {
        if (missedCall) {
            showCallBadge();
        } else {
            removeCallBadge();
        }
    }

    public void showCallBadge() {
        BottomNavigationHelper.showBadge(MainActivity.this, bottomNavigation, R.id.item_call_history);
    }

    public void removeCallBadge() {
        BottomNavigationHelper.removeBadge(bottomNavigation, R.id.item_call_history);
    }

    /**
     * Returning true for the five known items lets the bar show that item as selected; any other
     * id returns false. Each tab opens as a root screen.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            (@NonNull MenuItem item) -> {
                switch (item.getItemId()) {
                    case R.id.item_home:
                        mNavigator.openHomeScreen();
                        return true;
                    case R.id.item_message:
                        mNavigator.openMessageScreen();
                        return true;
                    case R.id.item_call_history:
                        mNavigator.openCallHistoryScreen();
                        return true;
                    case R.id.item_contact:
                        mNavigator.openContactScreen();
                        return true;
                    case R.id.item_notification:
                        mNavigator.openNotificationScreen();
                        return true;
                }
                return false;
            };

    @Override
    public void onBackStackChanged() {
        // The bottom bar is shown only while a root screen is visible and is hidden on the screens
        // opened above it.
        boolean isRootFragment = mNavigator.isRootFragmentVisible();
        bottomNavigation.setVisibility(isRootFragment ? View.VISIBLE : View.GONE);
        KeyboardUtils.hideKeyboard(this);

        Fragment currentFragment = mNavigator.getCurrentFragment();
        // Lets the fragment now on top set its own toolbar after each back-stack change.
        if (currentFragment instanceof ToolbarFragment) {
            ((ToolbarFragment) currentFragment).updateActionBar();
        }
    }

    @Override
    public void onSignOut() {
        final String appName = getString(R.string.app_name);
        new DialogBuilder(this)
                .setTitle(getString(R.string.title_confirm_sign_out, appName))
                .setMessage(R.string.msg_confirm_sign_out)
                .setPrimaryButton(R.string.action_confirm_sign_out_primary,
                        (dialog, which) -> mViewModel.signOut())
                .setSecondaryButton(R.string.action_confirm_sign_out_secondary, null)
                .setCancellable(false)
                .create()
                .show();
    }

    private void processSignOutEvent(Response<Boolean> event) {
        if (event == null) {
            return;
        }
        // COMPLETED opens sign-in, which also finishes this activity; ERROR shows the error
        // dialog; any other status is ignored.
        switch (event.status) {
            case COMPLETED:
                mNavigator.openSignInScreen(this);
                break;
            case ERROR:
                handleException(event.error);
                break;
        }
    }

    @Override
    public void processMessage(String dialogId, QBChatMessage chatMessage, Integer senderId) {
        // QuickBlox calls this for each incoming dialog message. Only messages from other users
        // set the badge; it is cleared later by the recount that runs on resume.
        if (!senderId.equals(mViewModel.getCurrentUser().getId())) {
            showMessageBadge();
        }
    }

    @Override
    public void processError(String dialogId, QBChatException e, QBChatMessage qbChatMessage, Integer senderId) {
        Timber.e(e);
    }

    @Override
    public void onCallHistoriesLoaded() {
        removeCallBadge();
    }
}
