/*
 * Single callback reporting whether headset use is switched on or off.
 */
package com.valrizo.core.feature.call;

public interface OnCallEventsController {
    void onUseHeadSet(boolean enable);
}
