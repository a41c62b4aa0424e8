/*
 * Turns each remote data source call into an RxJava Single or Completable for the screens.
 * Sign-in, status, prices, avatar and profile updates chain a local save after the remote result
 * with flatMap or andThen, so the subscriber hears of success only after the save, and a failed
 * remote call or save arrives as onError. Every other call passes the data source's stream through
 * unchanged and touches no local state. The call-history and notification methods fulfil the
 * contracts from the core package.
 */
package com.valrizo.doctor.data;

import android.support.annotation.NonNull;

import com.valrizo.core.common.model.Account;
import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.model.Plan;
import com.valrizo.core.common.model.Session;
import com.valrizo.core.common.model.User;
import com.valrizo.core.data.local.source.AuthLocalDataSource;
import com.valrizo.core.data.remote.request.ProgressRequestBody;
import com.valrizo.core.data.remote.source.AuthRemoteDataSource;
import com.valrizo.core.data.repository.CallRepository;
import com.valrizo.core.data.repository.NotificationRepository;
import com.valrizo.doctor.data.remote.source.ClinicRemoteDataSource;
import com.valrizo.doctor.data.remote.source.DoctorRemoteDataSource;
import com.valrizo.doctor.data.remote.source.PlanRemoteDataSource;
import com.valrizo.doctor.data.remote.source.PriceRemoteDataSource;
import com.valrizo.doctor.model.Contact;
import com.valrizo.doctor.model.PatientHistory;
import com.valrizo.doctor.model.Profile;
import com.valrizo.doctor.model.ProfileData;
import com.valrizo.doctor.model.Statistic;
import com.valrizo.doctor.utils.ConfigObfuscator;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * The doctor app's single entry to its data: remote calls go through the data sources, and every
 * call that changes a value the app caches (account, status, prices, avatar, name, department)
 * writes the new value to the local store before emitting.
 */
public class Repository implements CallRepository, NotificationRepository {

    /**
     * Supplies the domain, client id, client secret and grant type that signIn sends along with
     * the credentials.
     */
    private final ConfigObfuscator mConfig;
    /**
     * Local store of the session, the user and the user's cached fields; written after the
     * changing calls and read by the getCached methods and saveHospital.
     */
    private final AuthLocalDataSource mAuthLocalDataSource;
    private final AuthRemoteDataSource mAuthRemoteDataSource;
    private final ClinicRemoteDataSource mClinicRemoteDataSource;
    private final PlanRemoteDataSource mPlanRemoteDataSource;
    private final PriceRemoteDataSource mPriceRemoteDataSource;
    private final DoctorRemoteDataSource mDoctorRemoteDataSource;

    /**
     * The constructor is package-private, so code outside this package gets a Repository through
     * Dagger or Repository_Factory.
     */
    @Inject
    Repository(@NonNull ConfigObfuscator config,
               @NonNull AuthLocalDataSource authLocalDataSource,
               @NonNull AuthRemoteDataSource authRemoteDataSource,
               @NonNull ClinicRemoteDataSource clinicRemoteDataSource,
               @NonNull PlanRemoteDataSource planRemoteDataSource,
               @NonNull PriceRemoteDataSource priceRemoteDataSource,
               @NonNull DoctorRemoteDataSource doctorRemoteDataSource) {
        mConfig = config;
        mAuthLocalDataSource = authLocalDataSource;
        mAuthRemoteDataSource = authRemoteDataSource;
        mClinicRemoteDataSource = clinicRemoteDataSource;
        mPlanRemoteDataSource = planRemoteDataSource;
        mPriceRemoteDataSource = priceRemoteDataSource;
        mDoctorRemoteDataSource = doctorRemoteDataSource;
    }

    // ---- Auth

