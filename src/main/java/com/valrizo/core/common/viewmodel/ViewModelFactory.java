/*
 * Builds the three feature view models from one set of dependencies handed in once at
 * construction. The ViewModelProvider calls create with the requested class, and the factory tests
 * it against each known view model in turn, giving each only the dependencies its constructor
 * takes. Since the factory is a singleton, every view model it builds shares the same application,
 * Gson, scheduler facade and repository instances.
 */
package com.valrizo.core.common.viewmodel;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.CallRepository;
import com.valrizo.core.data.repository.NotificationRepository;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.call.CallViewModel;
import com.valrizo.core.feature.chat.ChatViewModel;
import com.valrizo.core.feature.notification.NotificationViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Application mApplication;
    private final Gson mGson;
    private final SchedulersFacade mSchedulersFacade;
    private final QBRepository mQBRepository;
    private final CallRepository mCallRepository;
    private final NotificationRepository mNotificationRepository;

    /**
     * Only the application, Gson, scheduler facade and QBRepository are marked non-null; the call
     * and notification repositories carry no such annotation.
     */
    @Inject
    ViewModelFactory(@NonNull Application application, @NonNull Gson gson, @NonNull SchedulersFacade schedulersFacade,
                     @NonNull QBRepository qbRepository, CallRepository callRepository, NotificationRepository notificationRepository) {
        this.mApplication = application;
        this.mGson = gson;
        this.mSchedulersFacade = schedulersFacade;
        this.mQBRepository = qbRepository;
        this.mCallRepository = callRepository;
        this.mNotificationRepository = notificationRepository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is ChatViewModel or one of its
        // supertypes. A request for plain ViewModel.class therefore gets a ChatViewModel, while a
        // subclass of ChatViewModel matches no branch and reaches the exception.
        if (modelClass.isAssignableFrom(ChatViewModel.class)) {
            return (T) new ChatViewModel(mApplication, mGson, mSchedulersFacade, mQBRepository);
        } else if (modelClass.isAssignableFrom(CallViewModel.class)) {
            return (T) new CallViewModel(mSchedulersFacade, mQBRepository, mCallRepository);
        } else if (modelClass.isAssignableFrom(NotificationViewModel.class)) {
            return (T) new NotificationViewModel(mSchedulersFacade, mNotificationRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

}
