package com.valrizo.core.common.livedata.state;

import android.arch.lifecycle.MutableLiveData;

/**
 * Holds the latest Response of a request. Like any LiveData it keeps that value, so an observer
 * that starts later still receives the last state.
 */
public class StateLiveData<T> extends MutableLiveData<Response<T>> {
}
