/*
 * Turns one entry of the notifications response into an app Notification, reformatting the send
 * time for display and deriving the unread flag from the read marker.
 */
package com.valrizo.core.data.remote.mapper;

import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.data.remote.response.GetNotificationsResponse;

import javax.inject.Inject;

public class GetNotificationsMapper extends BaseResponseMapper<GetNotificationsResponse.Data, Notification> {
    /**
     * Layout expected for sentAt in the response; DateTimeUtils reparses the string from this
     * layout into DATE_APP_PATTERN.
     */
    private final String DATE_RESPONSE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Patterns in the style of SimpleDateFormat.
     */
    private final String DATE_APP_PATTERN = "HH:mm - dd/MM/yyyy";

    @Inject
    GetNotificationsMapper() {
    }

    @Override
    public Notification mapFromResponse(GetNotificationsResponse.Data data) {
        Notification notification = new Notification();
        notification.setId(data.getId());
        notification.setTitle(data.getTitle());
        notification.setDateTime(DateTimeUtils.getStringByPattern(
                data.getSentAt(),
                DATE_RESPONSE_PATTERN,
                DATE_APP_PATTERN
        ));
        // The content text fills both the description and the summary.
        notification.setDescription(data.getContent());
        notification.setSummary(data.getContent());
        // An isRead value of 0 marks the notification unread; any other value counts as read.
        notification.setUnread(data.isRead() == 0);
        return notification;
    }
}
