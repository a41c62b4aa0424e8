/*
 * Parcelable notification record passed between screens. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so a field added to one side must be added at
 * the same position on the other.
 */
package com.valrizo.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification sent to the doctor; dateTime is already formatted for display.
 */
public class Notification implements Parcelable {
    private int id;
    private String title;
    private String dateTime;
    private String description;
    private String summary;
    private boolean unread;

    /**
     * No-argument constructor, so a notification can be built empty and then filled through the
     * setters.
     */
    public Notification() {
    }

    protected Notification(Parcel in) {
        id = in.readInt();
        title = in.readString();
        dateTime = in.readString();
        description = in.readString();
        summary = in.readString();
        // The unread flag travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        unread = in.readByte() != 0;
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings may be null. writeString and readString carry null through, so a missing
        // title or summary comes back as null, not as an empty string.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(dateTime);
        dest.writeString(description);
        dest.writeString(summary);
        dest.writeByte((byte) (unread ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * Changes only this object's flag. A copy rebuilt from an earlier parcel keeps the old value.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
