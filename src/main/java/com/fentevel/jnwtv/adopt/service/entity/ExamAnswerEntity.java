/*
 * Parsed answer result wrapping the question as it stands after answering.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 考试答题结果
 */
public class ExamAnswerEntity {

    private QuestionsEntity questionInfo;//答题后的题目信息

    public QuestionsEntity getQuestionInfo() {
        return questionInfo;
    }
}
