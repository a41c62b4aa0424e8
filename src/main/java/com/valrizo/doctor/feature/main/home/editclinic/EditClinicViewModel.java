/*
 * Holds the state of the clinic edit screen: the clinic being edited, the selected calendar date,
 * and a map from day (in seconds) to planned hours. Save, delete and plan-fetch requests run on
 * the io scheduler and report loading, success or error on the ui scheduler through StateLiveData
 * events. Validation problems are posted as string resource ids. editClinic creates when no clinic
 * is set and updates otherwise, and fetchPlans does nothing until setClinic or a successful create
 * has stored a clinic. Every subscription lives in one CompositeDisposable that onCleared
 * disposes.
 */
package com.valrizo.doctor.feature.main.home.editclinic;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Plan;
import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.R;
import com.valrizo.doctor.data.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class EditClinicViewModel extends ViewModel {

    private final StateLiveData<Clinic> mCreateClinicEvent = new StateLiveData<>();
    private final StateLiveData<Clinic> mUpdateClinicEvent = new StateLiveData<>();
    private final StateLiveData<Clinic> mDeleteClinicEvent = new StateLiveData<>();
    private final MutableLiveData<Integer> mShowMessageEvent = new MutableLiveData<>();
    private final StateLiveData<List<Plan>> mFetchPlansEvent = new StateLiveData<>();
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final List<Plan> mPlans = new ArrayList<>();
    /**
     * Maps a day in seconds (the key times 1000 gives millis) to the planned hours for that day.
     * Insertion order decides the order of saved plans and of the saving log. Fetches and local
     * edits only add or replace entries, so days from earlier months stay in the map.
     */
    private final LinkedHashMap<Long, List<Integer>> mPlanHashMap = new LinkedHashMap<>();

    /**
     * Carries requested days in seconds into the pipeline that the constructor builds.
     */
    private final PublishSubject<Long> mFetchPlansSubject = PublishSubject.create();

    private Clinic mClinic;
    private Date mSelectedDate;

    public EditClinicViewModel(@NonNull SchedulersFacade schedulersFacade,
            @NonNull Repository repository) {
        mSchedulersFacade = schedulersFacade;
        mRepository = repository;
        initFetchPlansSubject();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    private void initFetchPlansSubject() {
        try {
            // The pipeline waits until no day has arrived for one second, skips a day equal to the
            // last one passed on, and drops a fetch still running when a new day arrives. For
            // example, calls with 1_700_000_000_000 and 1_700_000_000_900 ms both give day
            // 1_700_000_000, so only one fetch runs. The loading event is posted once, at
            // subscription in the constructor, and not before each fetch.
            mDisposables.add(mFetchPlansSubject.debounce(1000L, TimeUnit.MILLISECONDS)
                            .distinctUntilChanged()
                            .switchMapSingle(day -> mRepository.getPlansOfMonth(mClinic.getId(), day)
                                            .subscribeOn(mSchedulersFacade.io())
                                            // A failed fetch arrives as an ERROR response, so the
                                            // stream goes on.
                                            .map(Response::success)
                                            .onErrorReturn(Response::error))
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mFetchPlansEvent.setValue(Response.loading()))
                            .subscribe(response -> {
                                // An error response is forwarded as is and leaves the stored plans
                                // untouched.
                                if (response.status == Response.Status.ERROR) {
                                    mFetchPlansEvent.setValue(response);
                                    return;
                                }
                                List<Plan> list = response.data;
                                // mPlans holds only the latest fetched list. setupPlans then
                                // writes each plan into the map, replacing the hours of days
                                // already present and keeping all other days.
                                mPlans.clear();
                                mPlans.addAll(list);
                                setupPlans();
                                mFetchPlansEvent.setValue(Response.success(list));
                            }, throwable -> mFetchPlansEvent.setValue(Response.error(throwable))));
        } catch (Exception ex) {
            // A failure while wiring the pipeline is only logged, and construction still
            // completes.
            Timber.e(ex);
        }
    }

    /**
     * Creates when no clinic has been set yet and updates otherwise; both paths validate first and
     * send the current plan map.
     */
    void editClinic(String name, String address, double price) {
        if (mClinic == null) {
            createClinic(name, address, price);
        } else {
            updateClinic(name, address, price);
        }
    }

    private void createClinic(String name, String address, double price) {
        try {
            // Stops before any request when validation has posted a message.
            if (isDataInvalid(name, address)) return;

            mDisposables.add(mRepository.createClinic(name, address, price, getPlans())
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mCreateClinicEvent.setValue(Response.loading()))
                            .subscribe(clinic -> {
                                // Storing the created clinic makes the next editClinic an update
                                // and lets fetchPlans run.
                                setClinic(clinic);
                                mCreateClinicEvent.setValue(Response.success(clinic));
                            }, throwable -> mCreateClinicEvent.setValue(Response.error(throwable))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Checks the name before the address, so with both empty only the name message is posted. Only
     * isEmpty is tested, so whitespace counts as content. A null argument throws, and the caller's
     * catch logs it.
     */
    private boolean isDataInvalid(String name, String address) {
        if (name.isEmpty()) {
            mShowMessageEvent.setValue(R.string.msg_clinic_name_empty);
            return true;
        }

        if (address.isEmpty()) {
            mShowMessageEvent.setValue(R.string.msg_clinic_address_empty);
            return true;
        }

        return false;
    }

    private void updateClinic(String name, String address, double price) {
        try {
            if (mClinic == null) {
                mShowMessageEvent.setValue(R.string.msg_clinic_empty);
                return;
            }

            if (isDataInvalid(name, address)) return;

            mDisposables.add(mRepository.updateClinic(mClinic.getId(), name, address, price, getPlans())
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mUpdateClinicEvent.setValue(Response.loading()))
                            .subscribe(clinic -> {
                                // The clinic returned by the repository replaces the local one.
                                setClinic(clinic);
                                mUpdateClinicEvent.setValue(Response.success(clinic));
                            }, throwable -> mUpdateClinicEvent.setValue(Response.error(throwable))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void deleteClinic() {
        try {
            if (mClinic == null) {
                mShowMessageEvent.setValue(R.string.msg_clinic_empty);
                return;
            }

            mDisposables.add(mRepository.deleteClinic(mClinic.getId())
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> mDeleteClinicEvent.setValue(Response.loading()))
                            .subscribe(clinic -> {
                                // Whatever the delete returns becomes the current clinic, so a
                                // null result would make the next editClinic a create.
                                setClinic(clinic);
                                mDeleteClinicEvent.setValue(Response.success(clinic));
                            }, throwable -> mDeleteClinicEvent.setValue(Response.error(throwable))));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * This is ignored until a clinic is set. It truncates millis to whole seconds, so
     * 1_700_000_000_999 becomes 1_700_000_000, and the fetch itself happens later on the io
     * scheduler.
     */
    void fetchPlans(long timeInMillis) {
        try {
            if (mClinic == null) return;
            long day = timeInMillis / 1000L;
            mFetchPlansSubject.onNext(day);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Returns, in millis and in map order, each day that has at least one hour and falls in the
     * month and year of the given calendar. Month and year of the keys are read in the default
     * time zone. For example, key 1_700_000_000 becomes 1_700_000_000_000 ms and is kept only if
     * that instant lies in the calendar's month.
     */
    Set<Long> getPlanDaysInMillis(Calendar calendar) {
        Set<Long> planDays = new LinkedHashSet<>();
        Calendar planCalendar = Calendar.getInstance();

        for (Map.Entry<Long, List<Integer>> entry : mPlanHashMap.entrySet()) {
            int planHoursSize = entry.getValue().size();
            long timeInMillis = entry.getKey() * 1000L;

            planCalendar.setTimeInMillis(timeInMillis);

            if (planHoursSize > 0 && planCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && planCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                planDays.add(timeInMillis);
            }
        }

        return planDays;
    }

    /**
     * Normalises the time to the start of its day through DateTimeUtils, converts it to seconds
     * and scans the map for that key. It returns the stored list itself, so changes to it alter
     * the map, or a new empty list when the day has no entry.
     */
    List<Integer> getPlanHours(long timeInMillis) {
        long day = DateTimeUtils.getCalendarWithoutTime(timeInMillis).getTimeInMillis() / 1000L;

        for (Map.Entry<Long, List<Integer>> entry : mPlanHashMap.entrySet()) {
            if (day == entry.getKey()) {
                return entry.getValue();
            }
        }

        return new ArrayList<>();
    }

    private void setupPlans() {
        for (Plan plan : mPlans) {
            setupPlan(plan.getDay(), plan.getHours());
        }
    }

    /**
     * This replaces the hours of a day already present, and LinkedHashMap keeps that day in its
     * first insertion position.
     */
    private void setupPlan(long day, List<Integer> hours) {
        mPlanHashMap.put(day, hours);
    }

    private void removePlan(long day) {
        mPlanHashMap.remove(day);
    }

    /**
     * Stores hours for the day chosen through setSelectedDate. Nothing happens without a selected
     * date or when DateTimeUtils.beforeWithoutTime rejects it, and in that case the selection is
     * kept.
     */
    void setupPlan(List<Integer> hours) {
        if (mSelectedDate == null) return;
        if (DateTimeUtils.beforeWithoutTime(mSelectedDate)) return;

        long day = DateTimeUtils.getCalendarWithoutTime(mSelectedDate.getTime()).getTimeInMillis() / 1000L;

        setupPlan(day, hours);

        // Clearing the selection means a second call needs a new setSelectedDate first.
        mSelectedDate = null;
    }

    /**
     * Turns every map entry into a Plan in insertion order, including days whose hours list is
     * empty.
     */
    private List<Plan> getPlans() {
        List<Plan> plans = new ArrayList<>();

        for (Map.Entry<Long, List<Integer>> entry : mPlanHashMap.entrySet()) {
            Plan plan = new Plan();
            plan.setDay(entry.getKey());
            plan.setHours(entry.getValue());
            plans.add(plan);
        }

        return plans;
    }

    /**
     * Builds a text summary of the map: each day's date from the key times 1000, then each hour
     * followed by a comma and space. For example, hours 8 and 9 give the date, then [8, 9, ], then
     * a blank line, and the text ends with a line reading saving....
     */
    String getSavingLog() {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<Long, List<Integer>> entry : mPlanHashMap.entrySet()) {
            Long day = entry.getKey() * 1000L;
            List<Integer> hours = entry.getValue();
            builder.append(String.format("%s [", DateTimeUtils.getStringByPattern(day, "dd/MM/yyy")));
            for (Integer hour : hours) {
                builder.append(String.format("%s, ", hour));
            }
            builder.append("]\n\n");
        }

        builder.append("\nsaving...");

        return builder.toString();
    }

    Clinic getClinic() {
        return mClinic;
    }

    /**
     * The clinic set here decides create versus update and supplies the id for update, delete and
     * plan fetches.
     */
    void setClinic(Clinic clinic) {
        mClinic = clinic;
    }

    /**
     * setupPlan(List) reads this and clears it after storing hours.
     */
    void setSelectedDate(Date selectedDate) {
        mSelectedDate = selectedDate;
    }

    /**
     * Observers see loading as soon as a request is subscribed, then success with the returned
     * clinic or an error.
     */
    StateLiveData<Clinic> getCreateClinicEvent() {
        return mCreateClinicEvent;
    }

    StateLiveData<Clinic> getUpdateClinicEvent() {
        return mUpdateClinicEvent;
    }

    StateLiveData<Clinic> getDeleteClinicEvent() {
        return mDeleteClinicEvent;
    }

    MutableLiveData<Integer> getShowMessageEvent() {
        return mShowMessageEvent;
    }

    StateLiveData<List<Plan>> getFetchPlansEvent() {
        return mFetchPlansEvent;
    }
}