    /**
     * Signs in, saves the user and session, then emits the QuickBlox login that came with the
     * account.
     */
    public Single<Account.QBAccount> signIn(String username, String password) {
        // saveAccount receives the whole account; the subscriber gets only its QBAccount part,
        // after the save completes. When the remote sign-in fails, flatMap never runs and nothing
        // is stored.
        return mAuthRemoteDataSource.signIn(mConfig.getDomain(), username, password,
                mConfig.getClientId(), mConfig.getClientSecret(), mConfig.getGrantType())
                .flatMap(account -> mAuthLocalDataSource.saveAccount(account)
                        .andThen(Single.just(account.getQBAccount())));
    }

    public Single<Session> getCachedSession() {
        // Reads local storage only; no request is sent, here or in getCachedUser.
        return mAuthLocalDataSource.getSession();
    }

    public Single<User> getCachedUser() {
        return mAuthLocalDataSource.getUser();
    }

    /**
     * Local only: forgets the session and the cached user.
     */
    public Completable logOut() {
        // clearUser starts only after clearSession completes, so if clearing the session fails the
        // user stays cached.
        return mAuthLocalDataSource.clearSession().andThen(mAuthLocalDataSource.clearUser());
    }

    public Single<String> getAdminPhone() {
        return mDoctorRemoteDataSource.getAdminPhone();
    }

    public Single<Boolean> changePassword(String oldPassword, String newPassword) {
        return mDoctorRemoteDataSource.changePassword(oldPassword, newPassword);
    }

    // ---- Home: status, prices, avatar, clinics, plans, statistics

    public Single<Integer> updateStatus(int status) {
        // The status the server returns is cached and emitted, not the one requested: asked for 1
        // and answered with 2, both the store and the subscriber get 2.
        return mDoctorRemoteDataSource.updateStatus(status)
                .flatMap(newStatus -> mAuthLocalDataSource.saveStatus(newStatus)
                        .andThen(Single.just(newStatus)));
    }

    public Completable updateServicePrice(double chatPrice, double callPrice) {
        // Here the requested prices are saved, since the update emits no value, and only once it
        // completes; a failed update leaves the cached prices unchanged.
        return mPriceRemoteDataSource.update(chatPrice, callPrice)
                .andThen(mAuthLocalDataSource.savePrice(chatPrice, callPrice));
    }

    public Single<String> uploadAvatar(File file, ProgressRequestBody.UploadCallbacks callbacks) {
        // callbacks go to the data source as given; the URL the upload returns is both cached and
        // emitted.
        return mDoctorRemoteDataSource.uploadAvatar(file, callbacks)
                .flatMap(url -> mAuthLocalDataSource.saveAvatar(url).andThen(Single.just(url)));
    }

    public Single<List<Clinic>> getClinics() {
        // Clinic, plan and statistics reads and the clinic writes below use no local state and
        // emit what their data source emits.
        return mClinicRemoteDataSource.getAll();
    }

    public Single<Clinic> createClinic(String name, String address, double price, List<Plan> plans) {
        return mClinicRemoteDataSource.create(name, address, price, plans);
    }

    public Single<Clinic> updateClinic(int clinicId, String name, String address, double price, List<Plan> plans) {
        return mClinicRemoteDataSource.update(clinicId, name, address, price, plans);
    }

    public Single<Clinic> deleteClinic(int clinicId) {
        return mClinicRemoteDataSource.delete(clinicId);
    }

    /**
     * timestamps is a day in epoch seconds.
     */
    public Single<List<Plan>> getPlansOfMonth(int clinicId, long timestamps) {
        return mClinicRemoteDataSource.getPlansOfMonth(clinicId, timestamps);
    }

    public Single<List<Statistic>> getStatistics() {
        return mDoctorRemoteDataSource.getStatistics();
    }

    // ---- Profile

    public Single<Profile> getProfile() {
        // Neither profile read is cached; each call goes to the data source.
        return mDoctorRemoteDataSource.getProfile();
    }

    public Single<ProfileData> getProfileData() {
        return mDoctorRemoteDataSource.getProfileData();
    }

