package com.valrizo.core.data.repository;

import com.valrizo.core.common.model.Notification;

import io.reactivex.Single;

import java.util.List;

public interface NotificationRepository {

    /**
     * Emits the notifications after the first offset ones as a single list.
     */
    Single<List<Notification>> getNotifications(int offset);
}
