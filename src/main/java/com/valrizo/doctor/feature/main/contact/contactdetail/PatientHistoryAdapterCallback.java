package com.valrizo.doctor.feature.main.contact.contactdetail;

/**
 * Description: Callback interface used between the patient history adapter and its host.
 */
public interface PatientHistoryAdapterCallback {
    // Handle patient file click if existed
    void onPatientFileClicked(int filePatientId);
}
