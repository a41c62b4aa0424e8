/*
 * Holds the data for the service price screen and runs its two repository calls on the io
 * scheduler, with results delivered on the ui scheduler. loadPrices reads the cached user and
 * publishes the chat and call prices through two MutableLiveData streams: zeros on subscribe, then
 * the user's values. updatePrice sends both prices to the repository and reports loading,
 * completed or error through a StateLiveData. On success it also keeps the sent values for
 * getChatPrice and getCallPrice. Both subscriptions go into one CompositeDisposable, which is
 * disposed in onCleared.
 */
package com.valrizo.doctor.feature.main.home.editserviceprice;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.data.Repository;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class EditServicePriceViewModel extends ViewModel {
    private final Repository mRepository;
    private final SchedulersFacade mSchedulersFacade;

    private final StateLiveData<Void> mUpdatePriceEvent = new StateLiveData<>();
    private final MutableLiveData<Double> mLoadChatServicePriceEvent = new MutableLiveData<>();
    private final MutableLiveData<Double> mLoadCallServicePriceEvent = new MutableLiveData<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Zero until an update succeeds; loadPrices does not write these fields.
     */
    private double mChatPrice;
    private double mCallPrice;

    public EditServicePriceViewModel(@NonNull SchedulersFacade schedulersFacade,
                                     @NonNull Repository repository) {
        this.mSchedulersFacade = schedulersFacade;
        this.mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing stops pending repository results from writing to the LiveData once the view
        // model is cleared.
        mDisposables.dispose();
    }

    void loadPrices() {
        try {
            mDisposables.add(
                    mRepository.getCachedUser()
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable -> {
                                // Because it sits after observeOn, this runs on the subscribing
                                // thread at subscription time; setValue requires that to be the
                                // main thread.
                                mLoadChatServicePriceEvent.setValue(0D);
                                mLoadCallServicePriceEvent.setValue(0D);
                            })
                            .subscribe(user -> {
                                // A failure is only logged, so both fields keep the zeros set on
                                // subscribe.
                                mLoadChatServicePriceEvent.setValue(user.getPriceChat());
                                mLoadCallServicePriceEvent.setValue(user.getPriceCall());
                            }, Timber::e));
        } catch (Exception e) {
            // Catches exceptions thrown while the chain is built or subscribed, not errors emitted
            // later.
            Timber.e(e);
        }
    }

    void updatePrice(double chatPrice, double callPrice) {
        try {
            mDisposables.add(
                    mRepository.updateServicePrice(chatPrice, callPrice)
                            .subscribeOn(mSchedulersFacade.io())
                            .observeOn(mSchedulersFacade.ui())
                            .doOnSubscribe(disposable ->
                                    mUpdatePriceEvent.setValue(Response.loading()))
                            .subscribe(() -> {
                                // The prices are stored before COMPLETED is posted, so the
                                // fragment's completion handler reads them: after updatePrice(150,
                                // 200) succeeds, getChatPrice returns 150 and getCallPrice returns
                                // 200.
                                mChatPrice = chatPrice;
                                mCallPrice = callPrice;
                                mUpdatePriceEvent.setValue(Response.completed());
                            }, throwable -> mUpdatePriceEvent.setValue(Response.error(throwable))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    StateLiveData<Void> getUpdatePriceEvent() {
        return mUpdatePriceEvent;
    }

    MutableLiveData<Double> getLoadChatServicePriceEvent() {
        return mLoadChatServicePriceEvent;
    }

    MutableLiveData<Double> getLoadCallServicePriceEvent() {
        return mLoadCallServicePriceEvent;
    }

    double getChatPrice() {
        return mChatPrice;
    }

    double getCallPrice() {
        return mCallPrice;
    }
}
