/*
 * Sends a doctor's plan for one day to the plan service as a PlanRequest. create flattens the map
 * of picked times into one PlanTime per clinic. It then completes on a 200 response and fails with
 * ResponseErrorException otherwise. The request is built when create is called, while the network
 * call runs on subscription.
 */
package com.valrizo.doctor.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.data.remote.exception.ResponseErrorException;
import com.valrizo.doctor.data.remote.mapper.PlanResponseMapper;
import com.valrizo.doctor.data.remote.request.PlanRequest;
import com.valrizo.doctor.data.remote.service.PlanService;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class PlanRemoteDataSource {

    private PlanService mService;

    private PlanResponseMapper mRemoteMapper;

    @Inject
    /* package */ PlanRemoteDataSource(@NonNull Retrofit retrofit,
                                       @NonNull PlanResponseMapper remoteMapper) {
        mService = retrofit.create(PlanService.class);
        mRemoteMapper = remoteMapper;
    }

    /**
     * For example, entries {3: [9, 10], 5: [14]} give two PlanTimes: clinic 3 with hours [9, 10],
     * then clinic 5 with [14]. LinkedHashMap iteration keeps that insertion order in the list. An
     * empty map sends an empty list, and day is passed through unchanged.
     */
    public Completable create(long day, LinkedHashMap<Integer, List<Integer>> timePicked) {
        PlanRequest planRequest = new PlanRequest();
        planRequest.setDay(day);

        List<PlanRequest.PlanTime> planTimes = new ArrayList<>();

        for (Map.Entry<Integer, List<Integer>> entry : timePicked.entrySet()) {
            PlanRequest.PlanTime planTime = new PlanRequest.PlanTime();
            planTime.setClinicId(entry.getKey());
            planTime.setHours(entry.getValue());

            planTimes.add(planTime);
        }

        planRequest.setPlanTimes(planTimes);

        return mService.create(planRequest)
                .flatMapCompletable(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return Completable.complete();
                });
    }
}
