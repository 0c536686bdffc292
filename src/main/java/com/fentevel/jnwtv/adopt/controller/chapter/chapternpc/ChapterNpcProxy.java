/*
 * Loads a section's NPCs from the API and reorders them so unlocked NPCs come first before passing
 * them to the listener. On request it re-sorts an existing list in place, by birthday with a
 * comparator or by goodwill with an insertion sort, and returns that same list to the listener. An
 * empty list is passed back unchanged.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapternpc;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcDataEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节NPC
 */

public class ChapterNpcProxy extends AbsProxy<ChapterNpcListener> {

    public ChapterNpcProxy(Activity context) {
        super(context);
    }

    /**
     * 获取npc数据
     *
     * @param chapterSectionId
     */
    public void getNpcDatas(String chapterSectionId) {
        Map<String, String> params = new HashMap<>();
        // A null section id is stored as-is, since HashMap accepts null values.
        params.put("sectionId", chapterSectionId);
        addDisposable(mApiService.chapterNpc(params), new ResponseSubscriber<>(context, new ApiCallback() {
            @Override
            public void onNext(Object obj) {
                // Only onNext is handled; the response object is cast directly to
                // ChapterNpcEntity.
                ChapterNpcEntity npcEntity = (ChapterNpcEntity) obj;
                getListener().setNpcDatas(sortDataByUnlock(npcEntity));
            }
        }));
    }

    /**
     * 对NPC数据进行排序
     *
     * @param isRise
     * @param sortKey
     * @param npcList
     */
    public void sortNpcData(boolean isRise, String sortKey, List<ChapterNpcDataEntity> npcList) {
        // An empty list is returned without sorting; the activity then ignores it.
        if (npcList.isEmpty()) {
            getListener().setNpcSortDatas(npcList);
            return;
        }
        switch (sortKey) {
            case ChapterNpcFilterPopwindo.CHAPTER_NPC_FILTER_OLD_KEY:
                sortDataByOld(isRise, npcList);
                break;
            case ChapterNpcFilterPopwindo.CHAPTER_NPC_FILTER_GOODWILL_KEY:
                sortDataByLike(isRise, npcList);
                break;
            // The unlock key leaves the order unchanged and returns the list as it is.
            case ChapterNpcFilterPopwindo.CHAPTER_NPC_FILTER_UNLOCK_KEY:
                break;
            default:
                break;
        }
        getListener().setNpcSortDatas(npcList);
    }

    /**
     * 按照是否解锁排序
     *
     * @param npcEntity
     * @return
     */
    private ChapterNpcEntity sortDataByUnlock(ChapterNpcEntity npcEntity) {
        // Stable partition: unlocked NPCs go in at index num, keeping their relative order, and
        // the rest are appended. Example: A(N), B(Y), C(N), D(Y) becomes [A], then [B,A], then
        // [B,A,C], then [B,D,A,C].
        List<ChapterNpcDataEntity> npcRolesList = new ArrayList<>();
        // A null entity or an empty NPC list is returned untouched.
        if (npcEntity == null) {
            return npcEntity;
        }
        if (npcEntity.getNpcs().isEmpty()) {
            return npcEntity;
        }
        int num = 0;
        for (ChapterNpcDataEntity npc : npcEntity.getNpcs()) {
            // Only the exact value "Y" counts as unlocked.
            if (npc.getHaveUnlock().equals("Y")) {
                npcRolesList.add(num, npc);
                num++;
            } else {
                npcRolesList.add(npc);
            }
        }
        npcEntity.setNpcs(npcRolesList);
        return npcEntity;
    }

    /**
     * 根据生日排序
     *
     * @param isRise
     * @param npcList
     */
    private void sortDataByOld(boolean isRise, List<ChapterNpcDataEntity> npcList) {
        // isRise puts later birth dates first. Example: with 2000-01-01 vs 1990-01-01, date1 is
        // later, so -1 is returned and 2000 sorts first. A date that fails to parse compares as
        // equal.
        Collections.sort(npcList, (o1, o2) -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date1 = format.parse(o1.getBirthDay());
                Date date2 = format.parse(o2.getBirthDay());
                if (date1.getTime() > date2.getTime()) {
                    if (isRise) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (date1.getTime() < date2.getTime()) {
                    if (isRise) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * 按照好感度排序
     * 利用插入排序的算法
     * @param isRise
     * @param npcList
     */
    private void sortDataByLike(boolean isRise, List<ChapterNpcDataEntity> npcList) {

        // Insertion sort on npcLike, ascending when isRise and descending otherwise. Strict
        // comparisons keep equal values in their original order. Example with isRise: [3,1,2]
        // becomes [1,3,2], then [1,2,3].
        for (int i = 0; i < npcList.size() - 1; i++) {
            int j;
            // Taken before shifting, because shifting overwrites index i+1.
            ChapterNpcDataEntity nextData = npcList.get(i+1);

            if (isRise){
                for (j = i; j >= 0 && nextData.getNpcLike() < npcList.get(j).getNpcLike(); j--){
                    npcList.set(j + 1, npcList.get(j));
                }
            }else {
                for (j = i; j >= 0 && nextData.getNpcLike() > npcList.get(j).getNpcLike(); j--){
                    npcList.set(j + 1, npcList.get(j));
                }
            }
            // j+1 is the slot just after the last element that was not moved.
            npcList.set(j + 1, nextData);
        }
    }

}
