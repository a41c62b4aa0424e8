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

/**
 * Keeps the signed-in session and user profile in two separate preference stores. Every method is
 * deferred, so nothing is read or written until subscription, and each new subscription repeats
 * the work.
 */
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
     * Keys written here must match those read in getSession, or a saved session reads back as
     * defaults.
     */
    public Completable saveSession(Session session) {
        return Completable.defer(() -> {
            mSessionPref.put("token_type", session.getTokenType());
            mSessionPref.put("expired_in", session.getExpiredIn());
            mSessionPref.put("access_token", session.getAccessToken());
            mSessionPref.put("refresh_token", session.getRefreshToken());

            Timber.i("Session saved");
            return Completable.complete();
        });
    }

    /**
     * Builds a fresh Session on every subscription, so later saves show up on the next subscribe.
     */
    public Single<Session> getSession() {
        return Single.defer(() -> {
            Session session = new Session();
            session.setTokenType(mSessionPref.getString("token_type"));
            session.setExpiredIn(mSessionPref.getInt("expired_in"));
            session.setAccessToken(mSessionPref.getString("access_token"));
            session.setRefreshToken(mSessionPref.getString("refresh_token"));
            return Single.just(session);
        });
    }

    /**
     * Clears only the session store; the user profile stays until clearUser runs.
     */
    public Completable clearSession() {
        return Completable.defer(() -> {
            mSessionPref.clear();
            Timber.i("Session cleared");
            return Completable.complete();
        });
    }

    /**
     * Keys must stay in step with saveUser.
     */
    public Single<User> getUser() {
        return Single.defer(() -> {
            User user = new User();
            user.setName(mUserPref.getString("name"));
            user.setHospital(mUserPref.getString("hospital"));
            user.setDepartment(mUserPref.getString("department"));
            user.setPriceChat(mUserPref.getDouble("price_chat"));
            user.setPriceCall(mUserPref.getDouble("price_call"));
            user.setVote(mUserPref.getInt("vote"));
            user.setRate(mUserPref.getInt("rate"));
            user.setBalance(mUserPref.getDouble("balance"));
            user.setStatus(mUserPref.getInt("status"));
            user.setAvatarUrl(mUserPref.getString("avatar_url"));

            return Single.just(user);
        });
    }

    /**
     * Writes every profile field at once. Narrower savers below change single keys without
     * touching the rest.
     */
    public Completable saveUser(User user) {
        return Completable.defer(() -> {
            mUserPref.put("name", user.getName());
            mUserPref.put("hospital", user.getHospital());
            mUserPref.put("department", user.getDepartment());
            mUserPref.put("price_chat", user.getPriceChat());
            mUserPref.put("price_call", user.getPriceCall());
            mUserPref.put("vote", user.getVote());
            mUserPref.put("rate", user.getRate());
            mUserPref.put("balance", user.getBalance());
            mUserPref.put("status", user.getStatus());
            mUserPref.put("avatar_url", user.getAvatarUrl());

            Timber.i("User saved");
            return Completable.complete();
        });
    }

    /**
     * Reads the same "balance" key that saveUser and saveBalance write.
     */
    public Single<Double> getBalance() {
        return Single.defer(() -> Single.just(mUserPref.getDouble("balance")));
    }

    public Completable saveBalance(double balance) {
        return Completable.defer(() -> {
            mUserPref.put("balance", balance);
            Timber.i("Balance saved");
            return Completable.complete();
        });
    }

    /**
     * Clears only the user store; the session stays until clearSession runs.
     */
    public Completable clearUser() {
        return Completable.defer(() -> {
            mUserPref.clear();
            Timber.i("User cleared");
            return Completable.complete();
        });
    }

    /**
     * The user is written first; the session is saved only after saveUser completes, and is
     * skipped if it errors.
     */
    public Completable saveAccount(Account account) {
        return saveUser(account.getUser()).andThen(saveSession(account.getSession()));
    }

    /**
     * Both prices are written in the same subscription, chat first.
     */
    public Completable savePrice(double priceChat, double priceCall) {
        return Completable.defer(() -> {
            mUserPref.put("price_chat", priceChat);
            mUserPref.put("price_call", priceCall);
            Timber.i("Price saved");
            return Completable.complete();
        });
    }

    public Completable saveAvatar(String avatarUrl) {
        return Completable.defer(() -> {
            mUserPref.put("avatar_url", avatarUrl);
            Timber.i("Avatar saved");
            return Completable.complete();
        });
    }

    public Completable saveStatus(int status) {
        return Completable.defer(() -> {
            mUserPref.put("status", status);
            Timber.i("Status saved");
            return Completable.complete();
        });
    }

    public Completable saveName(String name) {
        return Completable.defer(() -> {
            mUserPref.put("name", name);
            Timber.i("Name saved");
            return Completable.complete();
        });
    }

    public Completable saveDepartment(String department) {
        return Completable.defer(() -> {
            mUserPref.put("department", department);
            Timber.i("Departmen saved");
            return Completable.complete();
        });
    }

}
