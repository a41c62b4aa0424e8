package com.valrizo.core.common.base;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valrizo.core.common.view.MessageDialogFragment;

/**
 * Opens screens as fragments in the container whose id getLayoutId returns, keeping them on the
 * fragment manager's back stack. Every screen, the root included, is one back-stack entry, so the
 * root screen is showing while the count is at most one. A navigator is a singleton: an activity
 * calls init with its own fragment manager and destroy when it goes away.
 */
public class BaseNavigator {
    private FragmentManager mFragmentManager;
    private NavigationListener mNavigationListener;

    /**
     * Told after every back-stack change (open, openAsRoot, navigateBack).
     */
    public interface NavigationListener extends FragmentManager.OnBackStackChangedListener {
    }

    public void init(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        if (mNavigationListener != null) {
            mFragmentManager.addOnBackStackChangedListener(mNavigationListener);
        }
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        if (mFragmentManager != null && mNavigationListener != null) {
            mFragmentManager.removeOnBackStackChangedListener(mNavigationListener);
        }
        mNavigationListener = navigationListener;
        if (mFragmentManager != null && mNavigationListener != null) {
            mFragmentManager.addOnBackStackChangedListener(mNavigationListener);
        }
    }

    /**
     * Releases the fragment manager and the listener of the activity that called init.
     */
    public void destroy() {
        if (mFragmentManager != null && mNavigationListener != null) {
            mFragmentManager.removeOnBackStackChangedListener(mNavigationListener);
        }
        mFragmentManager = null;
        mNavigationListener = null;
    }

    /**
     * The id of the view that holds the fragments (an R.id, not a layout). Subclasses with their
     * own container override it; the default is the activity's content view.
     */
    @IdRes
    protected int getLayoutId() {
        return android.R.id.content;
    }

    /**
     * Shows the fragment on top of the current one; back returns to the current one.
     */
    protected void open(Fragment fragment) {
        if (mFragmentManager == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        mFragmentManager.beginTransaction()
                .replace(getLayoutId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Clears the back stack and shows the fragment as its only entry.
     */
    protected void openAsRoot(Fragment fragment) {
        if (mFragmentManager == null) {
            return;
        }
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // Queued before the new transaction, so the stack is empty when it runs.
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        open(fragment);
    }

    protected void openDialog(DialogFragment dialogFragment, String tag) {
        if (mFragmentManager == null) {
            return;
        }
        dialogFragment.show(mFragmentManager, tag);
    }

    /**
     * Goes back to the previous screen; on the root screen there is none, so the activity is
     * finished.
     */
    public void navigateBack(Activity activity) {
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public boolean isRootFragmentVisible() {
        return mFragmentManager == null || mFragmentManager.getBackStackEntryCount() <= 1;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        if (mFragmentManager == null) {
            return null;
        }
        return mFragmentManager.findFragmentById(getLayoutId());
    }

    public void showMessageDialog(String title, String message, String button, int imgType) {
        openDialog(MessageDialogFragment.newInstance(title, message, button, imgType),
                MessageDialogFragment.class.getName());
    }
}
