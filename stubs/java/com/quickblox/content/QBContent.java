/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.content;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.server.Performer;
import com.quickblox.stub.QBBackend;

import java.io.File;

/**
 * File uploads to the in-process server.
 */
public class QBContent {

    /**
     * Stores a copy of the file and gives its id and a file:// URL; progress (0..100) goes to the
     * callback, if any, on the uploading thread.
     */
    public static Performer<QBFile> uploadFileTask(final File file, final boolean isPublic, final String tags,
                                                   final QBProgressCallback progressCallback) {
        return new Performer<>(() -> QBBackend.uploadFile(file, progressCallback));
    }
}
