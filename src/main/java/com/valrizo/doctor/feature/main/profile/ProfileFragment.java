/*
 * Profile form screen: once the view exists it builds a fragment-scoped ProfileViewModel, observes
 * its profile, lookup-data, update and error events, fills the spinners with initial lists and
 * then asks for the profile. A successful profile fetch fills the fields and starts the
 * lookup-data fetch, whose success swaps in the hospital, level and specialty lists and selects
 * the stored entries. Saving reads every field, turns spinner positions into ids through the view
 * model and passes them to update, while the birth date round-trips between the text field and the
 * view model's picked date as yyyy-MM-dd text.
 */
package com.valrizo.doctor.feature.main.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.model.Profile;
import com.valrizo.doctor.model.ProfileData;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ProfileFragment extends ToolbarFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * The form views below are assigned when the layout is bound and set to null again on unbind,
     * so they can only be used while the view exists.
     */
    @BindView(R.id.edit_full_name)
    EditText fullNameEdit;

    @BindView(R.id.edit_department)
    EditText departmentEdit;

    @BindView(R.id.spinner_hospital)
    Spinner hospitalSpinner;

    @BindView(R.id.edit_dob)
    EditText dobEdit;

    @BindView(R.id.spinner_gender)
    Spinner genderSpinner;

    @BindView(R.id.edit_address)
    EditText addressEdit;

    @BindView(R.id.edit_phone_number)
    EditText phoneNumberEdit;

    @BindView(R.id.edit_phone_number_2)
    EditText phoneNumber2Edit;

    @BindView(R.id.edit_mail)
    EditText emailEdit;

    @BindView(R.id.edit_bank_account_number)
    EditText bankAccountNumberEdit;

    @BindView(R.id.edit_bank_name)
    EditText bankNameEdit;

    @BindView(R.id.edit_bank_branch_name)
    EditText bankBranchNameEdit;

    @BindView(R.id.edit_bank_account_name)
    EditText bankAccountNameEdit;

    @BindView(R.id.spinner_level)
    Spinner levelSpinner;

    @BindView(R.id.spinner_specialty)
    Spinner specialtySpinner;

    @BindView(R.id.spinner_specialty_2)
    Spinner specialty2Spinner;

    @BindView(R.id.spinner_year_experience)
    Spinner yearExperienceSpinner;

    @BindView(R.id.edit_description)
    EditText descriptionEdit;

    /**
     * Hidden while an update is loading and shown again when it finishes.
     */
    @BindView(R.id.group_action_buttons)
    View actionButtonsGroup;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    /**
     * Created in initViewModel from onViewCreated; every other method that touches it assumes that
     * step has run.
     */
    private ProfileViewModel mViewModel;

    /**
     * Package-private so the members injector in this package can assign it; it is filled during
     * onAttach.
     */
    @Inject
    ViewModelFactory mViewModelFactory;

    @Inject
    MainNavigator mNavigator;

    /**
     * Optional listener told about a successful update; it stays null until setFragmentCallback is
     * called.
     */
    private ProfileFragmentCallback mFragmentCallback;

    /**
     * Takes no arguments; all data comes from the view model once the view is created.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here, before onViewCreated, because initViewModel needs
        // mViewModelFactory to be set.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the save item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the save item as handled; any other item falls through to the
        // parent.
        if (item.getItemId() == R.id.item_save) {
            hideKeyboard();
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: the view model must exist before the observers and spinner lists use
        // it, and the observers are attached before the fetch starts.
        initViewModel();
        observerViewModel();
        initSpinners();

        mViewModel.fetchProfile();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applied on every resume so the toolbar shows this screen's title again.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(true, getString(R.string.title_profile));
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same instance is returned across configuration changes
        // while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfileViewModel.class);
    }

    private void observerViewModel() {
        // Observers are tied to this fragment's view, so events stop once the view is destroyed.
        mViewModel.getFetchProfileEvent().observe(getViewLifecycleOwner(), response -> processFetchProfileEvent(response));
        mViewModel.getFetchProfileDataEvent().observe(getViewLifecycleOwner(), response -> processFetchProfileDataEvent(response));
        mViewModel.getUpdateProfileEvent().observe(getViewLifecycleOwner(), response -> processUpdateProfileEvent(response));
        mViewModel.getShowErrorMessageEvent().observe(getViewLifecycleOwner(), messageRes -> processShowErrorMessageEvent(messageRes));
    }

    private void initSpinners() {
        // Gender entries come from a string array resource; the other spinners start with view
        // model lists, and hospital, level and both specialties are given new adapters once lookup
        // data arrives.
        updateSpinnerAdapter(Arrays.asList(getResources().getStringArray(R.array.choose_gender)), genderSpinner);

        updateSpinnerAdapter(mViewModel.getPlaceHolderList(getString(R.string.text_choose_hospital)), hospitalSpinner);

        updateSpinnerAdapter(mViewModel.getPlaceHolderList(getString(R.string.text_choose_level)), levelSpinner);

        updateSpinnerAdapter(mViewModel.getPlaceHolderList(getString(R.string.text_choose_specialty)), specialtySpinner);

        updateSpinnerAdapter(mViewModel.getPlaceHolderList(getString(R.string.text_choose_specialty)), specialty2Spinner);

        updateSpinnerAdapter(mViewModel.getYearExperienceList(getString(R.string.text_choose_year_experience)), yearExperienceSpinner);
    }

    private void updateSpinnerAdapter(List<String> data, Spinner spinner) {
        // A new adapter is built on each call and replaces whatever the spinner showed before;
        // mContext comes from the base fragment.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.spinner_profile_item, data);
        adapter.setDropDownViewResource(R.layout.spinner_profile_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void processFetchProfileEvent(Response<Profile> response) {
        // A null response is ignored, and a LOADING status matches no case and has no effect.
        if (response == null)
            return;

        switch (response.status) {
            case SUCCESS:
                // The lookup-data fetch is chained here, so it only runs after a profile has
                // loaded successfully.
                updateForm(response.data);

                //Fetch profile initial data
                mViewModel.fetchProfileData();

                break;
            case ERROR:
                handleException(response.error);

                break;
        }
    }

    private void updateForm(Profile profile) {
        // Nothing changes when the response carries no profile.
        if (profile == null)
            return;

        fullNameEdit.setText(profile.getName());

        departmentEdit.setText(profile.getPosition());

        dobEdit.setText(profile.getBirthday());

        // The spinner position is one more than the stored gender, so gender 0 selects position 1;
        // save subtracts the same 1.
        int index = profile.getGender() + 1;

        genderSpinner.setSelection(index);

        addressEdit.setText(profile.getAddress());

        phoneNumberEdit.setText(profile.getPhone());

        phoneNumber2Edit.setText(profile.getSubPhone());

        emailEdit.setText(profile.getEmail());

        bankAccountNumberEdit.setText(profile.getBankNumber());

        bankNameEdit.setText(profile.getBankName());

        bankBranchNameEdit.setText(profile.getBankAddress());

        bankAccountNameEdit.setText(profile.getBankOwner());

        descriptionEdit.setText(profile.getDescription());

        // Experience is used as the spinner position with no offset, and save reads it back the
        // same way, so experience 3 selects position 3.
        yearExperienceSpinner.setSelection(profile.getExperience());

        // Parsed with the same pattern that updateDob writes; when parsing gives null the picked
        // date is left as it was, so the picker opens on its earlier value.
        Date dobDate = DateTimeUtils.convertToDate(profile.getBirthday(), "yyyy-MM-dd");

        if (dobDate != null) {
            mViewModel.setPickedDate(dobDate.getTime());
        }
    }

    private void processFetchProfileDataEvent(Response<ProfileData> response) {
        if (response == null) return;

        switch (response.status) {
            case SUCCESS:
                //Update spinners data
                updateSpinnerAdapter(mViewModel.getHospitalList(getString(R.string.text_choose_hospital)), hospitalSpinner);

                updateSpinnerAdapter(mViewModel.getLevelList(getString(R.string.text_choose_level)), levelSpinner);

                updateSpinnerAdapter(mViewModel.getSpecialtyList(getString(R.string.text_choose_specialty)), specialtySpinner);

                // Both specialty spinners get the same list, so an index from either one maps to
                // an id through getSpecialtyId.
                updateSpinnerAdapter(mViewModel.getSpecialtyList(getString(R.string.text_choose_specialty)), specialty2Spinner);

                //Update spinner selection
                updateHospital();

                updateLevel();

                updateSpecialty();

                updateSpecialty2();

                break;
            case ERROR:
                handleException(response.error);

                break;
        }
    }

    /**
     * Runs only after the new adapters are set, since the index refers to their entries; adding 1
     * skips position 0, so index 2 selects position 3 and index -1 selects position 0. The other
     * three helpers use the same shift.
     */
    private void updateHospital() {
        int hospitalIndex = mViewModel.getSelectedHospitalIndex();

        hospitalSpinner.setSelection(hospitalIndex + 1);
    }

    private void updateLevel() {
        int levelIndex = mViewModel.getSelectedLevelIndex();

        levelSpinner.setSelection(levelIndex + 1);
    }

    private void updateSpecialty() {
        int specialtyIndex = mViewModel.getSelectedSpecialtyIndex();

        specialtySpinner.setSelection(specialtyIndex + 1);
    }

    private void updateSpecialty2() {
        int specialty2Index = mViewModel.getSelectedSpecialty2Index();

        specialty2Spinner.setSelection(specialty2Index + 1);
    }

    private void processShowErrorMessageEvent(Integer messageRes) {
        // messageRes is handed on as a resource id to the base fragment's snackbar.
        showSnackbar(messageRes);
    }

    /**
     * The click handlers are wired by the view binding and only delegate to the navigator or hide
     * the keyboard.
     */
    @OnClick(R.id.button_sign_out)
    void signOut() {
        mNavigator.signOut();
    }

    @OnClick(R.id.button_change_password)
    void changePassword() {
        mNavigator.openChangePasswordScreen();
    }

    @OnClick(R.id.layout_form)
    void onLayoutClicked() {
        hideKeyboard();
    }

    /**
     * Called from the save menu item; it reads the form as it stands and does no checks of its own
     * before calling update.
     */
    void save() {
        String name = fullNameEdit.getText().toString();

        String position = departmentEdit.getText().toString();

        String dob = dobEdit.getText().toString();

        String address = addressEdit.getText().toString();

        String phone = phoneNumberEdit.getText().toString();

        String subPhone = phoneNumber2Edit.getText().toString();

        String email = emailEdit.getText().toString();

        String bankNumber = bankAccountNumberEdit.getText().toString();

        String bankName = bankNameEdit.getText().toString();

        String bankAddress = bankBranchNameEdit.getText().toString();

        String bankOwner = bankAccountNameEdit.getText().toString();

        String description = descriptionEdit.getText().toString();

        // Reverses the +1 from updateForm: position 1 gives gender 0, and position 0 gives -1,
        // which is sent as is.
        int infoGender = genderSpinner.getSelectedItemPosition() - 1;

        int infoExperience = yearExperienceSpinner.getSelectedItemPosition();

        // An id stays null when its spinner is on position 0; otherwise position 3 becomes index 2
        // and is looked up with getHospitalId(2). Level and both specialties follow the same
        // pattern.
        Integer infoHospitalId = null;

        int hospitalIndex = hospitalSpinner.getSelectedItemPosition() - 1;

        if (hospitalIndex >= 0)
            infoHospitalId = mViewModel.getHospitalId(hospitalIndex);

        Integer infoLevelId = null;

        int infoLevelIndex = levelSpinner.getSelectedItemPosition() - 1;

        if (infoLevelIndex >= 0)
            infoLevelId = mViewModel.getLevelId(infoLevelIndex);

        Integer infoSpecialty1Id = null;

        int infoSpecialty1Index = specialtySpinner.getSelectedItemPosition() - 1;

        if (infoSpecialty1Index >= 0)
            infoSpecialty1Id = mViewModel.getSpecialtyId(infoSpecialty1Index);

        Integer infoSpecialty2Id = null;

        int infoSpecialty2Index = specialty2Spinner.getSelectedItemPosition() - 1;

        // The second specialty looks up its id in the same specialty list as the first.
        if (infoSpecialty2Index >= 0)
            infoSpecialty2Id = mViewModel.getSpecialtyId(infoSpecialty2Index);

        mViewModel.update(name, position, dob, address, phone, subPhone, email, bankNumber, bankName, bankAddress, bankOwner, description, infoGender, infoExperience, infoHospitalId, infoLevelId, infoSpecialty1Id, infoSpecialty2Id);
    }

    private void processUpdateProfileEvent(Response<Profile> response) {
        if (response == null) {
            return;
        }

        switch (response.status) {
            // Loading state is cleared on both success and error, which also restores the touch
            // input that showLoading blocked.
            case SUCCESS:
                hideLoading();

                showToast(R.string.msg_update_profile_success);

                // The callback is optional; without one the result is only shown as a toast.
                if (mFragmentCallback != null)
                    mFragmentCallback.onProfileUpdated(response.data);

                break;
            case LOADING:
                showLoading();

                break;
            case ERROR:
                hideLoading();

                handleException(response.error);

                break;
        }
    }

    /**
     * Besides swapping the progress bar for the action buttons, it sets FLAG_NOT_TOUCHABLE on the
     * activity window, which blocks touch input until hideLoading clears it.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);

        actionButtonsGroup.setVisibility(View.GONE);

        ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Undoes each of the three changes made by showLoading.
     */
    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);

        actionButtonsGroup.setVisibility(View.VISIBLE);

        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Opens the picker on the view model's picked date with this fragment as the listener, so
     * onDateSet receives the choice.
     */
    @OnClick(R.id.edit_dob)
    void pickDate() {
        hideKeyboard();

        mNavigator.showDatePickerDialog(mViewModel.getPickedDate(), this);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Starts from the current time, so only year, month and day are replaced and the time of
        // day stays; month is zero-based in both DatePicker and Calendar, so it is copied
        // unchanged.
        Calendar pickedDate = Calendar.getInstance();

        pickedDate.set(Calendar.YEAR, year);

        pickedDate.set(Calendar.MONTH, month);

        pickedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The view model keeps the picked date, so it is the picker's starting value next time and
        // is what updateDob formats.
        mViewModel.setPickedDate(pickedDate.getTimeInMillis());

        updateDob();
    }

    private void updateDob() {
        // Uses the yyyy-MM-dd pattern that updateForm parses, which keeps the text field and the
        // picked date in step.
        dobEdit.setText(DateTimeUtils.getStringByPattern(mViewModel.getPickedDate(), "yyyy-MM-dd"));
    }

    /**
     * Replaces any earlier callback; passing null stops update results from being forwarded.
     */
    public void setFragmentCallback(ProfileFragmentCallback fragmentCallback) {
        mFragmentCallback = fragmentCallback;
    }
}
