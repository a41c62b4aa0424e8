/*
 * Navigator for the call feature that opens fragments in the lytContainer view. It shows either
 * the incoming-call screen or a video or audio conversation screen.
 */
package com.valrizo.core.feature.call;

import com.valrizo.core.R;
import com.valrizo.core.common.base.BaseNavigator;
import com.valrizo.core.feature.call.conversation.BaseConversationFragment;
import com.valrizo.core.feature.call.conversation.audio.AudioConversationFragment;
import com.valrizo.core.feature.call.conversation.video.VideoConversationFragment;
import com.valrizo.core.feature.call.income.IncomeCallFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CallNavigator extends BaseNavigator {

    @Inject
    CallNavigator() {
    }

    @Override
    protected int getLayoutId() {
        return R.id.lytContainer;
    }

    void openIncomeCallScreen() {
        open(new IncomeCallFragment());
    }

    /**
     * isVideo picks the fragment subclass. isIncomingCall is passed with that fragment to
     * BaseConversationFragment.newInstance, and the result is what gets opened.
     */
    void openConversationScreen(boolean isVideo, boolean isIncomingCall) {
        BaseConversationFragment fragment = isVideo ? new VideoConversationFragment() : new AudioConversationFragment();
        open(BaseConversationFragment.newInstance(fragment, isIncomingCall));
    }
}
