/*
 * Sets ChatActivity's two injected fields from providers: injectMembers takes one value from each
 * provider and assigns it through the static helpers, which can also be called on their own.
 */
package com.valrizo.core.feature.chat;

import com.valrizo.core.common.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<ChatNavigator> mNavigatorProvider;

  public ChatActivity_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<ChatNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<ChatNavigator> mNavigatorProvider) {
    return new ChatActivity_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      ChatActivity instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * The navigator arrives as Object and is cast, so any other type throws ClassCastException.
   */
  public static void injectMNavigator(ChatActivity instance, Object mNavigator) {
    instance.mNavigator = (ChatNavigator) mNavigator;
  }
}
