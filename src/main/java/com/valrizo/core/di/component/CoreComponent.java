/*
 * Declares the Singleton-scoped Dagger component that fills fields of call, chat and push-listener
 * classes and hands two objects directly to code that is not an injection target. Callers build
 * one component, keep it, and pass each activity, service or fragment to its matching inject
 * overload.
 */
package com.valrizo.core.di.component;

import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.core.di.module.CoreModule;
import com.valrizo.core.di.module.DataModule;
import com.valrizo.core.feature.call.CallActivity;
import com.valrizo.core.feature.call.CallService;
import com.valrizo.core.feature.call.conversation.audio.AudioConversationFragment;
import com.valrizo.core.feature.call.conversation.video.VideoConversationFragment;
import com.valrizo.core.feature.call.income.IncomeCallFragment;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.core.feature.fcm.FcmPushListenerService;
import com.quickblox.chat.QBChatService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
      CoreModule.class,
      DataModule.class,
    }
)
public interface CoreComponent {

  void inject(CallActivity callActivity);

  void inject(CallService callService);

  void inject(AudioConversationFragment audioConversationFragment);

  void inject(VideoConversationFragment videoConversationFragment);

  void inject(IncomeCallFragment incomeCallFragment);

  void inject(ChatActivity chatActivity);

  void inject(FcmPushListenerService fcmPushListenerService);

  // These two accessors give non-injected code the same objects the graph builds.
  ConfigObfuscator configObfuscator();

  QBChatService.ConfigurationBuilder qbConfigBuilder();
}
