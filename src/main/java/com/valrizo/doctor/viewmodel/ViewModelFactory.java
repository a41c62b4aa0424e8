/*
 * Turns a requested ViewModel class into a new instance wired with the dependencies Dagger hands
 * the constructor. Each dependency is stored once in a final field, and the same objects go to
 * every view model built here, so all screens share one Repository and one QBRepository.
 * ViewModelProvider calls create only when its store has no instance for that class yet, and it
 * keeps what comes back, so each owner usually gets one instance per class. Classes are matched by
 * exact identity, and any class without a branch ends in an exception.
 */
package com.valrizo.doctor.viewmodel;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.notification.NotificationViewModel;
import com.valrizo.doctor.data.Repository;
import com.valrizo.doctor.feature.auth.AuthViewModel;
import com.valrizo.doctor.feature.main.MainViewModel;
import com.valrizo.doctor.feature.main.callhistory.CallHistoryViewModel;
import com.valrizo.doctor.feature.main.contact.ContactViewModel;
import com.valrizo.doctor.feature.main.contact.contactdetail.ContactDetailViewModel;
import com.valrizo.doctor.feature.main.history.HistoryViewModel;
import com.valrizo.doctor.feature.main.home.HomeViewModel;
import com.valrizo.doctor.feature.main.home.editclinic.EditClinicViewModel;
import com.valrizo.doctor.feature.main.home.editserviceprice.EditServicePriceViewModel;
import com.valrizo.doctor.feature.main.home.statistic.StatisticViewModel;
import com.valrizo.doctor.feature.main.message.MessageViewModel;
import com.valrizo.doctor.feature.main.notification.notificationdetail.NotificationDetailViewModel;
import com.valrizo.doctor.feature.main.patient.PatientViewModel;
import com.valrizo.doctor.feature.main.profile.ProfileViewModel;
import com.valrizo.doctor.feature.main.profile.changepassword.ChangePasswordViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the view models of the auth and main screens. The Repository doubles as the
 * NotificationRepository of the core NotificationViewModel used by the notification tab.
 */
@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Set once by the injected constructor and never reassigned. Every view model built here
     * receives these same references.
     */
    private final Application mApplication;
    private final Gson mGson;
    private final SchedulersFacade mSchedulersFacade;
    private final QBRepository mQBRepository;
    private final Repository mRepository;

    @Inject
    ViewModelFactory(@NonNull Application application, @NonNull Gson gson, @NonNull SchedulersFacade schedulersFacade,
                     @NonNull QBRepository qbRepository, @NonNull Repository repository) {
        this.mApplication = application;
        this.mGson = gson;
        this.mSchedulersFacade = schedulersFacade;
        this.mQBRepository = qbRepository;
        this.mRepository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Uses == on Class objects, so only the exact class matches: a subclass of, say,
        // HomeViewModel falls through to the exception even though it is assignable. Each branch
        // returns a new instance, and caching is left to the provider's store.
        if (modelClass == AuthViewModel.class) {
            return (T) new AuthViewModel(mApplication, mSchedulersFacade, mRepository, mQBRepository);
        } else if (modelClass == MainViewModel.class) {
            return (T) new MainViewModel(mSchedulersFacade, mRepository, mQBRepository);
        } else if (modelClass == HomeViewModel.class) {
            return (T) new HomeViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == EditClinicViewModel.class) {
            return (T) new EditClinicViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == EditServicePriceViewModel.class) {
            return (T) new EditServicePriceViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == StatisticViewModel.class) {
            return (T) new StatisticViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == ProfileViewModel.class) {
            return (T) new ProfileViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == ChangePasswordViewModel.class) {
            return (T) new ChangePasswordViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == MessageViewModel.class) {
            return (T) new MessageViewModel(mSchedulersFacade, mRepository, mQBRepository);
        } else if (modelClass == CallHistoryViewModel.class) {
            return (T) new CallHistoryViewModel(mSchedulersFacade, mRepository, mQBRepository);
        } else if (modelClass == ContactViewModel.class) {
            return (T) new ContactViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == ContactDetailViewModel.class) {
            return (T) new ContactDetailViewModel(mSchedulersFacade, mRepository, mQBRepository);
        } else if (modelClass == HistoryViewModel.class) {
            // The history screen gets only the QBRepository and no Repository, unlike the branches
            // around it.
            return (T) new HistoryViewModel(mSchedulersFacade, mQBRepository);
        } else if (modelClass == PatientViewModel.class) {
            return (T) new PatientViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == NotificationDetailViewModel.class) {
            return (T) new NotificationDetailViewModel(mSchedulersFacade, mRepository);
        } else if (modelClass == NotificationViewModel.class) {
            return (T) new NotificationViewModel(mSchedulersFacade, mRepository);
        }
        // Reached for any class without a branch. A new screen's view model needs its own branch
        // here, or requesting it fails at runtime with its class name in the message.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
