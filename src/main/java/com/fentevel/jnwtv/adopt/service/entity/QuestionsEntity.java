/*
 * Read-only exam question: id, title, type SINGLE or MULTIPLE, answered flag Y or N, and its
 * options. getOptions returns the stored list itself, so changes to it alter this question.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 考试题目
 */
public class QuestionsEntity {

    private String examQuestionId;//题目id
    private String questionTitle;//题目
    private String questionType;//SINGLE 单选  MULTIPLE 多选
    private String haveAnswer;//是否已作答 Y 是  N 否
    private List<OptionsEntity> options;//选项

    public String getExamQuestionId() {
        return examQuestionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getHaveAnswer() {
        return haveAnswer;
    }

    public List<OptionsEntity> getOptions() {
        return options;
    }
}
