/*
 * Single-method callback through which an implementer receives a QuestionsEntity after an answer
 * action.
 */
package com.fentevel.jnwtv.adopt.core.interfaces;

import com.fentevel.jnwtv.adopt.service.entity.QuestionsEntity;

public interface IAnswerExamListener {
    /**
     * 答题回调
     */
    void onCallBack(QuestionsEntity questionsEntity);
}
