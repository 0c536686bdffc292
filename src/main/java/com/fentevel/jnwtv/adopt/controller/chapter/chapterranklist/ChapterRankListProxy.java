/*
 * Fetches one section's rank data. It sends a single-entry request map through chapterRank, ties
 * the subscription to the proxy via addDisposable, and forwards the response's complete-rank list
 * to the registered listener.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapterranklist;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.ChapterRankListEntity;

import java.util.HashMap;
import java.util.Map;

public class ChapterRankListProxy extends AbsProxy<ChapterRankListListener> {

    public ChapterRankListProxy(Activity context) {
        super(context);
    }

    public void getRankListDatas(String sectionId) {
        Map<String, String> maps = new HashMap<>();
        // The server key is "sectionId". A null id is stored as a null value, which HashMap
        // permits.
        maps.put("sectionId", sectionId);
        addDisposable(mApiService.chapterRank(maps),
                new ResponseSubscriber<>(context, new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes every successful response is a ChapterRankListEntity.
                        // Any other type throws ClassCastException here.
                        ChapterRankListEntity chapterRankListEntity = (ChapterRankListEntity) o;
                        getListener().setRankListDatas(chapterRankListEntity.getCompleteRank());
                    }
                }));
    }
}
