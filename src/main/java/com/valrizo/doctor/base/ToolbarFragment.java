package com.valrizo.doctor.base;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.valrizo.core.common.base.BaseFragment;
import com.valrizo.core.common.utils.ExceptionUtils;
import com.valrizo.core.common.utils.KeyboardUtils;
import com.valrizo.core.common.view.MessageDialogFragment;
import com.valrizo.doctor.R;

import timber.log.Timber;

/**
 * A screen hosted by a ToolbarActivity. It sets the activity's action bar for itself in
 * updateActionBar, which the activity also calls after each back-stack change.
 */
public abstract class ToolbarFragment extends BaseFragment {

    /**
     * Sets this screen's title and back button. Screens override it; the default changes nothing.
     */
    public void updateActionBar() {
    }

    protected void initActionBar(boolean isBack, String title) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ToolbarActivity) {
            ((ToolbarActivity) activity).initActionBar(isBack, title);
        }
    }

    protected void showActionBar(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ToolbarActivity) {
            ((ToolbarActivity) activity).showActionBar(show);
        }
    }

    protected void showToast(@StringRes int messageId) {
        showToast(getString(messageId));
    }

    protected void showToast(String message) {
        if (mContext == null) {
            return;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected void showSnackbar(@StringRes int messageId) {
        showSnackbar(getString(messageId));
    }

    protected void showSnackbar(String message) {
        View view = getView();
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    protected void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
    }

    protected void handleException(Throwable e) {
        handleException(getString(R.string.msg_error), e);
    }

    /**
     * Logs the error and shows its readable message in a message dialog with the given title.
     */
    protected void handleException(String title, Throwable e) {
        Timber.e(e);
        FragmentManager fragmentManager = getFragmentManager();
        if (mContext == null || fragmentManager == null) {
            return;
        }
        String message = ExceptionUtils.getMessage(mContext, e);
        MessageDialogFragment.newInstance(title, message, getString(R.string.action_dismiss),
                R.drawable.ic_launcher_background)
                .show(fragmentManager, MessageDialogFragment.class.getName());
    }
}
