/*
 * Drives a doctor's home screen: profile summary, availability status, clinic list and avatar
 * upload, all fed by HomeViewModel LiveData events. onViewCreated builds the view model,
 * subscribes observers tied to the view lifecycle, prepares the status spinner, clinic list and
 * image picker, and only then asks the view model to load the profile and fetch clinics. Each
 * observer switches on the Response status and updates views or shows a toast. User actions leave
 * through MainNavigator, whose callbacks write results straight into the adapter or text views
 * without reloading. An avatar change runs permission request, then image chooser, then
 * onActivityResult, then upload behind a progress overlay.
 */
package com.valrizo.doctor.feature.main.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gun0912.tedpermission.TedPermissionResult;
import com.valrizo.core.common.listener.OnSpinnerItemSelectedListener;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.User;
import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.core.common.view.RatingView;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.feature.main.home.editclinic.EditClinicFragment;
import com.valrizo.doctor.feature.main.profile.ProfileFragmentCallback;
import com.valrizo.doctor.model.Profile;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class HomeFragment extends ToolbarFragment implements ClinicAdapter.OnClinicSelectedListener, ProfileFragmentCallback {
    /**
     * Set in onAttach, before onViewCreated uses it to build the view model.
     */
    @Inject
    ViewModelFactory mViewModelFactory;

    @Inject
    MainNavigator mNavigator;

    @BindView(R.id.spinner_status)
    Spinner statusSpinner;

    @BindView(R.id.view_status)
    View statusView;

    @BindView(R.id.recycler_clinic)
    RecyclerView clinicRecycler;

    @BindView(R.id.progress_loading_clinic)
    ProgressBar loadingClinicProgress;

    @BindView(R.id.image_avatar)
    ImageView avatarImage;

    @BindView(R.id.layout_progress_overlay)
    View progressOverlayView;

    @BindView(R.id.progress_loading_overlay)
    ProgressBar loadingOverlayProgress;

    @BindView(R.id.text_progress)
    TextView progressText;

    @BindView(R.id.text_full_name)
    TextView fullNameText;

    @BindView(R.id.text_department)
    TextView departmentText;

    @BindView(R.id.text_hospital)
    TextView hospitalText;

    @BindView(R.id.rating_view)
    RatingView ratingView;

    @BindView(R.id.text_rating_number)
    TextView ratingNumberText;

    @BindView(R.id.text_income_value)
    TextView incomeText;

    @BindView(R.id.text_chat_service_price)
    TextView chatServicePriceText;

    @BindView(R.id.text_call_service_price)
    TextView callServicePriceText;

    @BindDrawable(R.drawable.line_divider)
    Drawable lineDividerDrawable;

    /**
     * Created in initClinicList; navigator callbacks later change its contents in place.
     */
    private ClinicAdapter mClinicAdapter;
    private HomeViewModel mViewModel;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onDestroy() {
        // Drops the EasyImage configuration set up in initEasyImage.
        EasyImage.clearConfiguration(mContext);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // mContext is cast to Activity, so the fragment must be hosted by an Activity. Results
        // from the chooser opened in pickAvatarImage are routed to the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, intent, (Activity) mContext, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                showSnackbar(getString(R.string.msg_err_pick_image));
            }

            @Override
            public void onImagesPicked(@NonNull List<File> photos, EasyImage.ImageSource source, int type) {
                onPhotosReturned(photos);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // For a cancelled camera capture, the last photo file EasyImage reports is deleted
                // if one exists. Gallery cancels are left alone.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(mContext);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @Override
    public void updateActionBar() {
        // Runs from onResume, so the hidden action bar and title are applied again whenever the
        // screen comes back into view.
        initActionBar(false, getString(R.string.title_home));
        showActionBar(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view model must exist before observers attach. The spinner and
        // adapter must exist before loadProfile and fetchClinics results reach updateStatus and
        // showClinics.
        initViewModel();
        observerViewModel();
        initStatus();
        initClinicList();
        initEasyImage();

        mViewModel.loadProfile();
        mViewModel.fetchClinics();
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HomeViewModel.class);
    }

    private void observerViewModel() {
        // Observers are bound to the view lifecycle, not the fragment. Recreating the view does
        // not stack duplicate observers, and no event reaches views that have been released.
        mViewModel.getFetchClinicsEvent().observe(getViewLifecycleOwner(), response -> processFetchClinicsEvent(response));
        mViewModel.getLoadProfileEvent().observe(getViewLifecycleOwner(), response -> processLoadProfileEvent(response));
        mViewModel.getRequestPermissionEvent().observe(getViewLifecycleOwner(), response -> processRequestPermissionEvent(response));
        mViewModel.getUploadAvatarEvent().observe(getViewLifecycleOwner(), response -> processUploadAvatarEvent(response));
        mViewModel.getUploadProgressEvent().observe(getViewLifecycleOwner(), progress -> processUploadProgressEvent(progress));
        mViewModel.getUpdateStatusEvent().observe(getViewLifecycleOwner(), response -> processUpdateStatusEvent(response));
    }

    /**
     * Handles only SUCCESS and ERROR; any other status is ignored. A SUCCESS with null data shows
     * no toast and changes nothing.
     */
    private void processUpdateStatusEvent(Response<Integer> response) {
        if (response == null) return;

        switch (response.status) {
            case SUCCESS:
                if (response.data != null) {
                    updateStatus(response.data);
                    showToast(R.string.msg_update_status_success);
                }
                break;

            case ERROR:
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    private void initStatus() {
        // Spinner positions double as status codes. A selected position is sent to the view model,
        // and updateStatus(status) selects position status, so the entries in R.array.status_types
        // must stay in code order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.spinner_status_item, getResources().getStringArray(R.array.status_types));
        adapter.setDropDownViewResource(R.layout.spinner_status_dropdown_item);
        statusSpinner.setAdapter(adapter);
        // Shows the first entry until the profile supplies the real status.
        setStatusSelection(0);
    }

    private void setStatusSelection(int position) {
        // Detach the listener while selecting so a programmatic selection does not trigger a status update
        statusSpinner.setOnItemSelectedListener(null);
        statusSpinner.setSelection(position, false);
        statusSpinner.setOnItemSelectedListener(mSpinnerItemSelectedListener);
    }

    /**
     * Example: the user picks position 1, so mViewModel.updateStatus(1) runs. On SUCCESS,
     * processUpdateStatusEvent calls updateStatus(1), which reselects 1 with the listener detached
     * and marks the indicator selected.
     */
    private OnSpinnerItemSelectedListener mSpinnerItemSelectedListener = new OnSpinnerItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mViewModel.updateStatus(position);
        }
    };

    private void initEasyImage() {
        // Photos are kept out of the public gallery, and the gallery allows a single pick, which
        // onPhotosReturned relies on.
        EasyImage.configuration(mContext)
                .setImagesFolderName(getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(false)
                .setCopyPickedImagesToPublicGalleryAppFolder(false)
                .setAllowMultiplePickInGallery(false);
    }

    private void initClinicList() {
        clinicRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        clinicRecycler.setNestedScrollingEnabled(false);
        clinicRecycler.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Uses the drawable bound by @BindDrawable, not the default divider.
        itemDecoration.setDrawable(lineDividerDrawable);
        clinicRecycler.addItemDecoration(itemDecoration);
        mClinicAdapter = new ClinicAdapter(this);
        clinicRecycler.setAdapter(mClinicAdapter);
    }

    private void processLoadProfileEvent(Response<User> response) {
        if (response == null) return;

        switch (response.status) {
            case SUCCESS:
                // showProfile returns early on null data, so a SUCCESS without a user leaves the
                // screen as it was.
                showProfile(response.data);
                break;

            case ERROR:
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    private void showProfile(User user) {
        if (user == null) return;

        incomeText.setText(StringUtils.convertToCurrencyText(user.getBalance()));
        ratingView.setRating(user.getVote());
        ratingNumberText.setText(StringUtils.convertToCurrencyText(user.getRate()));
        updateAvatar(user.getAvatarUrl());
        updateChatPrice(user.getPriceChat());
        updateCallPrice(user.getPriceCall());
        updateStatus(user.getStatus());
        updateName(user.getName());
        updateDepartment(user.getDepartment());
        updateHospital(user.getHospital());
    }

    private void updateAvatar(String avatarUrl) {
        // RESULT caches the decoded, transformed image on disk, so reloading the same URL can be
        // served from the cache.
        Glide.with(this)
                .load(avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(avatarImage);
    }

    private void updateChatPrice(double price) {
        chatServicePriceText.setText(StringUtils.convertToCurrencyText(price));
    }

    private void updateCallPrice(double price) {
        callServicePriceText.setText(StringUtils.convertToCurrencyText(price));
    }

    /**
     * Selects spinner position status silently, then sets the indicator's view states. Code 2 sets
     * activated only, code 1 sets selected only, and any other code clears both. For example, 0
     * leaves neither state set.
     */
    private void updateStatus(int status) {
        setStatusSelection(status);
        if (status == 2) {
            statusView.setActivated(true);
            statusView.setSelected(false);
        } else if (status == 1) {
            statusView.setSelected(true);
            statusView.setActivated(false);
        } else {
            statusView.setSelected(false);
            statusView.setActivated(false);
        }
    }

    private void updateDepartment(String departmentName) {
        departmentText.setText(departmentName);
    }

    private void updateName(String fullName) {
        fullNameText.setText(fullName);
    }

    private void updateHospital(String hospitalName) {
        hospitalText.setText(hospitalName);
    }

    /**
     * LOADING swaps the list for a progress bar. SUCCESS and ERROR both restore the list first, so
     * the progress bar never stays on after a result.
     */
    private void processFetchClinicsEvent(Response<List<Clinic>> response) {
        if (response == null) return;

        switch (response.status) {
            case SUCCESS:
                hideLoadingClinics();
                showClinics(response.data);
                break;

            case ERROR:
                hideLoadingClinics();
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;

            case LOADING:
                showLoadingClinics();
                break;
        }
    }

    private void showLoadingClinics() {
        loadingClinicProgress.setVisibility(View.VISIBLE);
        clinicRecycler.setVisibility(View.GONE);
    }

    private void hideLoadingClinics() {
        loadingClinicProgress.setVisibility(View.GONE);
        clinicRecycler.setVisibility(View.VISIBLE);
    }

    private void showClinics(List<Clinic> clinics) {
        // Null or empty data hides the list but leaves the adapter's earlier items in place.
        if (clinics == null || clinics.isEmpty()) {
            clinicRecycler.setVisibility(View.GONE);
        } else {
            clinicRecycler.setVisibility(View.VISIBLE);
            // Replaces the contents outright and refreshes every row, rather than merging with
            // what was shown.
            mClinicAdapter.clear();
            mClinicAdapter.addAll(clinics);
            mClinicAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_new_clinic)
    void createNewClinic() {
        // A clinic created on the next screen is added to the adapter directly, with no refetch.
        mNavigator.openCreateClinicScreen(newClinic -> mClinicAdapter.add(newClinic));
    }

    @OnClick(R.id.image_edit_service_price)
    void editServicePrice() {
        // New prices from the edit screen are written straight into both text views.
        mNavigator.openEditServicePriceScreen((chatPrice, callPrice) -> {
            updateChatPrice(chatPrice);
            updateCallPrice(callPrice);
        });
    }

    @OnClick(R.id.image_avatar)
    void chooseAvatar() {
        // The outcome comes back through getRequestPermissionEvent into
        // processRequestPermissionEvent.
        mViewModel.requestPermission(mContext);
    }

    /**
     * Only SUCCESS is handled. A granted result opens the chooser, a denied one shows a toast, and
     * null data does nothing.
     */
    private void processRequestPermissionEvent(Response<TedPermissionResult> response) {
        if (response == null) return;

        switch (response.status) {
            case SUCCESS:
                if (response.data == null) return;

                if (response.data.isGranted()) {
                    pickAvatarImage();
                } else {
                    showToast(R.string.msg_permission_denied);
                }
                break;
        }
    }

    private void pickAvatarImage() {
        // Passes type 0, which EasyImage hands back in its callbacks; this code does not read it.
        EasyImage.openChooserWithGallery(this, getString(R.string.txt_select_photo), 0);
    }

    private void onPhotosReturned(List<File> photos) {
        // Only the first file is uploaded, which matches the single-pick setting in initEasyImage.
        // An empty list uploads nothing.
        if (!photos.isEmpty()) {
            File photo = photos.get(0);
            mViewModel.uploadAvatar(photo);
        }
    }

    /**
     * The value goes to the bar and the text unchanged. For example, 42 sets the bar to 42 and the
     * text to "42".
     */
    private void processUploadProgressEvent(int progress) {
        loadingOverlayProgress.setProgress(progress);
        progressText.setText(String.valueOf(progress));
    }

    /**
     * LOADING shows the overlay. SUCCESS data is the new avatar URL, which is loaded into the
     * image. SUCCESS and ERROR both hide the overlay.
     */
    private void processUploadAvatarEvent(Response<String> response) {
        if (response == null) return;

        switch (response.status) {
            case SUCCESS:
                hideLoadingOverlay();
                updateAvatar(response.data);
                showToast(R.string.msg_upload_avatar_completed);
                break;

            case ERROR:
                hideLoadingOverlay();
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;

            case LOADING:
                showLoadingOverlay();
                break;
        }
    }

    private void showLoadingOverlay() {
        progressOverlayView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingOverlay() {
        progressOverlayView.setVisibility(View.GONE);
        // Resets the bar and text to 0, so the next upload starts from zero instead of the last
        // value.
        processUploadProgressEvent(0);
    }

    @Override
    public void onClinicSelected(Clinic clinic, final int position) {
        mNavigator.openEditClinicScreen(clinic, new EditClinicFragment.OnClinicChangedListener() {
            @Override
            public void onClinicUpdated(Clinic updatedClinic) {
                // Replaces the clinic in the adapter, then redraws only the tapped row.
                mClinicAdapter.update(updatedClinic);
                mClinicAdapter.notifyItemChanged(position);
            }

            @Override
            public void onClinicDeleted(Clinic deletedClinic) {
                mClinicAdapter.removeAt(position);
                mClinicAdapter.notifyItemRemoved(position);
                // Rows after the removed one shift up by one, so they are rebound from position
                // onward to pick up their new indices.
                mClinicAdapter.notifyItemRangeChanged(position, mClinicAdapter.getItemCount());
            }
        });
    }

    @OnClick(R.id.button_statistic)
    void statistic() {
        mNavigator.openStatisticScreen();
    }

    @OnClick(R.id.image_edit_profile)
    void editProfile() {
        // Passes this fragment as the ProfileFragmentCallback, so edits come back through
        // onProfileUpdated.
        mNavigator.openProfileScreen(this);
    }

    /**
     * Profile's position value fills the department text. The hospital text changes only when a
     * hospital is present; otherwise the old name stays.
     */
    @Override
    public void onProfileUpdated(Profile profile) {
        updateName(profile.getName());
        updateDepartment(profile.getPosition());
        if (profile.getHospital() != null) {
            updateHospital(profile.getHospital().getName());
        }
    }
}
