/*
 * Supplies QuickBlox data from two local sources. The config comes from an asset file named by the
 * injected file_config string, which is parsed with Gson into JQuickBloxConfig and then mapped to
 * QuickBloxConfig. A QBUser, stored as JSON, and a recipient id are kept in QBPreferenceHelper.
 * All work is deferred until subscription, so the asset is reread on every subscription to
 * getQuickBloxConfig.
 */
package com.valrizo.core.data.local.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.valrizo.core.common.model.QuickBloxConfig;
import com.valrizo.core.data.local.json.entity.JQuickBloxConfig;
import com.valrizo.core.data.local.mapper.QBLocalMapper;
import com.valrizo.core.data.local.preference.QBPreferenceHelper;
import com.quickblox.users.model.QBUser;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;
import javax.inject.Named;

public class QBLocalDataSource {
    private final QBPreferenceHelper mPreferenceHelper;
    private final QBLocalMapper mLocalMapper;
    private final String mFileConfig;
    private final Gson mGson;
    private final Context mContext;

    @Inject
    QBLocalDataSource(@Named("file_config") @NonNull String fileConfig,
                      @NonNull QBPreferenceHelper preferenceHelper,
                      @NonNull QBLocalMapper localMapper,
                      @NonNull Gson gson, @NonNull Context context) {
        mPreferenceHelper = preferenceHelper;
        mLocalMapper = localMapper;
        mFileConfig = fileConfig;
        mGson = gson;
        mContext = context;
    }

    public Single<QuickBloxConfig> getQuickBloxConfig() {
        return Single.defer(() -> {
            JQuickBloxConfig config = mGson.fromJson(getDataFromLocalJson(), JQuickBloxConfig.class);
            return Single.just(mLocalMapper.mapFromLocal(config));
        });
    }

    /**
     * Joins the asset's lines with no separators, because readLine strips line terminators. On
     * IOException it prints the trace and returns json, which is "" if open failed or the last
     * line read if a later read failed.
     */
    private String getDataFromLocalJson() {
        String json = "";
        try {
            StringBuilder buf = new StringBuilder();
            InputStream inputStream = mContext.getAssets().open(mFileConfig);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            while ((json = in.readLine()) != null) {
                buf.append(json);
            }

            in.close();
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Single<QBUser> getUser() {
        return Single.defer(() -> {
            // With no saved user the default "" parses to null in Gson. Single.just(null) then
            // makes the Single fail with a NullPointerException instead of emitting.
            String json = mPreferenceHelper.getString(QBPreferenceHelper.Key.USER, "");
            QBUser user = mGson.fromJson(json, QBUser.class);
            return Single.just(user);
        });
    }

    public Completable saveUser(QBUser qbUser) {
        return Completable.defer(() -> {
            // The whole QBUser is serialized with Gson, and getUser reverses this exactly.
            String json = mGson.toJson(qbUser);
            mPreferenceHelper.put(QBPreferenceHelper.Key.USER, json);
            return Completable.complete();
        });
    }

    public Single<Integer> getRecipient() {
        // Emits 0 when no recipient was saved or after clearRecipient.
        return Single.defer(() -> Single.just(mPreferenceHelper.getInt(QBPreferenceHelper.Key.RECIPIENT_ID, 0)));
    }

    public Completable saveRecipient(int recipientId) {
        return Completable.defer(() -> {
            mPreferenceHelper.put(QBPreferenceHelper.Key.RECIPIENT_ID, recipientId);
            return Completable.complete();
        });
    }

    public Completable clearRecipient() {
        return Completable.defer(() -> {
            // Removes only the recipient key, unlike clear below, which also drops the saved user.
            mPreferenceHelper.remove(QBPreferenceHelper.Key.RECIPIENT_ID);
            return Completable.complete();
        });
    }

    public Completable clear() {
        return Completable.defer(() -> {
            mPreferenceHelper.clear();
            return Completable.complete();
        });
    }

}
