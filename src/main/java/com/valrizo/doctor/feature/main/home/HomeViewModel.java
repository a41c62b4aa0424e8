/*
 * Runs the home screen's background work: fetching clinics, loading the cached user, uploading an
 * avatar with progress, asking for storage permission and changing the user's status. Each
 * operation follows the same path: a repository or permission stream is subscribed, and its
 * loading, success and error states are pushed into that operation's own StateLiveData for the
 * screen to observe. loadProfile stores the user in mUser, updateStatus writes the new status into
 * it and getCurrentStatus reads it, so the status is only real once a profile has loaded. All
 * subscriptions are held here and disposed together in onCleared.
 */
package com.valrizo.doctor.feature.main.home;

import android.Manifest;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gun0912.tedpermission.TedPermissionResult;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.User;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.remote.request.ProgressRequestBody;
import com.valrizo.doctor.R;
import com.valrizo.doctor.data.Repository;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class HomeViewModel extends ViewModel {
  private final StateLiveData<List<Clinic>> mFetchClinicsEvent = new StateLiveData<>();
  private final StateLiveData<User> mLoadProfileEvent = new StateLiveData<>();
  private final StateLiveData<TedPermissionResult> mRequestPermissionEvent = new StateLiveData<>();
  private final StateLiveData<String> mUploadAvatarEvent = new StateLiveData<>();
  private final StateLiveData<Integer> mUpdateStatusEvent = new StateLiveData<>();
  /**
   * Carries the raw upload percentage instead of a Response, so it has no loading or error state;
   * failure is signalled by the value -1.
   */
  private final MutableLiveData<Integer> mUploadProgressEvent = new MutableLiveData<>();

  /**
   * Holds every subscription except the avatar upload, so one dispose call in onCleared stops them
   * all.
   */
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  private final SchedulersFacade mSchedulersFacade;
  private final Repository mRepository;

  /**
   * Null until loadProfile succeeds; updateStatus and getCurrentStatus both check for that.
   */
  private User mUser;
  private Disposable mUploadFileSingle;

  public HomeViewModel(@NonNull SchedulersFacade schedulersFacade, @NonNull Repository repository) {
    mSchedulersFacade = schedulersFacade;
    mRepository = repository;
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Disposing stops results that arrive later from calling setValue on LiveData whose screen is
    // gone.
    mDisposables.dispose();
    if (mUploadFileSingle != null) mUploadFileSingle.dispose();
  }

  void fetchClinics() {
    // The catch only sees exceptions thrown while the chain is built and subscribed; errors
    // emitted by the stream go to the error callback and become an ERROR response.
    try {
      mDisposables.add(mRepository.getClinics()
          .subscribeOn(mSchedulersFacade.io())
          .observeOn(mSchedulersFacade.ui())
          .doOnSubscribe(disposable -> mFetchClinicsEvent.setValue(Response.loading()))
          .subscribe(results -> mFetchClinicsEvent.setValue(Response.success(results)),
              error -> mFetchClinicsEvent.setValue(Response.error(error))));
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  void loadProfile() {
    try {
      mDisposables.add(mRepository.getCachedUser()
          .subscribeOn(mSchedulersFacade.io())
          .observeOn(mSchedulersFacade.ui())
          .doOnSubscribe(disposable -> mLoadProfileEvent.setValue(Response.loading()))
          .subscribe(response -> {
                // Cached so that updateStatus can change the status in place and getCurrentStatus
                // can answer without another request.
                mUser = response;
                mLoadProfileEvent.setValue(Response.success(response));
              },
              error -> mLoadProfileEvent.setValue(Response.error(error))));
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  void uploadAvatar(File displayImage) {
    try {
      // Disposing the previous upload first means only the latest avatar upload reports progress
      // and a result. This subscription is held apart from mDisposables; onCleared disposes it
      // too.
      if (mUploadFileSingle != null) mUploadFileSingle.dispose();
      mUploadFileSingle = mRepository.uploadAvatar(displayImage, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
              mUploadProgressEvent.setValue(percentage);
            }

            @Override
            public void onError(Throwable ex) {
              Timber.e(ex);
              // -1 lies outside the 0 to 100 range, so observers can tell a failed upload from one
              // that is still running.
              mUploadProgressEvent.setValue(-1);
            }

            @Override
            public void onFinish() {
              // Forces a final 100 even if the last progress callback reported less.
              mUploadProgressEvent.setValue(100);
            }
          })
          .subscribeOn(mSchedulersFacade.io())
          .observeOn(mSchedulersFacade.ui())
          .doOnSubscribe(disposable -> mUploadAvatarEvent.setValue(Response.loading()))
          .subscribe(url -> mUploadAvatarEvent.setValue(Response.success(url)),
              error -> mUploadAvatarEvent.setValue(Response.error(error)));
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  void requestPermission(Context context) {
    try {
      // The library shows its own denial dialog with the given message and a button leading to
      // settings. Stream errors are only logged, so observers see LOADING and SUCCESS here but
      // never ERROR.
      mDisposables.add(TedRx2Permission.with(context)
          .setDeniedMessage(R.string.msg_request_denied_permission)
          .setGotoSettingButtonText(R.string.action_setting)
          .setDeniedCloseButtonText(R.string.action_close)
          .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .request()
          .doOnSubscribe(disposable -> mRequestPermissionEvent.setValue(Response.loading()))
          .subscribe(result -> mRequestPermissionEvent.setValue(Response.success(result)),
              Timber::e));
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  void updateStatus(int status) {
    try {
      mDisposables.add(mRepository.updateStatus(status)
          .subscribeOn(mSchedulersFacade.io())
          .observeOn(mSchedulersFacade.ui())
          .doOnSubscribe(disposable -> mUpdateStatusEvent.setValue(Response.loading()))
          .subscribe(response -> {
                // Keeps the cached user in step with the status the server returned; if no profile
                // has loaded yet, only the event is updated.
                if (mUser != null) mUser.setStatus(response);
                mUpdateStatusEvent.setValue(Response.success(response));
              },
              error -> mUpdateStatusEvent.setValue(Response.error(error))));
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  // region ACCESSOR
  StateLiveData<List<Clinic>> getFetchClinicsEvent() {
    return mFetchClinicsEvent;
  }

  StateLiveData<User> getLoadProfileEvent() {
    return mLoadProfileEvent;
  }

  StateLiveData<TedPermissionResult> getRequestPermissionEvent() {
    return mRequestPermissionEvent;
  }

  StateLiveData<String> getUploadAvatarEvent() {
    return mUploadAvatarEvent;
  }

  MutableLiveData<Integer> getUploadProgressEvent() {
    return mUploadProgressEvent;
  }

  StateLiveData<Integer> getUpdateStatusEvent() {
    return mUpdateStatusEvent;
  }

  int getCurrentStatus() {
    // Returns 0 when no profile is loaded, so callers get a status value even before loadProfile
    // finishes.
    return mUser != null ? mUser.getStatus() : 0;
  }
// endregion
}
