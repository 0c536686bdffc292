package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 考试题目选项
 */
public class OptionsEntity {

    private String optionId;//选项id
    private String optionContent;//选项内容
    private String isRight;//是否是正确答案 Y 是  N 否
    private String isSelected;//是否已选择 Y 是  N 否

    public String getOptionId() {
        return optionId;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getIsRight() {
        return isRight;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
