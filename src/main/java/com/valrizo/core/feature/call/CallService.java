/*
 * Background service that logs a QuickBlox user into chat, sets up the WebRTC client to receive
 * calls, and tears both down on logout or task removal. The static start and logout helpers send a
 * command code in an intent. onStartCommand copies the extras into fields and dispatches on that
 * code. After login, the RTC client gets the CallConfig timings, the injected WebRTCSessionManager
 * is registered for session callbacks, and the outcome goes back through the optional
 * PendingIntent.
 */
package com.valrizo.core.feature.call;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valrizo.core.CoreApp;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.connections.tcp.QBTcpChatConnectionFabric;
import com.quickblox.chat.connections.tcp.QBTcpConfigurationBuilder;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;

import javax.inject.Inject;

import timber.log.Timber;

public class CallService extends Service {
    public static final String COMMAND_FOR_SERVICE = "command_for_service";
    public static final String PENDING_INTENT = "pending_Intent";
    public static final String QB_USER = "qb_user";
    public static final String PARAM_LOGIN_RESULT = "login_result";
    public static final String PARAM_LOGIN_ERROR_MESSAGE = "login_error_message";
    private static final int LOGIN_REQUEST_CODE = 1002;

    /**
     * These codes are read from COMMAND_FOR_SERVICE. A missing extra reads as 0, which matches
     * neither code, so nothing runs.
     */
    private static final int COMMAND_LOGIN = 1;
    private static final int COMMAND_LOGOUT = 2;

    private QBUser mCurrentUser;
    private int mCurrentCommand;
    private PendingIntent mPendingIntent;
    private QBChatService mChatService;
    private QBRTCClient mRTCClient;
    /**
     * Only signaling created on another device is passed to the RTC client. Keeping one final
     * instance lets initQBRTCClient find and remove it again.
     */
    private final QBVideoChatSignalingManagerListener mSignalingListener = (signaling, createdLocally) -> {
        if (!createdLocally) {
            mRTCClient.addSignaling(signaling);
        }
    };

    @Inject
    WebRTCSessionManager mWebRTCSessionManager;

