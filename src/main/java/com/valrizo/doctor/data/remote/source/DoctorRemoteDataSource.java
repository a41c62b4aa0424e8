/*
 * Wraps each doctor-side call of the Retrofit-built service in an RxJava stream. Each public
 * method calls mService, checks the response code, then returns either one field of the response
 * data or a model built by one of the injected mappers. uploadAvatar and updateProfile do work
 * before the request. The first compresses the file and wraps it in a multipart part that reports
 * upload progress; the second copies its arguments into an UpdateProfileRequest. Methods returning
 * Completable read nothing from the response data, while those returning Single emit one value or
 * an error. The instance keeps only the service and mappers set in the constructor, so its methods
 * can be called in any order.
 */
package com.valrizo.doctor.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.utils.FileUtils;
import com.valrizo.core.data.remote.exception.ResponseErrorException;
import com.valrizo.core.data.remote.mapper.GetNotificationsMapper;
import com.valrizo.core.data.remote.request.ProgressRequestBody;
import com.valrizo.doctor.data.remote.mapper.GetCallHistoriesMapper;
import com.valrizo.doctor.data.remote.mapper.GetContactsMapper;
import com.valrizo.doctor.data.remote.mapper.GetPatientHistoriesMapper;
import com.valrizo.doctor.data.remote.mapper.GetProfileDataMapper;
import com.valrizo.doctor.data.remote.mapper.GetProfileMapper;
import com.valrizo.doctor.data.remote.mapper.GetStatisticsMapper;
import com.valrizo.doctor.data.remote.request.UpdateProfileRequest;
import com.valrizo.doctor.data.remote.response.UpdateStatusResponse;
import com.valrizo.doctor.data.remote.service.DoctorService;
import com.valrizo.doctor.model.Contact;
import com.valrizo.doctor.model.PatientHistory;
import com.valrizo.doctor.model.Profile;
import com.valrizo.doctor.model.ProfileData;
import com.valrizo.doctor.model.Statistic;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

/**
 * Remote source for doctor-side endpoints. Every method keeps one rule: a response with any code
 * other than 200 fails the stream with ResponseErrorException carrying the server's message. Only
 * a 200 response has its data read or mapped.
 */
public class DoctorRemoteDataSource {

    /**
     * Created from Retrofit once in the constructor and shared by every public method.
     */
    private DoctorService mService;

    /**
     * Mappers are stored as given and each serves one or two methods; mGetProfileMapper is used by
     * both getProfile and updateProfile, so changing it alters both results.
     */
    private GetCallHistoriesMapper mGetCallHistoriesMapper;
    private GetContactsMapper mGetContactsMapper;
    private GetPatientHistoriesMapper mGetPatientHistoriesMapper;
    private GetStatisticsMapper mGetStatisticsMapper;
    private GetProfileMapper mGetProfileMapper;
    private GetProfileDataMapper mGetProfileDataMapper;
    /**
     * Imported from the core package, unlike the other mappers; it turns the notification data
     * list into Notification models.
     */
    private GetNotificationsMapper mGetNotificationsMapper;

    /**
     * DoctorRemoteDataSource_Factory calls this constructor, which is why it can stay
     * package-private. The arguments are annotated NonNull but none is checked here.
     */
    @Inject
    /* package */ DoctorRemoteDataSource(@NonNull Retrofit retrofit,
                                         @NonNull GetCallHistoriesMapper getCallHistoriesMapper,
                                         @NonNull GetContactsMapper getContactsMapper,
                                         @NonNull GetPatientHistoriesMapper getPatientHistoriesMapper,
                                         @NonNull GetStatisticsMapper getStatisticsMapper,
                                         @NonNull GetProfileMapper getProfileMapper,
                                         @NonNull GetProfileDataMapper getProfileDataMapper,
                                         @NonNull GetNotificationsMapper getNotificationsMapper) {
        // retrofit.create returns an implementation of DoctorService whose methods issue the HTTP
        // requests; the service methods are used as Single streams below, so the Retrofit instance
        // must be able to adapt calls to Single.
        mService = retrofit.create(DoctorService.class);
        mGetCallHistoriesMapper = getCallHistoriesMapper;
        mGetContactsMapper = getContactsMapper;
        mGetPatientHistoriesMapper = getPatientHistoriesMapper;
        mGetStatisticsMapper = getStatisticsMapper;
        mGetProfileMapper = getProfileMapper;
        mGetProfileDataMapper = getProfileDataMapper;
        mGetNotificationsMapper = getNotificationsMapper;
    }

