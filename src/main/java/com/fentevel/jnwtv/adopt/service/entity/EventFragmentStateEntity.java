/*
 * Pairs a loading flag with a support-library Fragment reference: the flag starts false, the
 * fragment starts null, and the setter stores the given Fragment object itself.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.support.v4.app.Fragment;

public class EventFragmentStateEntity {
    private boolean isLoading;
    private Fragment mEventFragment;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public Fragment getEventFragment() {
        return mEventFragment;
    }

    public void setEventFragment(Fragment eventFragment) {
        mEventFragment = eventFragment;
    }
}
