/*
 * Lets a listener receive the profile returned by a successful update.
 */
package com.valrizo.doctor.feature.main.profile;

import com.valrizo.doctor.model.Profile;

public interface ProfileFragmentCallback {
    void onProfileUpdated(Profile profile);
}
