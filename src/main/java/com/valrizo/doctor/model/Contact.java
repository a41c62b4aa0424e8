/*
 * Holds one patient's two ids, address, age, avatar, gender and name, and converts to and from a
 * Parcel so it can be passed between Android components. An instance is either built empty and
 * filled through the setters, or built by CREATOR from a Parcel that writeToParcel produced.
 */
package com.valrizo.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A patient in the doctor's contacts. gender 0 means female.
 */
public class Contact implements Parcelable {
    private int id;
    private int quickId;
    private String address;
    private int age;
    private String avatar;
    private int gender;
    private String name;

    public Contact() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, quickId, address, age,
     * avatar, gender, name. Changing the order in only one of the two methods would make every
     * later field read another field's slot.
     */
    protected Contact(Parcel in) {
        id = in.readInt();
        quickId = in.readInt();
        address = in.readString();
        age = in.readInt();
        avatar = in.readString();
        gender = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when it rebuilds a Contact from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(quickId);
        // writeString accepts null and readString returns it, so a missing address, avatar or name
        // survives the round trip.
        dest.writeString(address);
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(name);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuickId() {
        return quickId;
    }

    public void setQuickId(int quickId) {
        this.quickId = quickId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