    /**
     * Emits the uploaded avatar URL from the response data. Nothing runs until subscription; then
     * compression, building the multipart part and the request run in that order, each only after
     * the previous one succeeds, and a failure in any step ends the stream with onError.
     * progressListener is passed to ProgressRequestBody, which receives the upload callbacks.
     */
    public Single<String> uploadAvatar(File file, ProgressRequestBody.UploadCallbacks progressListener) {
        return createMultipartBody(file, progressListener)
                .flatMap(multipart -> {
                    // flatMap subscribes to the upload only after the part exists, so the request
                    // never starts with an unbuilt body.
                    return mService.uploadAvatar(multipart);
                })
                .map(response -> {
                    // Throwing inside map reaches the subscriber as onError, so the non-200 branch
                    // never reads the data below.
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().getUrl();
                });
    }

    /**
     * Single.defer runs the block once per subscription. Compression therefore happens on
     * whichever scheduler subscribes, and an exception from compressToFile becomes onError instead
     * of being thrown to the caller of uploadAvatar.
     */
    private Single<MultipartBody.Part> createMultipartBody(File file, ProgressRequestBody.UploadCallbacks progressListener) {
        return Single.defer(() -> {
            // Compress the image to at most 2 MB before uploading
            File compressedFile = FileUtils.compressToFile(file, 2097152L);
            // The compressed file is the body that is sent, and the string "image" is handed to
            // ProgressRequestBody with it.
            ProgressRequestBody requestFile = new ProgressRequestBody(compressedFile, "image", progressListener);

            // The part goes under the form field "avatar" and carries the original file's name,
            // even though its body is the compressed file.
            return Single.just(MultipartBody.Part.createFormData("avatar", file.getName(), requestFile));
        });
    }

