/*
 * Hosts the sign-in flow's fragments under a toolbar with no background. initComponents injects
 * dependencies, binds the injected navigator to this activity's fragment manager, opens sign-in as
 * the root screen and creates the AuthViewModel. Back presses and back-stack changes are handled
 * through the same navigator.
 */
package com.valrizo.doctor.feature.auth;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.valrizo.core.common.base.BaseNavigator;
import com.valrizo.core.common.utils.KeyboardUtils;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarActivity;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

public class AuthActivity extends ToolbarActivity implements BaseNavigator.NavigationListener {
    @Inject
    AuthNavigator mNavigator;

    @Inject
    ViewModelFactory mViewModelFactory;

    private AuthViewModel mViewModel;

    public static void start(Context context) {
        Intent starter = new Intent(context, AuthActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setBackground(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Clearing FLAG_NOT_TOUCHABLE makes the window accept touches again whenever the user goes
        // back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // With a single back-stack entry the activity finishes instead of asking the navigator to
        // pop it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            mNavigator.navigateBack(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AuthNavigator is @Singleton-scoped, so it outlives this activity within the component;
        // this destroy call pairs with the init call in initNavigator.
        mNavigator.destroy();
    }

    @Override
    public void initComponents() {
        super.initComponents();
        // Injection must run first, because the navigator and view-model factory used by the later
        // steps stay null until inject(this) assigns them.
        initDagger();
        initNavigator();
        initViewModel();
        observerViewModel();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    private void initDagger() {
        ((DoctorApp) getApplication()).getAppComponent().inject(this);
    }

    private void initNavigator() {
        mNavigator.init(getSupportFragmentManager());
        mNavigator.setNavigationListener(this);
        mNavigator.openSignInScreen();
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                .get(AuthViewModel.class);
    }

    private void observerViewModel() {
        // No-Op
    }

    private void initViews() {
        // No-Op
    }

    @Override
    public void onBackStackChanged() {
        mNavigator.isRootFragmentVisible();
        KeyboardUtils.hideKeyboard(this);

        // When a toolbar-owning fragment becomes current, it refreshes the action bar for itself.
        Fragment currentFragment = mNavigator.getCurrentFragment();
        if (currentFragment instanceof ToolbarFragment) {
            ((ToolbarFragment) currentFragment).updateActionBar();
        }
    }
}
