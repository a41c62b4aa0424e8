/*
 * Maps each peer connection state of the video-call library to a string resource id for a status
 * message. A static table keyed by the enum's ordinal is filled once when the class loads, and
 * callers look a state up through the single static getter.
 */
package com.valrizo.core.feature.call.utils;

import android.util.SparseIntArray;

import com.valrizo.core.R;
import com.quickblox.videochat.webrtc.QBRTCTypes;

public class QBRTCSessionUtils {
    private static final SparseIntArray sPeerStateDescriptions;
    
    public static Integer getStatusDescriptionResource(QBRTCTypes.QBRTCConnectionState state) {
        // A state with no entry yields 0, never null, so the boxed result is never null; a null
        // state throws from ordinal().
        return sPeerStateDescriptions.get(state.ordinal());
    }
    
    static {
        // Keys are enum ordinals, so the table follows the library enum's declaration order;
        // SparseIntArray keeps int keys without boxing.
        sPeerStateDescriptions = new SparseIntArray();
        
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING.ordinal(), R.string.msg_status_pending);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING.ordinal(), R.string.msg_status_connect);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CHECKING.ordinal(), R.string.msg_status_checking);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED.ordinal(), R.string.msg_status_connected);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECTED.ordinal(), R.string.msg_status_disconnected);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CLOSED.ordinal(), R.string.msg_status_closed);
        // A disconnect timeout shows the same text as a plain disconnect.
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECT_TIMEOUT.ordinal(), R.string.msg_status_disconnected);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_ANSWER.ordinal(), R.string.msg_status_no_answer);
        // A missing offer shows the same no-answer text as a missing answer.
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_OFFER.ordinal(), R.string.msg_status_no_answer);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_REJECT.ordinal(), R.string.msg_status_rejected);
        sPeerStateDescriptions.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_HANG_UP.ordinal(), R.string.msg_status_hang_up);
    }
}
