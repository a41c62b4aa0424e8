package com.valrizo.core.data.repository;

import com.valrizo.core.common.model.Notification;

import io.reactivex.Single;

import java.util.List;

public interface NotificationRepository {

    /**
     * Emits the notifications for the given page as a single list.
     */
    Single<List<Notification>> getNotifications(int page);
}
