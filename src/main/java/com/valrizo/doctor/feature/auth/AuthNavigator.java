/*
 * Routes between authentication screens in the container returned by getLayoutId. Sign-in opens as
 * the root, the forgot-password and terms screens are pushed on top, and leaving the flow starts
 * MainActivity. One instance is kept per component through @Singleton and constructor injection.
 */
package com.valrizo.doctor.feature.auth;

import android.app.Activity;

import com.valrizo.core.common.base.BaseNavigator;
import com.valrizo.doctor.R;
import com.valrizo.doctor.feature.auth.forgotpassword.ForgotPasswordFragment;
import com.valrizo.doctor.feature.auth.signin.SignInFragment;
import com.valrizo.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment;
import com.valrizo.doctor.feature.main.MainActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthNavigator extends BaseNavigator {
    @Inject
    AuthNavigator() {
    }

    @Override
    protected int getLayoutId() {
        return R.id.layout_container;
    }

    public void openHomeScreen(Activity activity) {
        MainActivity.start(activity);
        // Finishing the calling activity removes the auth screens from the task, so going back
        // from the main screen does not return to sign-in.
        activity.finish();
    }

    void openSignInScreen() {
        openAsRoot(SignInFragment.newInstance());
    }

    public void openForgotPasswordScreen() {
        open(ForgotPasswordFragment.newInstance());
    }

    public void openTermsAndConditionsScreen() {
        open(TermsAndConditionsFragment.newInstance("http://terms.example"));
    }
}
