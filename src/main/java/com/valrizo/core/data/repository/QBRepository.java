/*
 * Combines QBLocalDataSource for the stored config, user and recipient, QBRemoteDataSource for
 * network calls, and the shared QBDialogHolder as an in-memory dialog cache. Sign-in fetches the
 * user remotely, copies its id and full name onto the user built locally, then logs into chat with
 * that user and saves it. Dialog lookups fill the holder as results arrive. getDialogs serves from
 * the holder when it is non-empty and force is false. logOut clears local storage, logs out
 * remotely with a callback that signs out and empties the holder, then destroys.
 */
package com.valrizo.core.data.repository;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valrizo.core.common.model.QuickBloxConfig;
import com.valrizo.core.common.quickblox.QBDialogHolder;
import com.valrizo.core.data.local.source.QBLocalDataSource;
import com.valrizo.core.data.remote.source.QBRemoteDataSource;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class QBRepository {
    private QBLocalDataSource mLocalDataSource;
    private QBRemoteDataSource mRemoteDataSource;
    private final QBDialogHolder mQBDialogHolder;

    @Inject
    public QBRepository(@NonNull QBLocalDataSource localDataSource,
                        @NonNull QBRemoteDataSource remoteDataSource,
                        @NonNull QBDialogHolder qbDialogHolder) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
        mQBDialogHolder = qbDialogHolder;
    }

    public Single<QuickBloxConfig> getConfiguration() {
        return mLocalDataSource.getQuickBloxConfig();
    }

    public Single<QBUser> getCachedUser() {
        return mLocalDataSource.getUser();
    }

    public Completable save(QBUser qbUser) {
        return mLocalDataSource.saveUser(qbUser);
    }

    public Completable saveRecipient(int id) {
        return mLocalDataSource.saveRecipient(id);
    }

    public Single<Integer> getRecipient() {
        return mLocalDataSource.getRecipient();
    }

    public Completable clearRecipient() {
        return mLocalDataSource.clearRecipient();
    }

    public Completable signIn(String login, String password) {

        final QBUser user = new QBUser();
        user.setLogin(login);
        user.setPassword(password);

        // The user built here, which still holds the password, is the one logged in and saved. The
        // server's qbUser supplies only the id and full name.
        return mRemoteDataSource.signIn(user).flatMapCompletable(qbUser -> {
            user.setId(qbUser.getId());
            user.setFullName(qbUser.getFullName());
            return loginToChat(user);
        });
    }

    public Completable loginToChat(QBUser user) {
        // andThen subscribes save only after login completes, so a failed login saves nothing.
        return mRemoteDataSource.login(user).andThen(save(user));
    }

    public Single<Boolean> isLoggedIn() {
        return mRemoteDataSource.isLoggedIn();
    }

    public Completable destroy() {
        return mRemoteDataSource.destroy();
    }

    public Observable<ArrayList<QBChatDialog>> getDialogs(final int step, final int skip, boolean force) {
        // With force false and an empty holder, the request still goes to the server.
        if (force || mQBDialogHolder.getDialogs().isEmpty()) {
            QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
            requestBuilder.setLimit(step);
            // skip is a page index: step 20 with skip 2 skips 40 dialogs and fetches the next 20.
            requestBuilder.setSkip(skip * step);

            return mRemoteDataSource.getDialogs(requestBuilder).flatMapSingle(dialogs -> {

                // Clearing only after results arrive keeps the old cache if the request fails.
                // With force, the holder then holds just this page.
                if (force) {
                    mQBDialogHolder.clear();
                }

                mQBDialogHolder.putDialogs(dialogs);
                return Single.just(dialogs);
            });
        } else {
            // The cached branch ignores step and skip and emits every held dialog in one list.
            return Observable.create(subscriber -> {
                subscriber.onNext(new ArrayList<>(mQBDialogHolder.getDialogs().values()));
                subscriber.onComplete();
            });
        }
    }

    /**
     * Each dialog fetched by id is also put into the holder, so later cached getDialogs calls
     * include it.
     */
    public Observable<QBChatDialog> getDialogById(String dialogId) {
        return mRemoteDataSource.getDialogById(dialogId).flatMapSingle(qbChatDialog -> {
            mQBDialogHolder.putDialog(qbChatDialog);
            return Single.just(qbChatDialog);
        });
    }

    public ArrayList<QBChatDialog> getCurrentChatDialogs() {
        // Copying the values gives callers a list they can change without touching the holder.
        return new ArrayList<>(mQBDialogHolder.getDialogs().values());
    }

    public boolean hasDialogWithId(String dialogId) {
        return mQBDialogHolder.hasDialogWithId(dialogId);
    }

    public QBChatDialog updateDialog(String dialogId, QBChatMessage message) {
        return mQBDialogHolder.updateDialog(dialogId, message);
    }

    public Observable<Integer> getUnreadMessagesCount() {
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        // The server filter returns only dialogs with unread messages. Counts of 3 and 2 emit 5,
        // and an empty result emits 0.
        requestBuilder.gt("unread_messages_count", 0);

        return mRemoteDataSource.getDialogs(requestBuilder).flatMapSingle(qbChatDialogArrayList -> {
            int count = 0;
            for (QBChatDialog dialog : qbChatDialogArrayList) {
                count += dialog.getUnreadMessageCount();
            }

            return Single.just(count);
        });
    }

    public Completable logOut() {
        return mLocalDataSource.clear().andThen(mRemoteDataSource.logOut(new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                // Both callback branches sign out and clear the holder, so the dialog cache is
                // dropped whether logout succeeds or fails. Sign-out errors are only logged.
                mRemoteDataSource.userSignOut().subscribe(ignored -> { }, Timber::e);
                mQBDialogHolder.clear();
            }

            @Override
            public void onError(QBResponseException e) {
                Timber.e(e);
                mRemoteDataSource.userSignOut().subscribe(ignored -> { }, Timber::e);
                mQBDialogHolder.clear();
            }
        })).andThen(destroy());
    }

    public Observable<QBEvent> createEvent(QBEvent eventToCreate) {
        return mRemoteDataSource.createEvent(eventToCreate);
    }

    public Observable<QBUser> getUser(int userId) {
        return mRemoteDataSource.getUser(userId);
    }
}
