/*
 * Three option lists, hospitals, levels and specialties, each created empty and never replaced;
 * callers fill and read them through the getters, which return the live lists rather than copies.
 */
package com.valrizo.doctor.model;

import com.valrizo.core.common.model.Specialty;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices offered by the profile form.
 */
public class ProfileData {
    private final List<Hospital> hospitals = new ArrayList<>();
    private final List<Level> levels = new ArrayList<>();
    private final List<Specialty> specialties = new ArrayList<>();

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    public List<Level> getLevels() {
        return levels;
    }

    public List<Specialty> getSpecialties() {
        return specialties;
    }
}
