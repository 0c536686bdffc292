/*
 * Adds one callback, loadResult, which takes and returns nothing, on top of IListener.
 */
package com.fentevel.jnwtv.adopt.controller.account.useragreement;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;

public interface UserAgreementListener extends IListener {
    void loadResult();
}
