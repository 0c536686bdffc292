/*
 * Mutable holder for one exam: id, current question position, totals, text and the list of
 * questions, with every counter kept as a String.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 考试信息
 */

public class ExamInfoEntity{
    private String examId;

    /**
     * Text, not an int, and nothing ties it to the size of questions; a caller must parse it and
     * check it against questions.size() before indexing.
     */
    private String curQuestionIndex;   //当前题目序号

    private String totalGrade;

    private String correctCnt;

    private String content;

    /**
     * Null until set; the list is stored as given, not copied.
     */
    private List<QuestionsEntity> questions;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getCurQuestionIndex() {
        return curQuestionIndex;
    }

    public void setCurQuestionIndex(String curQuestionIndex) {
        this.curQuestionIndex = curQuestionIndex;
    }

    public String getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(String totalGrade) {
        this.totalGrade = totalGrade;
    }

    public String getCorrectCnt() {
        return correctCnt;
    }

    public void setCorrectCnt(String correctCnt) {
        this.correctCnt = correctCnt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<QuestionsEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsEntity> questions) {
        this.questions = questions;
    }
}
