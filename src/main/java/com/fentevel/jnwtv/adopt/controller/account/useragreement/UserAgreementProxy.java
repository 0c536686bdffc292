/*
 * Proxy typed to UserAgreementListener that only forwards its Activity to AbsProxy's constructor
 * and adds no requests of its own.
 */
package com.fentevel.jnwtv.adopt.controller.account.useragreement;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;

public class UserAgreementProxy extends AbsProxy<UserAgreementListener> {

    public UserAgreementProxy(Activity activity) {
        super(activity);
    }
}
