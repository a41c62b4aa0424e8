/*
 * Three camera states: none, or disabled or enabled by the user.
 */
package com.valrizo.core.feature.call.conversation.video;

public enum CameraState {
  NONE, DISABLED_FROM_USER, ENABLED_FROM_USER
}
