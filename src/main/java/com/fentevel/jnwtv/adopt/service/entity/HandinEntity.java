/*
 * Holds the result of handing in an exam: its id, score, correct count, text and star count, each
 * kept as a String.
 */
package com.fentevel.jnwtv.adopt.service.entity;

public class HandinEntity{

    private String examId;

    private String score;

    private String correctCnt;

    private String content;

    /**
     * Like score and correctCnt, null until set and text rather than a number, so display code
     * must parse and null-check it.
     */
    private String starCnt;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getStarCnt() {
        return starCnt;
    }

    public void setStarCnt(String starCnt) {
        this.starCnt = starCnt;
    }
}
