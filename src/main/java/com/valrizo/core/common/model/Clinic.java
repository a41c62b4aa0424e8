/*
 * Parcelable clinic record that can be put in a Bundle or Intent to pass it between screens.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (id, name,
 * address, price, hours). Changing one without the other makes every later field read back wrong.
 */
package com.valrizo.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A clinic of the doctor with its price and working hours (hour of day, 0..23).
 */
public class Clinic implements Parcelable {
    private int id;
    private String name;
    private String address;
    private double price;
    /**
     * Starts as an empty list, so getHours on a new Clinic returns a list that can be added to
     * directly.
     */
    private List<Integer> hours = new ArrayList<>();

    public Clinic() {
    }

    protected Clinic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        price = in.readDouble();
        // A fresh list is made first because readList appends into the list it is given rather
        // than creating one. Reusing the old list would double the hours.
        hours = new ArrayList<>();
        in.readList(hours, Integer.class.getClassLoader());
    }

    /**
     * The framework uses this to rebuild single clinics and arrays of them from a parcel.
     */
    public static final Creator<Clinic> CREATOR = new Creator<Clinic>() {
        @Override
        public Clinic createFromParcel(Parcel in) {
            return new Clinic(in);
        }

        @Override
        public Clinic[] newArray(int size) {
            return new Clinic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(price);
        dest.writeList(hours);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Integer> getHours() {
        return hours;
    }

    public void setHours(List<Integer> hours) {
        this.hours = hours;
    }
}
