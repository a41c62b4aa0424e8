/*
 * Runs the sign-in screen. When the view is created, the fragment takes the activity-scoped
 * AuthViewModel, observes its sign-in, token-check and common events, and requests a token check.
 * A valid token triggers restoreChatSession, and the common events LOGGED_TO_QUICK_BLOX and
 * NOT_LOGGED_TO_QUICK_BLOX then either open the home screen or play the splash animation. An
 * invalid token or a failed check plays the splash, which lifts the app name onto the title and
 * fades the overlay away to reveal the form. The sign-in button sends the typed phone number and
 * password to the view model, and LOADING blocks touches on the whole window.
 */
package com.valrizo.doctor.feature.auth.signin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.common.livedata.event.Event;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.auth.AuthEventCode;
import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.feature.auth.AuthViewModel;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

public class SignInFragment extends ToolbarFragment {
    @BindView(R.id.layout_animation)
    ViewGroup animationLayout;
    @BindView(R.id.text_app_name_animation)
    TextView appNameAnimationText;
    @BindView(R.id.text_app_name)
    TextView appNameText;
    @BindView(R.id.edit_text_phone_number)
    EditText phoneNumberEditText;
    @BindView(R.id.edit_text_password)
    EditText passwordEditText;
    @BindView(R.id.button_sign_in)
    Button signInButton;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;
    @BindView(R.id.text_terms_and_conditions)
    TextView termAndConditionsText;

    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    AuthNavigator mNavigator;

    private AuthViewModel mViewModel;

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        observerViewModel();
        initViews();

        // Runs after the three observers are registered, so its SUCCESS or ERROR response reaches
        // processCheckTokenEvent.
        mViewModel.checkToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onDestroyView() {
        // Comes before super.onDestroyView, while the bound view fields are still set, because
        // destroyAnimations dereferences both of them without a null check.
        destroyAnimations();
        super.onDestroyView();
    }

    @Override
    public void updateActionBar() {
        initActionBar(false, "");
    }

    private void initViewModel() {
        if (getActivity() == null) {
            return;
        }

        mViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(AuthViewModel.class);
    }

    private void observerViewModel() {
        mViewModel.getSignInEvent().observe(getViewLifecycleOwner(), this::processSignInEvent);
        mViewModel.getCheckTokenEvent().observe(getViewLifecycleOwner(), this::processCheckTokenEvent);
        mViewModel.getCommonEvent().observe(getViewLifecycleOwner(), this::processCommonEvent);
    }

    private void initViews() {
        // Html.fromHtml turns the markup in the string resource into styled text. Taps on it are
        // handled by the click binding on the whole TextView.
        termAndConditionsText.setText(Html.fromHtml(getString(R.string.text_terms_and_conditions)));
    }

    private void runSplashAnimation() {
        // Starts the move 500 ms later on the UI thread. By then the view may already be gone,
        // which is why runMoveAnimation checks for null.
        appNameAnimationText.postDelayed(this::runMoveAnimation, 500L);
    }

    private void runMoveAnimation() {
        // A null field means the views were unbound before the delayed call ran.
        if (appNameAnimationText == null) {
            return;
        }

        // getLocationOnScreen fills the array as [x, y] in screen pixels.
        int[] appNameTextLocation = new int[2];
        appNameText.getLocationOnScreen(appNameTextLocation);
        int appNameTextY = appNameTextLocation[1];

        int[] animationTextLocation = new int[2];
        appNameAnimationText.getLocationOnScreen(animationTextLocation);
        // The vertical gap between the two texts. For example, if the animated text sits at y=900
        // and the title at y=300, distanceY is 600, and translationY(-600) lifts the animated text
        // exactly onto the title.
        int distanceY = animationTextLocation[1] - appNameTextY;

        // Translation is relative to the view's laid-out position. The move eases in and out over
        // 800 ms, and the fade starts only when it ends.
        appNameAnimationText.animate().translationY(-distanceY).setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        runHideAnimation();
                    }
                });
    }

    private void runHideAnimation() {
        if (animationLayout == null) {
            return;
        }

        // Fades the overlay to fully transparent over 800 ms. A view at alpha 0 still takes
        // touches, so setting GONE at the end is what lets touches reach the form beneath.
        animationLayout.animate().alpha(0.0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener can fire after the view was destroyed, when the bound field is
                // already null.
                if (animationLayout == null) {
                    return;
                }

                animationLayout.setVisibility(View.GONE);
            }
        });
    }

    private void destroyAnimations() {
        appNameAnimationText.clearAnimation();
        animationLayout.clearAnimation();
    }

    private void processSignInEvent(Response<Boolean> response) {
        if (response == null) {
            return;
        }

        // A null response and any status not listed below leave the screen unchanged.
        switch (response.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                // mContext comes from the base class, and casting it assumes the host is an
                // Activity.
                mNavigator.openHomeScreen((Activity) mContext);
                break;

            case ERROR:
                // Clears the window's no-touch flag before the error is shown, so the user can
                // edit the form and retry.
                hideLoading();
                handleException(getString(R.string.msg_sign_in_failed), response.error);
                break;
        }
    }

    private void processCheckTokenEvent(Response<Boolean> response) {
        if (response == null) {
            return;
        }

        switch (response.status) {
            case SUCCESS:
                // A null Boolean counts as an invalid token and is not unboxed, which would throw.
                boolean isTokenValid = response.data != null && response.data;
                if (isTokenValid) {
                    mViewModel.restoreChatSession();
                } else {
                    runSplashAnimation();
                }
                break;

            case ERROR:
                // A failed check still reveals the form so the user can sign in by hand, and then
                // reports the error.
                runSplashAnimation();
                handleException(response.error);
                break;
        }
    }

    private void processCommonEvent(Event event) {
        if (event == null) {
            return;
        }

        // Event codes other than these two are ignored.
        switch (event.code) {
            // Chat session restored: go straight to the home screen
            case AuthEventCode.LOGGED_TO_QUICK_BLOX:
                mNavigator.openHomeScreen((Activity) mContext);
                break;

            // Chat session could not be restored: show the sign-in form
            case AuthEventCode.NOT_LOGGED_TO_QUICK_BLOX:
                runSplashAnimation();
                break;
        }
    }

    @OnClick(R.id.button_sign_in)
    void signIn() {
        hideKeyboard();
        // The text is read as typed, with no trimming or checks here, so empty fields are passed
        // to signIn as empty strings.
        String phoneNumber = phoneNumberEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        mViewModel.signIn(phoneNumber, password);
    }

    @OnClick(R.id.text_terms_and_conditions)
    void showTermsAndConditions() {
        mNavigator.openTermsAndConditionsScreen();
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space, so the form does not shift while the spinner shows.
        signInButton.setVisibility(View.INVISIBLE);

        ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        signInButton.setVisibility(View.VISIBLE);

        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @OnClick({R.id.layout_form, R.id.layout_root})
    void onLayoutClicked() {
        hideKeyboard();
    }

    @OnClick(R.id.text_forgot_password)
    void forgotPassword() {
        mNavigator.openForgotPasswordScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in;
    }
}
