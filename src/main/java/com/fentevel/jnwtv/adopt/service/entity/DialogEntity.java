/*
 * Mutable data holder for one dialog step of an event: display strings, three id strings, an
 * optional question with answer options, an event id and a list of NPC properties. Every scalar is
 * a String, counts and flags included, so readers parse them themselves. Objects nest from
 * DialogEntity to QuestionInfoEntity to a list of OptionsEntity to a list of OptionEffectsEntity.
 * No setter copies or checks its argument, so a list passed in stays shared with the caller, and
 * every field stays null until set.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

public class DialogEntity {

    private String dialogType;

    private String dialogContent;

    private String dialogBgi;

    private String dialogBgm;

    private String nameplate;

    private String roleName;

    /**
     * nextEventDialogId, eventDialogId and preEventDialogId are plain strings that nothing in this
     * class resolves or checks. Any chaining between dialog steps is done by whoever reads them,
     * and a missing neighbour shows up only as null or as whatever value the producer sent.
     */
    private String nextEventDialogId;

    private String eventDialogId;

    private String preEventDialogId;

    /**
     * Null for steps that were given no question. QuestionInfoEntity is a non-static inner class,
     * so each instance carries a hidden reference to an enclosing DialogEntity.
     */
    private QuestionInfoEntity questionInfo;               //题目

    private String npcHeadImg;

    private String uriId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Declared after its accessors. Java resolves fields regardless of where they appear in the
     * class body, so this placement changes nothing.
     */
    private String eventId;

    private List<UserPropertiesEntity> npcProperties;

    public List<UserPropertiesEntity> getNpcProperties() {
        return npcProperties;
    }

    /**
     * Keeps the caller's list itself, so later adds or removes on that list show through
     * getNpcProperties.
     */
    public void setNpcProperties(List<UserPropertiesEntity> npcProperties) {
        this.npcProperties = npcProperties;
    }

    public void setPreEventDialogId(String preEventDialogId) {
        this.preEventDialogId = preEventDialogId;
    }


    public String getNextEventDialogId() {
        return nextEventDialogId;
    }

    public void setNextEventDialogId(String nextEventDialogId) {
        this.nextEventDialogId = nextEventDialogId;
    }

    public void setEventDialogId(String eventDialogId) {
        this.eventDialogId = eventDialogId;
    }

    public String getEventDialogId() {
        return eventDialogId;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getNameplate() {
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public String getNpcHeadImg() {
        return npcHeadImg;
    }

    public void setNpcHeadImg(String npcHeadImg) {
        this.npcHeadImg = npcHeadImg;
    }

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public String getDialogBgi() {
        return dialogBgi;
    }

    public void setDialogBgi(String dialogBgi) {
        this.dialogBgi = dialogBgi;
    }

    public String getDialogBgm() {
        return dialogBgm;
    }

    public void setDialogBgm(String dialogBgm) {
        this.dialogBgm = dialogBgm;
    }


    public String getPreEventDialogId() {
        return preEventDialogId;
    }

    public QuestionInfoEntity getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(QuestionInfoEntity questionInfo) {
        this.questionInfo = questionInfo;
    }

    /**
     * Being an inner class, it can only be created with an outer instance, as in dialog.new
     * QuestionInfoEntity(). OptionsEntity below is static and has no such tie.
     */
    public class QuestionInfoEntity{

        private String eventDialogQuestionId;

        private String questionType;

        private String showOptionRst;

        private List<OptionsEntity> options;

        /**
         * A count kept as text; a caller needing a number must parse it and handle null or
         * non-numeric input itself.
         */
        private String multipleNum;

        public String getEventDialogQuestionId() {
            return eventDialogQuestionId;
        }

        public void setEventDialogQuestionId(String eventDialogQuestionId) {
            this.eventDialogQuestionId = eventDialogQuestionId;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getShowOptionRst() {
            return showOptionRst;
        }

        public void setShowOptionRst(String showOptionRst) {
            this.showOptionRst = showOptionRst;
        }

        public String getMultipleNum() {
            return multipleNum;
        }

        public void setMultipleNum(String multipleNum) {
            this.multipleNum = multipleNum;
        }

        public List<OptionsEntity> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsEntity> options) {
            this.options = options;
        }
    }

    /**
     * Static nested class, so it can be built on its own. Its eventDialogQuestionId repeats the
     * field of that name on QuestionInfoEntity, and nothing here keeps the two equal.
     */
    public static class OptionsEntity{

        /**
         * A String flag rather than a boolean; whoever fills it decides its accepted values.
         */
        private String isShow;

        private String optionId;

        private String eventDialogQuestionId;

        private String optionContent;

        private List<OptionEffectsEntity> optionEffects;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getQptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getEventDialogQuestionId() {
            return eventDialogQuestionId;
        }

        public void setEventDialogQuestionId(String eventDialogQuestionId) {
            this.eventDialogQuestionId = eventDialogQuestionId;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

        public List<OptionEffectsEntity> getOptionEffects() {
            return optionEffects;
        }

        public void setOptionEffects(List<OptionEffectsEntity> optionEffects) {
            this.optionEffects = optionEffects;
        }
    }
}
