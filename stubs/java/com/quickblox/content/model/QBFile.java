/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.content.model;

/**
 * An uploaded file; its public URL is a file:// URL of the stored copy.
 */
public class QBFile {
    private final Integer id;
    private final String name;
    private final String publicUrl;

    public QBFile(Integer id, String name, String publicUrl) {
        this.id = id;
        this.name = name;
        this.publicUrl = publicUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}
