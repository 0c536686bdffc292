/*
 * Fetches the chapter map data for the map screen and passes the section list to the
 * ChapterMapListener.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chaptermap;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.ChapterMapEntity;

import java.util.HashMap;

public class ChapterMapProxy extends AbsProxy<ChapterMapListener> {

    public ChapterMapProxy(Activity context) {
        super(context);
    }

    public void getChapterDatas() {
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        addDisposable(mApiService.chapterMap(params),
                new ResponseSubscriber<>(context, new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        // On success the response is cast to ChapterMapEntity and its sections go
                        // to the listener. The request is registered through addDisposable.
                        ChapterMapEntity bean = (ChapterMapEntity) o;
                        getListener().setChapterDatas(bean.getSections());
                    }
                }));
    }
}
