/*
 * Plain bean holding two strings, btnTag and btnContent, each with a getter and setter; both are
 * null until set.
 */
package com.fentevel.jnwtv.adopt.service.entity;

public class ButtonsEntity {

    private String btnTag;
    private String btnContent;

    public String getBtnTag() {
        return btnTag;
    }

    public void setBtnTag(String btnTag) {
        this.btnTag = btnTag;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }
}
