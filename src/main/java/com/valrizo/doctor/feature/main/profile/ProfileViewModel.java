/*
 * Holds the state of the doctor profile screen. It loads the profile and the pick-list data
 * (hospitals, levels, specialties) from Repository, validates and submits edits, and reports each
 * outcome through LiveData. Every request subscribes on the io scheduler and delivers on the ui
 * scheduler. It posts loading first, then success or error, to its own StateLiveData, and is held
 * in one CompositeDisposable that onCleared disposes. Successful results are cached in mProfile
 * and mProfileData. The spinner list builders and the index and id lookups read those caches, so
 * they return only placeholders, -1 or null until the matching fetch has succeeded.
 */
package com.valrizo.doctor.feature.main.profile;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.model.Specialty;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.doctor.R;
import com.valrizo.doctor.data.Repository;
import com.valrizo.doctor.model.Hospital;
import com.valrizo.doctor.model.Level;
import com.valrizo.doctor.model.Profile;
import com.valrizo.doctor.model.ProfileData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ProfileViewModel extends ViewModel {

    /**
     * Each of these three events carries loading, then success or error, for one kind of request,
     * so observers can tell the three requests apart.
     */
    private final StateLiveData<Profile> mFetchProfileEvent = new StateLiveData<>();
    private final StateLiveData<ProfileData> mFetchProfileDataEvent = new StateLiveData<>();
    private final StateLiveData<Profile> mUpdateProfileEvent = new StateLiveData<>();
    /**
     * String resource id of the first rule that update's validation found broken; nothing else
     * posts here.
     */
    private final MutableLiveData<Integer> mShowErrorMessageEvent = new MutableLiveData<>();

    /**
     * Owns every request subscription, so onCleared can cancel requests still running and stop
     * them writing to LiveData after the ViewModel is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;

    /**
     * Last profile from fetchProfile or update; null until one of them succeeds.
     */
    private Profile mProfile;
    /**
     * Last pick-list data from fetchProfileData; null until it succeeds. Every list, index and id
     * helper below reads it.
     */
    private ProfileData mProfileData;
    /**
     * Date chosen in a picker, held here so it outlives configuration changes; 0 until
     * setPickedDate is called, in whatever unit the caller passes.
     */
    private long mPickedDate;

    public ProfileViewModel(@NonNull SchedulersFacade schedulersFacade, @NonNull Repository repository) {
        this.mSchedulersFacade = schedulersFacade;
        this.mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once disposed, the composite also disposes anything added to it later, so a request
        // started after clearing is cancelled at once.
        mDisposables.dispose();
    }

    void fetchProfile() {
        try {
            // doOnSubscribe runs on the calling thread before the work moves to io, so observers
            // see loading synchronously, and setValue needs that thread to be the main one. The
            // success callback caches the profile before publishing it, so an observer that calls
            // getProfile on success already gets the new value.
            mDisposables.add(mRepository.getProfile()
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mFetchProfileEvent.setValue(Response.loading()))
                    .subscribe(
                            profile -> {
                                mProfile = profile;
                                mFetchProfileEvent.setValue(Response.success(profile));
                            },
                            throwable -> mFetchProfileEvent.setValue(Response.error(throwable))
                    ));
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing the chain land here; request
            // failures arrive through the error callback instead.
            e.printStackTrace();
        }
    }

    void fetchProfileData() {
        try {
            // Same pipeline as fetchProfile. Once this succeeds, the list and index helpers return
            // real entries instead of only placeholders or -1.
            mDisposables.add(mRepository.getProfileData()
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mFetchProfileDataEvent.setValue(Response.loading()))
                    .subscribe(
                            profileData -> {
                                mProfileData = profileData;
                                mFetchProfileDataEvent.setValue(Response.success(profileData));
                            },
                            throwable -> mFetchProfileDataEvent.setValue(Response.error(throwable))
                    ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent unless isDataInvalid passes. The Integer ids are null when no spinner item
     * was picked. birthday, address, subPhone, levelId and gender are not validated.
     */
    void update(String fullName, String department, String birthday, String address, String mobile, String subPhone,
                String email, String bankAccountNumber, String bankName, String bankBranchName, String bankAccountName,
                String description, int gender, int yearExperience, Integer hospitalId, Integer levelId,
                Integer specialty1Id, Integer specialty2Id) {
        try {

            // Validation runs before any request. An invalid form posts one message and emits
            // neither loading nor a request.
            if (isDataInvalid(fullName, department, hospitalId, mobile, email, bankAccountNumber, bankName,
                    bankBranchName, bankAccountName, specialty1Id, specialty2Id, yearExperience, description)) {
                return;
            }

            mDisposables.add(mRepository.updateProfile(fullName, department, birthday, address, mobile, subPhone, email,
                    bankAccountNumber, bankName, bankBranchName, bankAccountName, description, gender,
                    yearExperience, hospitalId, levelId, specialty1Id, specialty2Id)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mUpdateProfileEvent.setValue(Response.loading()))
                    .subscribe(
                            profile -> {
                                // The profile returned by the server replaces the cache, so later
                                // index lookups reflect what was saved.
                                mProfile = profile;
                                mUpdateProfileEvent.setValue(Response.success(profile));
                            },
                            throwable -> mUpdateProfileEvent.setValue(Response.error(throwable))
                    ));
        } catch (Exception e) {
            // A null String argument makes isDataInvalid throw on isEmpty. The exception is logged
            // here, so nothing is sent and no event fires.
            Timber.e(e);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, posting only that
     * message. For example, with both fullName and email empty, only the full-name message
     * appears. Returns true when the form must not be sent.
     */
    private boolean isDataInvalid(String fullName, String department, Integer hospitalId, String mobile, String email,
                                  String bankAccountNumber, String bankName, String bankBranchName, String bankAccountName,
                                  Integer specialty1Id, Integer specialty2Id, int yearExperience, String description) {
        if (fullName.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_full_name_empty);
            return true;
        }
        if (department.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_department_empty);
            return true;
        }
        if (hospitalId == null) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_hospital_empty);
            return true;
        }
        if (mobile.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_phone_number_empty);
            return true;
        }
        // Checks length only, not characters: a 9-character value such as "123456789" fails, and
        // any value of 10 or more characters passes.
        if (mobile.length() < 10) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_phone_number_invalid);
            return true;
        }
        if (email.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_email_empty);
            return true;
        }
        if (!StringUtils.isValidEmail(email)) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_email_invalid);
            return true;
        }
        if (bankAccountNumber.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_bank_account_number_empty);
            return true;
        }
        if (bankName.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_bank_name_empty);
            return true;
        }
        if (bankBranchName.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_bank_branch_name_empty);
            return true;
        }
        if (bankAccountName.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_bank_account_name_empty);
            return true;
        }
        if (specialty1Id == null) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_specialty_empty);
            return true;
        }
        // The second specialty is optional, but when given it must differ from the first. The ids
        // are compared by value through intValue, so 3 and 3 are rejected as duplicates.
        if (specialty2Id != null && specialty1Id.intValue() == specialty2Id.intValue()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_specialty_duplicated);
            return true;
        }
        // 0 counts as nothing chosen; the values built by getYearExperienceList start at 1.
        if (yearExperience == 0) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_year_experience_empty);
            return true;
        }
        // Last rule, so a form that fails only here has already passed every check above.
        if (description.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_profile_description_empty);
            return true;
        }
        return false;
    }

    /**
     * Cached profile; null before the first successful fetch or update.
     */
    Profile getProfile() {
        return mProfile;
    }

    StateLiveData<Profile> getFetchProfileEvent() {
        return mFetchProfileEvent;
    }

    StateLiveData<ProfileData> getFetchProfileDataEvent() {
        return mFetchProfileDataEvent;
    }

    StateLiveData<Profile> getUpdateProfileEvent() {
        return mUpdateProfileEvent;
    }

    MutableLiveData<Integer> getShowErrorMessageEvent() {
        return mShowErrorMessageEvent;
    }

    /**
     * Returns a list holding only the placeholder, or an empty list when the placeholder is null,
     * for a spinner with nothing loaded.
     */
    List<String> getPlaceHolderList(String placeholder) {
        List<String> list = new ArrayList<>();
        if (placeholder != null) {
            list.add(placeholder);
        }
        return list;
    }

    /**
     * Placeholder, if any, at position 0, then "1" to "50". That makes 51 entries with a
     * placeholder and 50 without; with a placeholder, the entry at position n is n years.
     */
    List<String> getYearExperienceList(String placeholder) {
        List<String> list = new ArrayList<>();
        if (placeholder != null) {
            list.add(0, placeholder);
        }
        for (int i = 1; i <= 50; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Placeholder first, then hospital names in mProfileData order, so with a placeholder hospital
     * i sits at position i + 1. Before the data loads, only the placeholder is returned.
     */
    List<String> getHospitalList(String placeholder) {
        List<String> hospitalList = new ArrayList<>();
        if (placeholder != null) {
            hospitalList.add(placeholder);
        }
        if (mProfileData != null) {
            for (Hospital hospital : mProfileData.getHospitals()) {
                hospitalList.add(hospital.getName());
            }
        }
        return hospitalList;
    }

    /**
     * Same layout as getHospitalList, for level names.
     */
    List<String> getLevelList(String placeholder) {
        List<String> levelList = new ArrayList<>();
        if (placeholder != null) {
            levelList.add(placeholder);
        }
        if (mProfileData != null) {
            for (Level level : mProfileData.getLevels()) {
                levelList.add(level.getName());
            }
        }
        return levelList;
    }

    /**
     * Same layout as getHospitalList, for specialty names.
     */
    List<String> getSpecialtyList(String placeholder) {
        List<String> specialtyList = new ArrayList<>();
        if (placeholder != null) {
            specialtyList.add(placeholder);
        }
        if (mProfileData != null) {
            for (Specialty specialty : mProfileData.getSpecialties()) {
                specialtyList.add(specialty.getName());
            }
        }
        return specialtyList;
    }

    /**
     * Index of the profile's hospital within mProfileData's hospital list, matched by id. Returns
     * -1 when either cache is null, the profile has no hospital or no id matches. For example,
     * hospitals with ids 4, 7 and 9 and a profile hospital 7 give 1. The index counts from the
     * first hospital, not from a placeholder.
     */
    int getSelectedHospitalIndex() {
        int index = -1;
        if (mProfile != null && mProfileData != null) {
            Hospital hospital = mProfile.getHospital();
            if (hospital != null) {
                for (int i = 0; i < mProfileData.getHospitals().size(); i++) {
                    if (mProfileData.getHospitals().get(i).getId() == hospital.getId()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Same lookup as getSelectedHospitalIndex, for the profile's level.
     */
    int getSelectedLevelIndex() {
        int index = -1;
        if (mProfile != null && mProfileData != null) {
            Level level = mProfile.getLevel();
            if (level != null) {
                for (int i = 0; i < mProfileData.getLevels().size(); i++) {
                    if (mProfileData.getLevels().get(i).getId() == level.getId()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Looks up the profile's first specialty in the specialty list; returns -1 when the profile
     * lists no specialties.
     */
    int getSelectedSpecialtyIndex() {
        int index = -1;
        if (mProfile != null && mProfileData != null && mProfile.getSpecialties().size() > 0) {
            Specialty specialty = mProfile.getSpecialties().get(0);
            if (specialty != null) {
                for (int i = 0; i < mProfileData.getSpecialties().size(); i++) {
                    if (mProfileData.getSpecialties().get(i).getId() == specialty.getId()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Same as getSelectedSpecialtyIndex but for the second specialty, so a profile with only one
     * specialty gives -1.
     */
    int getSelectedSpecialty2Index() {
        int index = -1;
        if (mProfile != null && mProfileData != null && mProfile.getSpecialties().size() > 1) {
            Specialty specialty = mProfile.getSpecialties().get(1);
            if (specialty != null) {
                for (int i = 0; i < mProfileData.getSpecialties().size(); i++) {
                    if (mProfileData.getSpecialties().get(i).getId() == specialty.getId()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Maps a position in mProfileData's hospital list to that hospital's id. Returns null when the
     * data isn't loaded or the entry is null. The position indexes the data list directly, and a
     * position outside it makes List.get throw.
     */
    Integer getHospitalId(int selectedPosition) {
        Integer hospitalId = null;
        if (mProfileData != null) {
            Hospital hospital = mProfileData.getHospitals().get(selectedPosition);
            if (hospital != null) {
                hospitalId = hospital.getId();
            }
        }
        return hospitalId;
    }

    /**
     * Same mapping as getHospitalId, for levels.
     */
    Integer getLevelId(int selectedPosition) {
        Integer levelId = null;
        if (mProfileData != null) {
            Level level = mProfileData.getLevels().get(selectedPosition);
            if (level != null) {
                levelId = level.getId();
            }
        }
        return levelId;
    }

    /**
     * Same mapping as getHospitalId, for specialties.
     */
    Integer getSpecialtyId(int selectedPosition) {
        Integer specialtyId = null;
        if (mProfileData != null) {
            Specialty specialty = mProfileData.getSpecialties().get(selectedPosition);
            if (specialty != null) {
                specialtyId = specialty.getId();
            }
        }
        return specialtyId;
    }

    /**
     * Returns 0 if no date has been set yet.
     */
    long getPickedDate() {
        return mPickedDate;
    }

    void setPickedDate(long pickedDate) {
        this.mPickedDate = pickedDate;
    }
}
