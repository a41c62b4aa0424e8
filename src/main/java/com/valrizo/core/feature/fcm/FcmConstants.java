/*
 * Keys for intent extras and for fields of an FCM push payload; FcmPushListenerService routes a
 * push by testing for the conference and sender keys.
 */
package com.valrizo.core.feature.fcm;

public class FcmConstants {
    public static final String EXTRA_FCM_DATA = "fcm_data";
    public static final String EXTRA_FCM_MESSAGE = "fcm_message";
    public static final String DATA_MESSAGE = "message";
    public static final String DATA_DIALOG = "dialog";
    public static final String DATA_DIALOG_ID = "dialog_id";
    public static final String DATA_USER_ID = "user_id";
    public static final String DATA_SENDER = "sender";
    public static final String DATA_CONFERENCE_TYPE = "conference";
}
