/*
 * Creates call-history entries for a patient and updates their end time or type by id.
 */
package com.valrizo.core.data.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface CallRepository {
    Single<Integer> createCallHistory(int patientId);

    Completable updateCallHistoryEndTime(int id);

    Completable updateCallHistoryType(int id, int callType);
}
