/*
 * Dagger factory that builds ChatNavigator through its no-argument constructor; create always
 * hands back one shared, stateless factory instance.
 */
package com.valrizo.core.feature.chat;

import dagger.internal.Factory;

public final class ChatNavigator_Factory implements Factory<ChatNavigator> {
  private static final ChatNavigator_Factory INSTANCE = new ChatNavigator_Factory();

  @Override
  public ChatNavigator get() {
    // Each get call builds a fresh ChatNavigator, so this factory holds no navigator itself.
    return provideInstance();
  }

  public static ChatNavigator provideInstance() {
    return new ChatNavigator();
  }

  public static ChatNavigator_Factory create() {
    return INSTANCE;
  }

  public static ChatNavigator newChatNavigator() {
    return new ChatNavigator();
  }
}
