/*
 * Wraps QuickBlox user, chat, dialog and push-notification calls as RxJava types, injected as one
 * singleton. Request-style calls are turned into Observables through RxJavaPerformProcessor. The
 * chat service calls for login, logout, destroy and the login check are wrapped in defer, so they
 * run when subscribed to rather than when the method is called.
 */
package com.valrizo.core.data.remote.service;

import com.valrizo.core.feature.chat.processor.RxJavaPerformProcessor;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QBService {

    @Inject
    QBService() {

    }

    public Observable<QBUser> signIn(final QBUser user) {
        return QBUsers.signIn(user).convertTo(RxJavaPerformProcessor.INSTANCE);
    }

    public Completable login(final QBUser qbUser) {
        // defer postpones the chat login until subscription, and an exception thrown by login
        // reaches the subscriber as an error instead of escaping this method.
        return Completable.defer(() -> {
            QBChatService.getInstance().login(qbUser);
            return Completable.complete();
        });
    }

    public Single<Boolean> isLoggedIn() {
        // The flag is read at subscription time, so each subscription sees the login state as it
        // is then.
        return Single.defer(() -> Single.just(QBChatService.getInstance().isLoggedIn()));
    }

    public Completable destroy() {
        return Completable.defer(() -> {
            QBChatService.getInstance().destroy();
            return Completable.complete();
        });
    }

    public Completable logOut(final QBEntityCallback<Void> callback) {
        return Completable.defer(() -> {
            // The Completable completes once logout(callback) returns; any outcome handed to the
            // callback is not reflected in it.
            QBChatService.getInstance().logout(callback);
            return Completable.complete();
        });
    }

    public Observable<Void> userSignOut() {
        return QBUsers.signOut().convertTo(RxJavaPerformProcessor.INSTANCE);
    }

    public Observable<ArrayList<QBChatDialog>> getDialogs(final QBRequestGetBuilder requestBuilder) {
        // Only private dialogs are requested; the builder supplies any further request options.
        return QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, requestBuilder).convertTo(RxJavaPerformProcessor.INSTANCE);
    }

    public Observable<QBChatDialog> getDialogById(final String dialogId) {
        return QBRestChatService.getChatDialogById(dialogId).convertTo(RxJavaPerformProcessor.INSTANCE);
    }

    public Observable<QBEvent> createEvent(final QBEvent event) {
        return QBPushNotifications.createEvent(event).convertTo(RxJavaPerformProcessor.INSTANCE);
    }

    public Observable<QBUser> getUser(final int userId) {
        return QBUsers.getUser(userId).convertTo(RxJavaPerformProcessor.INSTANCE);
    }
}
