/*
 * A plain mutable holder of the doctor's personal, contact, bank and professional fields, with
 * getters and setters only. Nothing is checked or converted, so a reader gets back exactly what
 * was set, null included. Hospital and level are held as whole objects rather than ids. The
 * specialties list starts empty, so reading it before any set never returns null.
 */
package com.valrizo.doctor.model;

import com.valrizo.core.common.model.Specialty;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's profile as shown and edited on the profile screen. birthday is "yyyy-MM-dd";
 * hospital and level may be null.
 */
public class Profile {
    private String name;
    private String position;
    private String birthday;
    /**
     * gender is a bare int; its meaning comes from the code that reads it, not from anything here.
     */
    private int gender;
    private String address;
    private String phone;
    private String subPhone;
    private String email;
    /**
     * The bank number is kept as a String, so leading zeros and separators are stored as given.
     */
    private String bankNumber;
    private String bankName;
    private String bankAddress;
    private String bankOwner;
    private String description;
    private int experience;
    private Hospital hospital;
    private Level level;
    /**
     * getSpecialties returns this very list, so adding to the result changes the profile;
     * setSpecialties swaps the reference without copying and may set it to null.
     */
    private List<Specialty> specialties = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSubPhone() {
        return subPhone;
    }

    public void setSubPhone(String subPhone) {
        this.subPhone = subPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankOwner() {
        return bankOwner;
    }

    public void setBankOwner(String bankOwner) {
        this.bankOwner = bankOwner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public Hospital getHospital() {
        return hospital;
    }

    /**
     * The reference is stored as given; nothing here matches it by id against the hospitals in
     * ProfileData.
     */
    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public List<Specialty> getSpecialties() {
        return specialties;
    }

    public void setSpecialties(List<Specialty> specialties) {
        this.specialties = specialties;
    }
}
