/*
 * Builds a core Plan from a PlanResponse by copying its day and hours; body must be non-null,
 * since its getters are called without a check.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.common.model.Plan;
import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.PlanResponse;

import javax.inject.Inject;

public class PlanResponseMapper extends BaseResponseMapper<PlanResponse, Plan> {

    @Inject
    PlanResponseMapper() {
    }

    @Override
    public Plan mapFromResponse(PlanResponse body) {
        Plan plan = new Plan();
        plan.setDay(body.getDay());
        plan.setHours(body.getHours());
        return plan;
    }
}
