/*
 * Persists the signed-in user's profile and session tokens in two separate preference helpers and
 * reads them back as RxJava types. Every method wraps its work in defer, so nothing is read or
 * written until a subscriber subscribes, and each subscription repeats the work. Reads build a new
 * Session or User object field by field from individual keys, and writes store each field under
 * its own key. saveAccount chains the user write before the session write. The clear methods each
 * wipe only their own store.
 */
package com.valrizo.core.data.local.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valrizo.core.common.model.Account;
import com.valrizo.core.common.model.Session;
import com.valrizo.core.common.model.User;
import com.valrizo.core.data.local.preference.SessionPreferenceHelper;
import com.valrizo.core.data.local.preference.UserPreferenceHelper;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;

import timber.log.Timber;

public class AuthLocalDataSource {

    private Context mContext;
    private UserPreferenceHelper mUserPref;
    private SessionPreferenceHelper mSessionPref;

    @Inject
    AuthLocalDataSource(@NonNull UserPreferenceHelper userPref,
                        @NonNull SessionPreferenceHelper sessionPref,
                        @NonNull Context context) {
        mUserPref = userPref;
        mSessionPref = sessionPref;
        mContext = context;
    }

    /**
     * The four token fields are written one put at a time when the Completable is subscribed.
     * Nothing is written if it is never subscribed.
     */
    public Completable saveSession(Session session) {
        return Completable.defer(() -> {
            mSessionPref.put(SessionPreferenceHelper.Key.TOKEN_TYPE, session.getTokenType());
            mSessionPref.put(SessionPreferenceHelper.Key.EXPIRED_IN, session.getExpiredIn());
            mSessionPref.put(SessionPreferenceHelper.Key.ACCESS_TOKEN, session.getAccessToken());
            mSessionPref.put(SessionPreferenceHelper.Key.REFRESH_TOKEN, session.getRefreshToken());

            Timber.i("Session saved");
            return Completable.complete();
        });
    }

    /**
     * Builds a fresh Session on every subscription. It does not check whether a session was ever
     * saved, so after clearSession it still emits a Session built from whatever the helper returns
     * for missing keys.
     */
    public Single<Session> getSession() {
        return Single.defer(() -> {
            Session session = new Session();
            session.setTokenType(mSessionPref.getString(SessionPreferenceHelper.Key.TOKEN_TYPE));
            session.setExpiredIn(mSessionPref.getInt(SessionPreferenceHelper.Key.EXPIRED_IN));
            session.setAccessToken(mSessionPref.getString(SessionPreferenceHelper.Key.ACCESS_TOKEN));
            session.setRefreshToken(mSessionPref.getString(SessionPreferenceHelper.Key.REFRESH_TOKEN));
            return Single.just(session);
        });
    }

    /**
     * Wipes only the session store and leaves the profile in mUserPref intact. Call clearUser as
     * well to drop both.
     */
    public Completable clearSession() {
        return Completable.defer(() -> {
            mSessionPref.clear();
            Timber.i("Session cleared");
            return Completable.complete();
        });
    }

    /**
     * Reads the same ten keys that saveUser writes. A new User is built on each subscription, so
     * callers never share one instance.
     */
    public Single<User> getUser() {
        return Single.defer(() -> {
            User user = new User();
            user.setName(mUserPref.getString(UserPreferenceHelper.Key.NAME));
            user.setHospital(mUserPref.getString(UserPreferenceHelper.Key.HOSPITAL));
            user.setDepartment(mUserPref.getString(UserPreferenceHelper.Key.DEPARTMENT));
            user.setPriceChat(mUserPref.getDouble(UserPreferenceHelper.Key.PRICE_CHAT));
            user.setPriceCall(mUserPref.getDouble(UserPreferenceHelper.Key.PRICE_CALL));
            user.setVote(mUserPref.getInt(UserPreferenceHelper.Key.VOTE));
            user.setRate(mUserPref.getInt(UserPreferenceHelper.Key.RATE));
            user.setBalance(mUserPref.getDouble(UserPreferenceHelper.Key.BALANCE));
            user.setStatus(mUserPref.getInt(UserPreferenceHelper.Key.STATUS));
            user.setAvatarUrl(mUserPref.getString(UserPreferenceHelper.Key.AVATAR_URL));

            return Single.just(user);
        });
    }

    /**
     * Writes every profile field, including balance, both prices, status and avatar. A later
     * saveUser therefore overwrites values that were stored earlier through saveBalance, savePrice
     * or the other single-field savers.
     */
    public Completable saveUser(User user) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.NAME, user.getName());
            mUserPref.put(UserPreferenceHelper.Key.HOSPITAL, user.getHospital());
            mUserPref.put(UserPreferenceHelper.Key.DEPARTMENT, user.getDepartment());
            mUserPref.put(UserPreferenceHelper.Key.PRICE_CHAT, user.getPriceChat());
            mUserPref.put(UserPreferenceHelper.Key.PRICE_CALL, user.getPriceCall());
            mUserPref.put(UserPreferenceHelper.Key.VOTE, user.getVote());
            mUserPref.put(UserPreferenceHelper.Key.RATE, user.getRate());
            mUserPref.put(UserPreferenceHelper.Key.BALANCE, user.getBalance());
            mUserPref.put(UserPreferenceHelper.Key.STATUS, user.getStatus());
            mUserPref.put(UserPreferenceHelper.Key.AVATAR_URL, user.getAvatarUrl());

            Timber.i("User saved");
            return Completable.complete();
        });
    }

    /**
     * Reads only the BALANCE key, which is the same key that saveUser and saveBalance write.
     */
    public Single<Double> getBalance() {
        return Single.defer(() -> Single.just(mUserPref.getDouble(UserPreferenceHelper.Key.BALANCE)));
    }

    public Completable saveBalance(double balance) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.BALANCE, balance);
            Timber.i("Balance saved");
            return Completable.complete();
        });
    }

    public Completable clearUser() {
        return Completable.defer(() -> {
            mUserPref.clear();
            Timber.i("User cleared");
            return Completable.complete();
        });
    }

    /**
     * account.getUser() and account.getSession() are evaluated when this method is called, not at
     * subscription. Because of andThen, the session is written only after the user writes
     * complete, and it is skipped if saveUser errors.
     */
    public Completable saveAccount(Account account) {
        return saveUser(account.getUser()).andThen(saveSession(account.getSession()));
    }

    /**
     * Updates only the two price keys and leaves every other profile field unchanged.
     */
    public Completable savePrice(double priceChat, double priceCall) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.PRICE_CHAT, priceChat);
            mUserPref.put(UserPreferenceHelper.Key.PRICE_CALL, priceCall);
            Timber.i("Price saved");
            return Completable.complete();
        });
    }

    /**
     * Each single-field saver below writes exactly one profile key. This is useful when only that
     * field changed on the server.
     */
    public Completable saveAvatar(String avatarUrl) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.AVATAR_URL, avatarUrl);
            Timber.i("Avatar saved");
            return Completable.complete();
        });
    }

    public Completable saveStatus(int status) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.STATUS, status);
            Timber.i("Status saved");
            return Completable.complete();
        });
    }

    public Completable saveName(String name) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.NAME, name);
            Timber.i("Name saved");
            return Completable.complete();
        });
    }

    public Completable saveDepartment(String department) {
        return Completable.defer(() -> {
            mUserPref.put(UserPreferenceHelper.Key.DEPARTMENT, department);
            Timber.i("Departmen saved");
            return Completable.complete();
        });
    }

}
