/*
 * Stand-in for TedPermission's RxJava 2 API (gun0912/tedpark), which cannot be had for this
 * build. Written from the app's calls only.
 */
package com.tedpark.tedpermission.rx2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.gun0912.tedpermission.TedPermissionResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * Permission requests as a Single. The stand-in does not prompt the user: on subscription it
 * reports the context's current grant state, with the permissions that are not granted. The
 * denial texts are kept for the prompt it does not show.
 */
public class TedRx2Permission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private String[] mPermissions = new String[0];
        private int mDeniedMessage;
        private int mGotoSettingButtonText;
        private int mDeniedCloseButtonText;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setDeniedMessage(@StringRes int deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public Builder setGotoSettingButtonText(@StringRes int gotoSettingButtonText) {
            mGotoSettingButtonText = gotoSettingButtonText;
            return this;
        }

        public Builder setDeniedCloseButtonText(@StringRes int deniedCloseButtonText) {
            mDeniedCloseButtonText = deniedCloseButtonText;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions != null ? permissions.clone() : new String[0];
            return this;
        }

        /**
         * Checked when subscribed (ContextCompat.checkSelfPermission), so each subscription sees
         * the state at that time.
         */
        public Single<TedPermissionResult> request() {
            final String[] permissions = mPermissions.clone();
            return Single.fromCallable(() -> {
                List<String> denied = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
                return new TedPermissionResult(denied);
            });
        }
    }
}