    /**
     * Arguments go to the data source in its own order (name, position, birthday, address, phone,
     * subPhone, email, bankNumber, bankName, bankAddress, bankOwner, description, gender,
     * experience, hospitalId, levelId, specialtyId1, specialtyId2), which is the order the profile
     * screen passes them in. The returned name, position and hospital refresh the cached name,
     * department and hospital.
     */
    public Single<Profile> updateProfile(String name, String position, String birthday, String address,
                                         String phone, String subPhone, String email, String bankNumber,
                                         String bankName, String bankAddress, String bankOwner,
                                         String description, int gender, int experience, Integer hospitalId,
                                         Integer levelId, Integer specialtyId1, Integer specialtyId2) {
        // The saves after the update run one after another: if saveName fails, department and
        // hospital stay unsaved and the profile is not emitted.
        return mDoctorRemoteDataSource.updateProfile(name, position, birthday, address, phone, subPhone, email,
                bankNumber, bankName, bankAddress, bankOwner, description, gender, experience, hospitalId,
                levelId, specialtyId1, specialtyId2)
                .flatMap(profile -> mAuthLocalDataSource.saveName(profile.getName())
                        .andThen(mAuthLocalDataSource.saveDepartment(profile.getPosition()))
                        .andThen(saveHospital(profile))
                        .andThen(Single.just(profile)));
    }

    /**
     * The local store has no saver for the hospital alone, so the cached user is saved with it.
     */
    private Completable saveHospital(Profile profile) {
        // A profile without a hospital leaves the cached hospital as it was instead of clearing
        // it.
        if (profile.getHospital() == null) return Completable.complete();
        // The cached user is read, given only the new hospital name and written back whole; a
        // failed read or write fails updateProfile.
        return mAuthLocalDataSource.getUser().flatMapCompletable(user -> {
            user.setHospital(profile.getHospital().getName());
            return mAuthLocalDataSource.saveUser(user);
        });
    }

    // ---- Contacts, call history, chat

    public Single<List<Contact>> getContacts(String keyword) {
        // keyword goes to the data source as given; getCallHistories below passes its keyword the
        // same way.
        return mDoctorRemoteDataSource.getContacts(keyword);
    }

    public Single<List<PatientHistory>> getPatientHistories(int patientId) {
        return mDoctorRemoteDataSource.getPatientHistories(patientId);
    }

    public Single<List<CallHistory>> getCallHistories(String keyword) {
        return mDoctorRemoteDataSource.getCallHistories(keyword);
    }

    public Single<Boolean> checkMissedCall() {
        // The answer is emitted only and not stored.
        return mDoctorRemoteDataSource.checkMissedCall();
    }

    public Single<Boolean> startChat(int patientId) {
        // One of two ways to open a chat: this one by patient id, the next by quickId; both emit
        // the server's boolean.
        return mDoctorRemoteDataSource.startChat(patientId);
    }

    public Single<Boolean> startChatFromQuickId(int quickId) {
        return mDoctorRemoteDataSource.startChatFromQuickId(quickId);
    }

    /**
     * patientId is sent as patient_id; emits the new call's id.
     */
    @Override
    public Single<Integer> createCallHistory(int patientId) {
        return mDoctorRemoteDataSource.createCallHistory(patientId);
    }

    @Override
    public Completable updateCallHistoryEndTime(int callId) {
        // Call-history updates complete once the data source completes and change no local state.
        return mDoctorRemoteDataSource.updateCallHistoryEndTime(callId);
    }

    @Override
    public Completable updateCallHistoryType(int callId, int callType) {
        // callType is passed to the data source as given.
        return mDoctorRemoteDataSource.updateCallHistoryType(callId, callType);
    }

    // ---- Notifications

    /**
     * offset is the number of notifications already loaded (0 for the first page).
     */
    @Override
    public Single<List<Notification>> getNotifications(int offset) {
        // Notifications are emitted without being cached.
        return mDoctorRemoteDataSource.getNotifications(offset);
    }
}
