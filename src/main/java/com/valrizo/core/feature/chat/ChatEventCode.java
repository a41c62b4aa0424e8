/*
 * Integer chat event codes for unsupported types, connection and reconnection, message sending,
 * and attachment upload start and end.
 */
package com.valrizo.core.feature.chat;

public class ChatEventCode {

    /**
     * Codes run consecutively from 1000 to 1008, each constant one above the previous.
     */
    public static final int CHAT_UNSUPPORTED_TYPE = 1000;

    public static final int CONNECTION_ERROR = 1001;

    public static final int RECONNECT_ALERT = 1002;

    public static final int RECONNECTION_SUCCESSFUL = 1003;

    public static final int STILL_JOINING = 1004;

    public static final int SEND_MESSAGE_FAIL = 1005;

    public static final int SEND_MESSAGE_SUCCESSFUL = 1006;

    public static final int BEGIN_UPLOAD_ATTACHMENTS = 1007;

    public static final int END_UPLOAD_ATTACHMENTS = 1008;
}
