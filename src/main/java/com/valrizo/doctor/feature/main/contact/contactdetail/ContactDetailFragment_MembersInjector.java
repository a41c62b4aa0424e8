/*
 * Fills the three injected fields of a ContactDetailFragment: its view-model factory, its main
 * navigator and its WebRTC session manager. The providers are given once, to the constructor or to
 * create, and kept for the injector's life. Each injectMembers call takes one value from each
 * provider and hands it to a static setter that writes the fragment's field directly, so those
 * fields must not be private. The fragment holds none of these objects until injectMembers has
 * run.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailFragment_MembersInjector implements MembersInjector<ContactDetailFragment> {
  /**
   * The providers are final and not null-checked here, so a null provider shows up only as a
   * NullPointerException when injectMembers calls get on it.
   */
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  public ContactDetailFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider,
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
  }

  /**
   * Does the same as calling the constructor and adds no caching, so each call returns a new
   * injector.
   */
  public static MembersInjector<ContactDetailFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider,
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    return new ContactDetailFragment_MembersInjector(
        mViewModelFactoryProvider, mNavigatorProvider, mWebRTCSessionManagerProvider);
  }

  @Override
  public void injectMembers(ContactDetailFragment instance) {
    // Each provider is asked once per injection. Whether instances are shared depends on the
    // bindings behind the providers.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
    injectMWebRTCSessionManager(instance, mWebRTCSessionManagerProvider.get());
  }

  /**
   * The static setters let one field be assigned on its own, without building the whole injector.
   */
  public static void injectMViewModelFactory(
      ContactDetailFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(ContactDetailFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }

  /**
   * Like the other two setters, it overwrites whatever the field held before, null included.
   */
  public static void injectMWebRTCSessionManager(
      ContactDetailFragment instance, WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }
}
