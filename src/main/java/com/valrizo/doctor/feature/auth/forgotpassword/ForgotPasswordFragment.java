/*
 * Shows an administrator phone number fetched through the activity-scoped AuthViewModel. Once the
 * view exists, the fragment takes the view model, observes its admin-phone event with the view's
 * lifecycle, and then asks it to load the number. Each Response switches the screen: LOADING swaps
 * the text for the spinner, SUCCESS fills in the number and shows it again, and ERROR hides the
 * spinner and hands the error to the base class handler. Injection in onAttach has to finish
 * before onViewCreated, because initViewModel reads the injected factory.
 */
package com.valrizo.doctor.feature.auth.forgotpassword;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.feature.auth.AuthViewModel;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

public class ForgotPasswordFragment extends ToolbarFragment {
    @BindView(R.id.text_admin_phone_number)
    TextView adminPhoneNumberText;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    AuthNavigator mNavigator;

    private AuthViewModel mViewModel;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Fills mViewModelFactory and mNavigator through the app component; both stay null until
        // this line runs, and every later callback depends on them.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        observerViewModel();
        // Runs only after the observer is registered, so the LOADING, SUCCESS or ERROR states this
        // load produces reach processLoadAdminPhoneEvent.
        mViewModel.loadAdminPhone();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        // Passes true where SignInFragment passes false, with an empty title.
        initActionBar(true, "");
    }

    private void initViewModel() {
        if (getActivity() == null) {
            return;
        }

        // The view model is scoped to the host activity, so SignInFragment in the same activity
        // shares this instance and its events.
        mViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(AuthViewModel.class);
    }

    private void observerViewModel() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // is not added twice when the view is recreated. As a LiveData observer it also receives
        // the latest value straight away.
        mViewModel.getLoadAdminPhoneEvent().observe(getViewLifecycleOwner(), this::processLoadAdminPhoneEvent);
    }

    private void processLoadAdminPhoneEvent(Response<String> response) {
        // A null response is ignored and the views stay as they are.
        if (response == null) {
            return;
        }

        switch (response.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                hideLoading();
                // The text view shows response.data as given, with no formatting.
                adminPhoneNumberText.setText(response.data);
                break;

            case ERROR:
                hideLoading();
                handleException(response.error);
                break;
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        // GONE frees the text's space while the spinner shows; hideLoading reverses both
        // visibilities.
        adminPhoneNumberText.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        adminPhoneNumberText.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }
}
