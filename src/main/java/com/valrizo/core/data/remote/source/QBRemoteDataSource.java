/*
 * Thin pass-through over QBService. Each method forwards its arguments to the service method of
 * the same name and returns that reactive type unchanged, adding no mapping, caching or error
 * handling. The service is injected directly rather than built from Retrofit. QBRepository
 * combines these calls: it chains signIn before login and passes its own QBEntityCallback into
 * logOut.
 */
package com.valrizo.core.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.data.remote.service.QBService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import javax.inject.Inject;

public class QBRemoteDataSource {
    private QBService mQBService;

    @Inject
    public QBRemoteDataSource(@NonNull QBService service) {
        mQBService = service;
    }

    public Observable<QBUser> signIn(QBUser qbUser) {
        return mQBService.signIn(qbUser);
    }

    public Completable login(QBUser qbUser) {
        return mQBService.login(qbUser);
    }

    public Single<Boolean> isLoggedIn() {
        return mQBService.isLoggedIn();
    }

    public Completable destroy() {
        return mQBService.destroy();
    }

    public Completable logOut(QBEntityCallback<Void> callback) {
        return mQBService.logOut(callback);
    }

    public Observable<Void> userSignOut() {
        return mQBService.userSignOut();
    }

    /**
     * Paging and filters come entirely from the caller's builder. QBRepository sets a limit and
     * skip for pages, or a filter on unread_messages_count for counts.
     */
    public Observable<ArrayList<QBChatDialog>> getDialogs(QBRequestGetBuilder requestBuilder) {
        return mQBService.getDialogs(requestBuilder);
    }

    public Observable<QBChatDialog> getDialogById(String dialogId) {
        return mQBService.getDialogById(dialogId);
    }

    public Observable<QBEvent> createEvent(QBEvent eventToCreate) {
        return mQBService.createEvent(eventToCreate);
    }

    public Observable<QBUser> getUser(int userId) {
        return mQBService.getUser(userId);
    }
}
