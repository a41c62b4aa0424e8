/*
 * Fills two injected fields of a VideoConversationFragment, the WebRTCSessionManager and the
 * ViewModelFactory, from Providers held since construction. Each injectMembers call fetches one
 * value from each provider and hands it to the matching static setter. The setters write the
 * fields directly and can also be used alone, without an injector instance.
 */
package com.valrizo.core.feature.call.conversation.video;

import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoConversationFragment_MembersInjector implements MembersInjector<VideoConversationFragment> {

  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public VideoConversationFragment_MembersInjector(
        Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider,
        Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<VideoConversationFragment> create(
        Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider,
        Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new VideoConversationFragment_MembersInjector(
      mWebRTCSessionManagerProvider,mViewModelFactoryProvider
    );
  }

  @Override
  public void injectMembers(VideoConversationFragment instance) {
    // Both providers are asked for a value every time a fragment is injected, and the session
    // manager is set before the factory.
    injectMWebRTCSessionManager(instance,mWebRTCSessionManagerProvider.get());
    injectMViewModelFactory(instance,mViewModelFactoryProvider.get());
  }

  /**
   * Direct field writes need both fields to stay non-private and visible within this package.
   */
  public static void injectMWebRTCSessionManager(
        VideoConversationFragment instance,WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }

  public static void injectMViewModelFactory(
        VideoConversationFragment instance,ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