    /**
     * The user travels as a serializable extra. pendingIntent may be null, and then no login
     * result is reported.
     */
    public static void start(Context context, QBUser qbUser, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, CallService.class);
        intent.putExtra(COMMAND_FOR_SERVICE, COMMAND_LOGIN);
        intent.putExtra(QB_USER, qbUser);
        intent.putExtra(PENDING_INTENT, pendingIntent);
        context.startService(intent);
    }

    public static void start(Context context, QBUser qbUser) {
        start(context, qbUser, null);
    }

    public static void logout(Context context) {
        Intent intent = new Intent(context, CallService.class);
        intent.putExtra(COMMAND_FOR_SERVICE, COMMAND_LOGOUT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((CoreApp) getApplication()).getCoreComponent().inject(this);
        createChatService();
        Timber.d("Create call service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Call service started");
        parseIntentExtras(intent);
        startSuitableActions();
        // With START_REDELIVER_INTENT, if the process is killed the system restarts the service
        // and redelivers the last intent, so a login command is retried.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Timber.d("Call service destroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("Call service bind");
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.d("Call service remove task");
        super.onTaskRemoved(rootIntent);
        // Removing the app's task logs out and stops the service, the same as the logout command.
        destroyRtcClientAndChat();
    }

    private void parseIntentExtras(Intent intent) {
        // If there is no intent or no extras, the fields keep their old values, so
        // startSuitableActions repeats this instance's last command.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        mCurrentCommand = intent.getIntExtra(COMMAND_FOR_SERVICE, 0);
        mPendingIntent = intent.getParcelableExtra(PENDING_INTENT);
        mCurrentUser = (QBUser) intent.getSerializableExtra(QB_USER);
    }

    private void startSuitableActions() {
        if (mCurrentCommand == COMMAND_LOGIN) {
            startLoginToChat();
        } else if (mCurrentCommand == COMMAND_LOGOUT) {
            logout();
        }
    }

    /**
     * Sets the global TCP connection fabric and debug flag before fetching the QBChatService
     * singleton. The null check limits this to once per service instance.
     */
    private void createChatService() {
        if (mChatService == null) {
            QBTcpConfigurationBuilder configurationBuilder = new QBTcpConfigurationBuilder();
            configurationBuilder.setSocketTimeout(0);
            QBChatService.setConnectionFabric(new QBTcpChatConnectionFabric(configurationBuilder));
            QBChatService.setDebugEnabled(true);
            mChatService = QBChatService.getInstance();
        }
    }

    /**
     * If chat is already logged in, the login call is skipped but the RTC client is still set up
     * and success is reported again.
     */
    private void startLoginToChat() {
        if (!mChatService.isLoggedIn()) {
            loginToChat(mCurrentUser);
        } else {
            startActionsOnSuccessLogin();
        }
    }

    private void loginToChat(QBUser user) {
        mChatService.login(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                Timber.d("Login to chat service success");
                startActionsOnSuccessLogin();
            }

            @Override
            public void onError(QBResponseException e) {
                Timber.e(e, "Login to chat service error");
                // A null message is replaced with fixed text, so a failed login always reports a
                // non-null error string.
                String errorMessage = e.getMessage() != null ? e.getMessage() : "Login error";
                sendResultToActivity(false, errorMessage);
            }
        });
    }

    private void startActionsOnSuccessLogin() {
        initQBRTCClient();
        sendResultToActivity(true, null);
    }

    private void initQBRTCClient() {
        mRTCClient = QBRTCClient.getInstance(getApplicationContext());

        // Another login leaves one listener of each kind: the earlier ones are taken off first.
        mChatService.getVideoChatWebRTCSignalingManager().removeSignalingManagerListener(mSignalingListener);
        mChatService.getVideoChatWebRTCSignalingManager().addSignalingManagerListener(mSignalingListener);

        QBRTCConfig.setDebugEnabled(true);
        QBRTCConfig.setAnswerTimeInterval(CallConfig.ANSWER_TIME_INTERVAL);
        QBRTCConfig.setDisconnectTime(CallConfig.DISCONNECT_TIME_INTERVAL);
        QBRTCConfig.setDialingTimeInterval(CallConfig.DIALING_TIME_INTERVAL);

        // Register the session manager as callback to RTCClient
        mRTCClient.removeSessionsCallbacksListener(mWebRTCSessionManager);
        mRTCClient.addSessionCallbacksListener(mWebRTCSessionManager);
        mRTCClient.prepareToProcessCalls();
    }

    /**
     * Without a PendingIntent, as with start(context, user), the result is dropped. Otherwise it
     * goes out as PARAM_LOGIN_RESULT and PARAM_LOGIN_ERROR_MESSAGE, with a null message on
     * success. A cancelled PendingIntent is only logged.
     */
    private void sendResultToActivity(boolean isLoginDone, String errorMessage) {
        if (mPendingIntent != null) {
            Timber.d("Sending result to activity...");
            try {
                Intent intent = new Intent();
                intent.putExtra(PARAM_LOGIN_RESULT, isLoginDone);
                intent.putExtra(PARAM_LOGIN_ERROR_MESSAGE, errorMessage);
                mPendingIntent.send(this, LOGIN_REQUEST_CODE, intent);
            } catch (PendingIntent.CanceledException e) {
                String error = e.getMessage();
                error = error != null ? error : "Error sending result to activity";
                Timber.d(error);
            }
        }
    }

    private void logout() {
        destroyRtcClientAndChat();
    }

    /**
     * stopSelf runs as soon as logout is requested, not after its callback. The chat service is
     * destroyed in both the success and error callbacks.
     */
    private void destroyRtcClientAndChat() {
        if (mRTCClient != null) {
            mRTCClient.destroy();
        }

        if (mChatService != null) {
            mChatService.logout(new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle bundle) {
                    mChatService.destroy();
                }

                @Override
                public void onError(QBResponseException e) {
                    Timber.d(e, "Logout error");
                    mChatService.destroy();
                }
            });
        }

        stopSelf();
    }
}
