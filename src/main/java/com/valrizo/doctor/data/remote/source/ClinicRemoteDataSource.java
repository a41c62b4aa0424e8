/*
 * Wraps ClinicService so callers get domain Clinic and Plan objects instead of response envelopes.
 * Each public method calls one endpoint and checks the envelope code. On success it hands the
 * payload to the clinic or plan mapper. Create and update first build the same ClinicRequest from
 * the domain values through createRequest.
 */
package com.valrizo.doctor.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Plan;
import com.valrizo.core.data.remote.exception.ResponseErrorException;
import com.valrizo.doctor.data.remote.mapper.ClinicResponseMapper;
import com.valrizo.doctor.data.remote.mapper.PlanResponseMapper;
import com.valrizo.doctor.data.remote.request.ClinicRequest;
import com.valrizo.doctor.data.remote.service.ClinicService;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ClinicRemoteDataSource {

    private ClinicService mService;

    private ClinicResponseMapper mClinicRemoteMapper;

    private PlanResponseMapper mPlanRemoteMapper;

    /**
     * Builds the Retrofit service once per instance; Dagger supplies all three arguments through
     * the constructor.
     */
    @Inject
    ClinicRemoteDataSource(@NonNull Retrofit retrofit,
                           @NonNull ClinicResponseMapper clinicRemoteMapper,
                           @NonNull PlanResponseMapper planRemoteMapper) {
        mService = retrofit.create(ClinicService.class);
        mClinicRemoteMapper = clinicRemoteMapper;
        mPlanRemoteMapper = planRemoteMapper;
    }

    public Single<List<Clinic>> getAll() {
        return mService.getAll()
                .map(response -> {
                    // The code read here belongs to the parsed body, not the HTTP status. Any
                    // value other than 200, such as 404, makes the lambda throw, which ends the
                    // Single with that error and the server's message instead of a mapped list.
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mClinicRemoteMapper.mapFromResponseList(response.getData());
                });
    }

    public Single<Clinic> create(String name, String address, double price, List<Plan> plans) {
        ClinicRequest request = createRequest(name, address, price, plans);

        return mService.create(request)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mClinicRemoteMapper.mapFromResponse(response.getData());
                });
    }

    /**
     * Builds the body exactly as create does and puts clinicId into the path, so the request shape
     * stays identical between the two.
     */
    public Single<Clinic> update(int clinicId, String name, String address, double price, List<Plan> plans) {
        ClinicRequest request = createRequest(name, address, price, plans);

        return mService.update(clinicId, request)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mClinicRemoteMapper.mapFromResponse(response.getData());
                });
    }

    public Single<Clinic> delete(int id) {
        return mService.delete(id)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mClinicRemoteMapper.mapFromResponse(response.getData());
                });
    }

    /**
     * Uses the plan mapper rather than the clinic mapper because this endpoint's payload is a list
     * of plan responses.
     */
    public Single<List<Plan>> getPlansOfMonth(int clinicId, long timestamps) {
        return mService.getPlansOfMonth(clinicId, timestamps)
                .map(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return mPlanRemoteMapper.mapFromResponseList(response.getData());
                });
    }

    /**
     * Copies only day and hours from each domain plan, in list order. An empty list yields a
     * request with no plans, and a null list throws when the loop starts. It relies on getPlans()
     * returning a list that accepts additions.
     */
    private ClinicRequest createRequest(String name, String address, double price, List<Plan> plans) {
        ClinicRequest request = new ClinicRequest();
        request.setName(name);
        request.setAddress(address);
        request.setPrice(price);

        for (Plan plan : plans) {
            ClinicRequest.Plan requestPlan = new ClinicRequest.Plan();
            requestPlan.setDay(plan.getDay());
            requestPlan.setHours(plan.getHours());

            request.getPlans().add(requestPlan);
        }

        return request;
    }
}
