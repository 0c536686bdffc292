/*
 * Fetches one NPC's details from the API service by its uriId and passes a non-null result to this
 * proxy's listener. loadData is the only entry point: it builds the request and registers it with
 * a ResponseSubscriber whose callback forwards the entity.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.NpcDetailsEntity;

import java.util.HashMap;
import java.util.Map;

public class NpcDetailsProxy extends AbsProxy<NpcDetailsListener> {

    public NpcDetailsProxy(Activity context) {
        super(context);
    }


    /**
     * The id is sent under the request key "uriId". onNext drops a null entity, so
     * loadDataCallback only receives a non-null NpcDetailsEntity.
     */
    public void loadData(String uriId) {
        Map<String, String> params = new HashMap<>();
        params.put("uriId", uriId);

        addDisposable(mApiService.npcinfo(params),
                new ResponseSubscriber<NpcDetailsEntity>(context, new ApiCallback<NpcDetailsEntity>() {
                    @Override
                    public void onNext(NpcDetailsEntity entity) {
                        if (entity != null) {
                            getListener().loadDataCallback(entity);
                        }
                    }
                }, true));

    }
}
