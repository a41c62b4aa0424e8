/*
 * Uploads an image as a multipart part named "image" and emits the id the server returns. Each
 * uploadImage overload builds the part lazily through Single.defer, flatMaps it into the
 * FileUploadService call, then maps the response: a body code other than 200 becomes a
 * ResponseErrorException, and otherwise the id in the data is emitted. The overload without
 * callbacks compresses into memory and sends the bytes. The overload with callbacks compresses to
 * a file and wraps it in a ProgressRequestBody so the callbacks can follow the upload.
 */
package com.valrizo.core.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.common.utils.FileUtils;
import com.valrizo.core.data.remote.exception.ResponseErrorException;
import com.valrizo.core.data.remote.request.ProgressRequestBody;
import com.valrizo.core.data.remote.service.FileUploadService;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class FileUploadRemoteDataSource {
    private FileUploadService mService;

    @Inject
    FileUploadRemoteDataSource(@NonNull Retrofit retrofit) {
        mService = retrofit.create(FileUploadService.class);
    }

    public Single<Integer> uploadImage(File file) {
        return createMultipartBody(file)
                .flatMap(multipartBody -> mService.uploadImage(multipartBody))
                .map(uploadImageResponse -> {
                    if (uploadImageResponse.getCode() != 200) {
                        throw new ResponseErrorException(uploadImageResponse.getMessage());
                    }

                    // A 200 response is expected to carry data with an id, because getData() is
                    // read without a check.
                    return uploadImageResponse.getData().getId();
                });
    }

    private Single<MultipartBody.Part> createMultipartBody(File file) {
        // Deferring runs compression only on subscription, on the subscribing thread, and turns an
        // exception from compression into an error of the returned Single instead of a throw from
        // uploadImage.
        return Single.defer(() -> {
            // Compress the image to at most 2 MB before uploading
            ByteArrayOutputStream bytes = FileUtils.compressToBytes(file, 2097152L);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), bytes.toByteArray());
            return Single.just(MultipartBody.Part.createFormData("image", file.getName(), requestFile));
        });
    }

    public Single<Integer> uploadImage(File file, ProgressRequestBody.UploadCallbacks callbacks) {
        return createMultipartBody(file, callbacks)
                .flatMap(multipartBody -> mService.uploadImage(multipartBody))
                .map(uploadImageResponse -> {
                    if (uploadImageResponse.getCode() != 200) {
                        throw new ResponseErrorException(uploadImageResponse.getMessage());
                    }

                    return uploadImageResponse.getData().getId();
                });
    }

    private Single<MultipartBody.Part> createMultipartBody(File file, ProgressRequestBody.UploadCallbacks callbacks) {
        return Single.defer(() -> {
            // This uses the same 2,097,152-byte limit as the in-memory path, but writes the result
            // to a file that ProgressRequestBody reads.
            File compressedFile = FileUtils.compressToFile(file, 2097152L);
            ProgressRequestBody fileBody = new ProgressRequestBody(compressedFile, "image", callbacks);
            // The form field carries the original file's name even though the compressed file's
            // content is what gets sent.
            return Single.just(MultipartBody.Part.createFormData("image", file.getName(), fileBody));
        });
    }
}
