/*
 * Requests the player's skills and likes from the API service and passes the result to its
 * listener, the user info activity registered in bindProxy.
 */
package com.fentevel.jnwtv.adopt.controller.userinfo;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;

import java.util.HashMap;
import java.util.Map;

public class UserInfoProxy extends AbsProxy<UserInfoListener> {
    public UserInfoProxy(Activity context) {
        super(context);
    }

    public void loadData() {
        // The request sends no parameters.
        Map<String, String> params = new HashMap<>();
        addDisposable(mApiService.getskillsandlikes(params), new ResponseSubscriber<GetSkillsAndLikesEntity>(context, new ApiCallback<GetSkillsAndLikesEntity>() {
            @Override
            public void onNext(GetSkillsAndLikesEntity getSkillsAndLikesEntity) {
                // A null response is dropped. loadDataCallback then never runs, and the activity
                // builds no views.
                if (getSkillsAndLikesEntity != null) {
                    getListener().loadDataCallback(getSkillsAndLikesEntity);
                }
            }
        },true));
    }
}
