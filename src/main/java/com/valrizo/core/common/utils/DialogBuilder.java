/*
 * Wraps an AlertDialog.Builder behind chained setters; each setter forwards to the builder and
 * returns this, and create() builds a dialog from whatever has been set so far.
 */
package com.valrizo.core.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Builds a confirmation or alert dialog: title, message, a primary (positive) and an optional
 * secondary (negative) button. A null listener just closes the dialog.
 */
public class DialogBuilder {
    /**
     * Every setter writes into this one builder, so a later call for the same property replaces
     * the earlier value.
     */
    private final AlertDialog.Builder mBuilder;

    public DialogBuilder(Activity activity) {
        mBuilder = new AlertDialog.Builder(activity);
    }

    public DialogBuilder setTitle(@StringRes int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(@StringRes int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    /**
     * The primary button is the dialog's positive button, so its listener receives
     * DialogInterface.BUTTON_POSITIVE as the which argument.
     */
    public DialogBuilder setPrimaryButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public DialogBuilder setSecondaryButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * With false, the back key and touches outside no longer close the dialog, leaving only the
     * buttons.
     */
    public DialogBuilder setCancellable(boolean cancellable) {
        mBuilder.setCancelable(cancellable);
        return this;
    }

    public AlertDialog create() {
        return mBuilder.create();
    }
}