    /**
     * Returns the call id from the response data; updateCallHistoryEndTime and
     * updateCallHistoryType each take an int callId.
     */
    public Single<Integer> createCallHistory(int patientId) {
        return mService.createCallHistory(patientId)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().getCallId();
                });
    }

    /**
     * Completes when the server answers 200; the response data is never read, so its content plays
     * no part in success.
     */
    public Completable updateCallHistoryEndTime(int callId) {
        return mService.updateCallHistoryEndTime(callId)
                .flatMapCompletable(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return Completable.complete();
                });
    }

    /**
     * type is forwarded without any range check; success and failure follow the same rule as
     * updateCallHistoryEndTime.
     */
    public Completable updateCallHistoryType(int callId, int type) {
        return mService.updateCallHistoryType(callId, type)
                .flatMapCompletable(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return Completable.complete();
                });
    }

    /**
     * filter goes to the service unchanged; mGetCallHistoriesMapper converts the whole data list
     * in one call.
     */
    public Single<List<CallHistory>> getCallHistories(String filter) {
        return mService.getCallHistories(filter)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetCallHistoriesMapper.mapFromResponseList(response.getData());
                });
    }

    /**
     * Emits the status flag of the response data.
     */
    public Single<Boolean> checkMissedCall() {
        return mService.checkMissedCall()
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().isStatus();
                });
    }

    /**
     * filter goes to the service unchanged, and the whole data list is converted by
     * mGetContactsMapper.
     */
    public Single<List<Contact>> getContacts(String filter) {
        return mService.getContacts(filter)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetContactsMapper.mapFromResponseList(response.getData());
                });
    }

    /**
     * Fetches the histories for one patientId and maps the list as a whole with
     * mGetPatientHistoriesMapper.
     */
    public Single<List<PatientHistory>> getPatientHistories(int patientId) {
        return mService.getPatientHistories(patientId)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetPatientHistoriesMapper.mapFromResponseList(response.getData());
                });
    }

    /**
     * Emits the server's status flag. A 200 response can still emit false, and the caller must
     * handle that apart from an error.
     */
    public Single<Boolean> startChat(int patientId) {
        return mService.startChat(patientId)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().isStatus();
                });
    }

    /**
     * Same contract as startChat, keyed by a quick id instead of a patient id.
     */
    public Single<Boolean> startChatFromQuickId(int quickId) {
        return mService.startChatFromQuickId(quickId)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().isStatus();
                });
    }

    /**
     * Takes no arguments; the whole data list is mapped by mGetStatisticsMapper.
     */
    public Single<List<Statistic>> getStatistics() {
        return mService.getStatistics()
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetStatisticsMapper.mapFromResponseList(response.getData());
                });
    }

    /**
     * Both passwords go to the service as given. Nothing here checks that they differ or are
     * non-empty, and as with startChat a 200 reply may still emit false.
     */
    public Single<Boolean> changePassword(String oldPassword, String newPassword) {
        return mService.changePassword(oldPassword, newPassword)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().isStatus();
                });
    }

    /**
     * Maps a single response object, not a list, through mGetProfileMapper.
     */
    public Single<Profile> getProfile() {
        return mService.getProfile()
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetProfileMapper.mapFromResponse(response.getData());
                });
    }

    /**
     * Uses its own mapper, mGetProfileDataMapper, and yields ProfileData rather than Profile.
     */
    public Single<ProfileData> getProfileData() {
        return mService.getProfileData()
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetProfileDataMapper.mapFromResponse(response.getData());
                });
    }

    /**
     * Every argument is copied into the request when the method is called, but the network call
     * waits for subscription. The result is the updated profile from the response, mapped the same
     * way as in getProfile. gender and experience are primitives and are always set, while the
     * Integer ids may be null.
     */
    public Single<Profile> updateProfile(String name, String position, String birthday, String address,
                                         String phone, String subPhone, String email, String bankNumber,
                                         String bankName, String bankAddress, String bankOwner,
                                         String description, int gender, int experience, Integer hospitalId,
                                         Integer levelId, Integer specialtyId1, Integer specialtyId2) {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setName(name);
        request.setPosition(position);
        request.setBirthday(birthday);
        request.setAddress(address);
        request.setPhone(phone);
        request.setSubPhone(subPhone);
        request.setEmail(email);
        request.setBankNumber(bankNumber);
        request.setBankName(bankName);
        request.setBankOwner(bankOwner);
        request.setBankAddress(bankAddress);
        request.setDescription(description);
        request.setGender(gender);
        request.setExperience(experience);
        // hospitalId and levelId are set even when null.
        request.setHospitalId(hospitalId);
        request.setLevelId(levelId);
        // Only non-null specialty ids are added, specialtyId1 before specialtyId2. For example,
        // (4, null) adds just 4 and (null, null) adds nothing; equal ids are not deduplicated
        // here.
        if (specialtyId1 != null) {
            request.getSpecialtiesId().add(specialtyId1);
        }
        if (specialtyId2 != null) {
            request.getSpecialtiesId().add(specialtyId2);
        }

        return mService.updateProfile(request)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mGetProfileMapper.mapFromResponse(response.getData());
                });
    }

    /**
     * Emits the phone string from the response data.
     */
    public Single<String> getAdminPhone() {
        return mService.getAdminPhone()
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return response.getData().getPhone();
                });
    }

    public Single<Integer> updateStatus(int status) {
        return mService.updateStatus(status)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    UpdateStatusResponse.Data data = response.getData();
                    // The status arrives as a string; parseInt turns "1" into 1. A null or
                    // non-numeric value throws NumberFormatException inside map, which reaches the
                    // subscriber as onError, just as a non-200 code does.
                    return Integer.parseInt(data.getStatus());
                });
    }

    /**
     * offset is passed through unchanged, with no bound or base checked here.
     */
    public Single<List<Notification>> getNotifications(int offset) {
        return mService.getNotifications(offset)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    // The data list is mapped as a whole, independent of the offset used for the
                    // request.
                    return mGetNotificationsMapper.mapFromResponseList(response.getData());
                });
    }
}
