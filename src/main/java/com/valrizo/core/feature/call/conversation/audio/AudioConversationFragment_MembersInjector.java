/*
 * Fills the injected WebRTCSessionManager field of an AudioConversationFragment. The constructor
 * or create keeps a Provider, and each injectMembers call asks it for a value and passes that
 * value to the static setter, which writes the field directly.
 */
package com.valrizo.core.feature.call.conversation.audio;

import com.valrizo.core.feature.call.utils.WebRTCSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioConversationFragment_MembersInjector implements MembersInjector<AudioConversationFragment> {

  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  public AudioConversationFragment_MembersInjector(
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
  }

  public static MembersInjector<AudioConversationFragment> create(
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    return new AudioConversationFragment_MembersInjector(mWebRTCSessionManagerProvider);
  }

  @Override
  public void injectMembers(AudioConversationFragment instance) {
    injectMWebRTCSessionManager(instance, mWebRTCSessionManagerProvider.get());
  }

  /**
   * The field is written directly, so mWebRTCSessionManager must stay non-private and in this
   * package; being static, this setter can also be called without an injector instance.
   */
  public static void injectMWebRTCSessionManager(AudioConversationFragment instance,
      WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }
}
