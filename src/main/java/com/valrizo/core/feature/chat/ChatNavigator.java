/*
 * Chat screen navigation: relaunches the app's launcher activity and closes the current one, or
 * opens an image viewer for an attachment's URL.
 */
package com.valrizo.core.feature.chat;

import android.app.Activity;

import com.valrizo.core.common.base.BaseNavigator;
import com.valrizo.core.feature.image.ShowImageActivity;
import com.quickblox.chat.model.QBAttachment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope lets injections within one component share an instance.
 */
@Singleton
class ChatNavigator extends BaseNavigator {

    @Inject
    ChatNavigator() {
    }

    void openLoginScreen(Activity activity) {
        // The intent comes from the package manager for this app's own package; finishing
        // afterwards removes the current activity from the back stack.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
        activity.finish();
    }

    void openImageViewerScreen(Activity activity, QBAttachment attachment) {
        ShowImageActivity.start(activity, attachment.getUrl());
    }
}
