/*
 * Shows the change-password form. It passes the three password fields to ChangePasswordViewModel
 * and reacts to that view model's events. A validation failure arrives as a string id and shows as
 * a snackbar. While the request loads, a progress bar shows and the whole window ignores touches.
 * Success shows a toast and navigates back, and an error goes to handleException. Dependencies are
 * injected in onAttach, before onViewCreated needs the factory to create the view model.
 */
package com.valrizo.doctor.feature.main.profile.changepassword;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

public class ChangePasswordFragment extends ToolbarFragment {

    @BindView(R.id.edit_old_password)
    EditText oldPasswordEdit;
    @BindView(R.id.edit_new_password)
    EditText newPasswordEdit;
    @BindView(R.id.edit_confirm_new_password)
    EditText confirmNewPasswordEdit;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;
    @BindView(R.id.button_change_password)
    Button changePasswordButton;

    /**
     * Set by the app component in onAttach; null until then.
     */
    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    MainNavigator mNavigator;

    private ChangePasswordViewModel mViewModel;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void onAttach(Context context) {
        // Injection has to happen here, before onViewCreated uses mViewModelFactory.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onPrepareOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removes every menu item, so the toolbar shows no actions while this screen is visible.
        menu.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        observerViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is applied again on every resume, not only when the fragment is created.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(true, getString(R.string.title_change_password));
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model, and any request it is running, survive
        // a configuration change.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChangePasswordViewModel.class);
    }

    private void observerViewModel() {
        mViewModel.getChangePasswordEvent().observe(this, this::processChangePasswordEvent);
        mViewModel.getShowErrorMessageEvent().observe(this, this::processShowErrorMessageEvent);
    }

    private void processShowErrorMessageEvent(Integer messageId) {
        showSnackbar(messageId);
    }

    private void processChangePasswordEvent(Response<Boolean> responseStatus) {
        // A null value is ignored.
        if (responseStatus == null) {
            return;
        }
        // Each status sets the progress and touch state, so the flag set by showLoading is cleared
        // on both success and error.
        switch (responseStatus.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                showToast(R.string.msg_change_password_success);
                mNavigator.navigateBack(getActivity());
                break;

            case ERROR:
                hideLoading();
                // An error without a throwable only hides the progress.
                if (responseStatus.error != null) {
                    handleException(responseStatus.error);
                }
                break;
        }
    }

    /**
     * The button becomes INVISIBLE rather than GONE, so the form keeps its layout.
     * FLAG_NOT_TOUCHABLE makes the activity window ignore every touch until hideLoading clears it.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        changePasswordButton.setVisibility(View.INVISIBLE);
        ((Activity) mContext).getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        changePasswordButton.setVisibility(View.VISIBLE);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @OnClick(R.id.layout_form)
    void onLayoutClicked() {
        hideKeyboard();
    }

    @OnClick(R.id.button_change_password)
    void changePassword() {
        // The text is passed exactly as typed, without trimming; all the checks happen in the view
        // model.
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmNewPassword = confirmNewPasswordEdit.getText().toString();
        mViewModel.change(oldPassword, newPassword, confirmNewPassword);
    }
}
