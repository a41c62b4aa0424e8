/*
 * Streams a file as an OkHttp request body while reporting upload progress, errors and completion
 * to a listener on the Android main thread. writeTo copies the file to the sink in 2048-byte
 * chunks, counts the bytes sent, and posts a ProgressUpdater whenever the percentage rises by at
 * least one point or reaches 100. A count of writeTo calls gates every callback, so the first pass
 * over the body reports nothing and only later passes notify the listener.
 */
package com.valrizo.core.data.remote.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    // Progress callbacks are sent only once writeTo has been called more than this many times
    private int ignoreFirstNumberOfWriteToCalls;
    private UploadCallbacks mListener;
    private String content_type;
    private String mPath;
    private File mFile;
    private int numWriteToCalls;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError(Throwable t);

        void onFinish();
    }

    public ProgressRequestBody(final File file, final String content_type,
                               UploadCallbacks aListener) {
        this.content_type = content_type;
        this.mFile = file;
        this.mListener = aListener;
        this.ignoreFirstNumberOfWriteToCalls = 1;
        this.numWriteToCalls = 0;
    }

    @Override
    public MediaType contentType() {

        return MediaType.parse(content_type + "/*");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Incremented first so the gating checks in this call see its own number: with the
        // threshold at 1, the first call stays silent and the second one reports.
        numWriteToCalls++;

        final long fileLength = mFile.length();
        final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        final FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            int read;
            long lastUpdated = 0L;
            while ((read = in.read(buffer)) != -1) {

                uploaded += read;
                sink.write(buffer, 0, read);
                // update progress on UI thread
                if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
                    // Integer percentage of bytes written so far, e.g. 1024 of 4096 bytes gives
                    // 100 * 1024 / 4096 = 25.
                    long progress = (100 * uploaded / fileLength);
                    // Posts only when progress has advanced at least one point since the last
                    // post, or on reaching 100; lastUpdated starts again at 0 on each call.
                    if (progress - lastUpdated >= 1 || progress == 100) {
                        handler.post(new ProgressUpdater(uploaded, fileLength));
                        lastUpdated = progress;
                    }
                }
            }
        } catch (final IOException e) {

            if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
                // The error is posted to the listener on the main thread before the exception is
                // rethrown.
                handler.post(() -> mListener.onError(e));
            }
            // Rethrown, so the request fails instead of sending a truncated body.
            throw e;

        } finally {
            in.close();

            if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
                // Because this sits in finally, onFinish is posted after a failure as well as
                // after a complete write.
                handler.post(() -> mListener.onFinish());
            }

        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            this.mUploaded = uploaded;
            this.mTotal = total;
        }

        @Override
        public void run() {
            // Recomputes the percentage on the main thread from the byte counts captured when the
            // runnable was posted.
            mListener.onProgressUpdate((int) (100 * mUploaded / mTotal));
        }
    }
}
