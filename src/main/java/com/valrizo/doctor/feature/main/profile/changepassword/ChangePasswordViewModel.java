/*
 * Validates a password change and sends it to Repository. change checks the three inputs in order,
 * and on the first failure posts that rule's string id to mShowErrorMessageEvent and stops.
 * Otherwise it subscribes to the request on io. On the ui scheduler it then publishes loading,
 * followed by either success with the Boolean result or error. onCleared disposes any request
 * still running.
 */
package com.valrizo.doctor.feature.main.profile.changepassword;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.doctor.R;
import com.valrizo.doctor.data.Repository;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class ChangePasswordViewModel extends ViewModel {

    private final StateLiveData<Boolean> mChangePasswordEvent = new StateLiveData<>();
    private final MutableLiveData<Integer> mShowErrorMessageEvent = new MutableLiveData<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final SchedulersFacade mSchedulersFacade;
    private final Repository mRepository;

    public ChangePasswordViewModel(@NonNull SchedulersFacade schedulersFacade, @NonNull Repository repository) {
        this.mSchedulersFacade = schedulersFacade;
        this.mRepository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }

    void change(String oldPassword, String newPassword, String confirmNewPassword) {
        try {
            if (isDataInvalid(oldPassword, newPassword, confirmNewPassword)) {
                return;
            }

            // Only the old and new passwords are sent; the confirmation is checked locally. The
            // Boolean result is published as success whether it is true or false.
            mDisposables.add(mRepository.changePassword(oldPassword, newPassword)
                    .subscribeOn(mSchedulersFacade.io())
                    .observeOn(mSchedulersFacade.ui())
                    .doOnSubscribe(disposable -> mChangePasswordEvent.setValue(Response.loading()))
                    .subscribe(
                            response -> mChangePasswordEvent.setValue(Response.success(response)),
                            throwable -> mChangePasswordEvent.setValue(Response.error(throwable)))
            );
        } catch (Exception e) {
            // Catches exceptions thrown synchronously, such as from a null argument reaching
            // isDataInvalid; request failures use the error callback instead.
            Timber.e(e);
        }
    }

    /**
     * The order decides which message shows: first each field's emptiness, then length, then the
     * match. For example, a new password "abc1234" (7 characters) fails the length rule even if
     * the confirmation differs, while "abc12345" (8 characters) passes it.
     */
    private boolean isDataInvalid(String oldPassword, String newPassword, String confirmNewPassword) {
        if (oldPassword.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_old_password_empty);
            return true;
        }
        if (newPassword.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_new_password_empty);
            return true;
        }
        if (confirmNewPassword.isEmpty()) {
            mShowErrorMessageEvent.setValue(R.string.msg_confirm_new_password_empty);
            return true;
        }
        if (newPassword.length() < 8) {
            mShowErrorMessageEvent.setValue(R.string.msg_password_at_least_character);
            return true;
        }
        // Exact, case-sensitive comparison with no trimming.
        if (!confirmNewPassword.equals(newPassword)) {
            mShowErrorMessageEvent.setValue(R.string.msg_confirm_password_not_match);
            return true;
        }
        return false;
    }

    StateLiveData<Boolean> getChangePasswordEvent() {
        return mChangePasswordEvent;
    }

    MutableLiveData<Integer> getShowErrorMessageEvent() {
        return mShowErrorMessageEvent;
    }
}
