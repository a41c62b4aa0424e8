/*
 * Fixed chat limits: attachments per thread upload, history and dialog page sizes, and the field
 * history is sorted by.
 */
package com.valrizo.core.feature.chat;

public class ChatConfig {

    public static final int MAX_THREAD_UPLOAD_ATTACHMENT = 4;

    public static final int CHAT_HISTORY_ITEMS_PER_PAGE = 50;

    public static final int DIALOG_ITEMS_PER_PAGE = 100;

    public static final String CHAT_HISTORY_ITEMS_SORT_FIELD = "date_sent";
}
