/*
 * Carries the event letter paper resource values from the login configuration as one flat Android
 * Parcelable bean, so the whole set can be handed between components through a Parcel. Its only
 * state is 155 String fields, and each has a plain getter and setter that store and return the
 * reference with no check, so null or any text passes through unchanged. writeToParcel writes the
 * 155 strings one after another in field declaration order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Adding, removing or reordering a field
 * means editing both lists in step.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录资源 事件信纸json内容对应的数据模型
 */
public class LoginConfigEventLetterPapers implements Parcelable {

    /**
     * elpId is the first declared field and so slot 1 of the 155 strings in the parcel layout. The
     * layout numbering used below is the declaration position, because writeToParcel and the
     * Parcel constructor both follow declaration order.
     */
    private String elpId;
    /**
     * minDate and maxDate (slots 2 and 3) are kept as raw Strings. Nothing in this class parses
     * them or compares them, so any format rule, or any rule that the first is not after the
     * second, is up to whoever reads them.
     */
    private String minDate;
    private String maxDate;
    /**
     * The fields from frameHead onward hold resource values, kept as text exactly as set. A field
     * that is never set keeps Java's default of null, and that null is written to and read back
     * from the parcel like any other value.
     */
    private String frameHead;
    private String bgiActionPower;
    /**
     * icoReturn through icoDialog (slots 6 to 14) mix icon and background entries. The letter
     * entries run Head, Body, End at slots 8, 9 and 10, in declaration order.
     */
    private String icoReturn;
    private String bgiCalendar;
    private String bgiLetterHead;
    private String bgiLetterBody;
    private String bgiLetterEnd;
    private String frameEventBgi;
    private String icoAleftLight;
    private String icoArightLight;
    private String icoDialog;
    /**
     * The NPC and role nameplate and dialog entries come as twelve fields in Head, Body, End
     * groups, slots 15 to 26. bgiNpcNameplateHead is slot 15 and bgiRoleDialogEnd is slot 26, so
     * the four groups sit back to back in the parcel.
     */
    private String bgiNpcNameplateHead;
    private String bgiNpcNameplateBody;
    private String bgiNpcNameplateEnd;
    private String bgiNpcDialogHead;
    private String bgiNpcDialogBody;
    private String bgiNpcDialogEnd;
    private String bgiRoleNameplateHead;
    private String bgiRoleNameplateBody;
    private String bgiRoleNameplateEnd;
    private String bgiRoleDialogHead;
    private String bgiRoleDialogBody;
    private String bgiRoleDialogEnd;
    /**
     * The button state fields run from btnEventNormal at slot 27 to btnMultipleVerifyGray at slot
     * 38. The Long variants come right after their short siblings: btnEventLongNormal is slot 30,
     * directly after btnEventSelected at slot 29.
     */
    private String btnEventNormal;
    private String btnEventClick;
    private String btnEventSelected;
    private String btnEventLongNormal;
    private String btnEventLongClick;
    private String btnDialogNormal;
    private String btnDialogEventClick;
    private String btnDialogEventSelected;
    private String btnDialogLongNormal;
    private String btnDialogLongClick;
    private String btnMultipleVerifyLight;
    private String btnMultipleVerifyGray;
    /**
     * The four property data backgrounds take slots 39 to 42. bgiAtmosphere follows at slot 43.
     */
    private String bgiEventOptionPropertyData;
    private String bgiEventAllPropertyData;
    private String bgiDialogOptionPropertyData;
    private String bgiDialogAllPropertyData;
    private String bgiAtmosphere;
    /**
     * The colour entries, actionPowerColor to otherTextColor (slots 44 to 47), stay Strings here.
     * No conversion to a colour value happens in this class, so a malformed value is carried
     * through untouched.
     */
    private String actionPowerColor;
    private String mainTextColor;
    private String assTextColor;
    private String otherTextColor;
    /**
     * The exam entries take slots 48 to 53, from examThemeTextColor to examSingleSelected.
     * sectionReturnIcon follows at slot 54.
     */
    private String examThemeTextColor;
    private String examResultDecorate;
    private String examQuestionBoard;
    private String examScheduleBgi;
    private String examMultipleSelected;
    private String examSingleSelected;
    private String sectionReturnIcon;
    /**
     * The explore schedule entries are declared 1 to 10 and then 0, so they fill slots 55 to 65 in
     * that order. sectionExploreSchedule10 is slot 64 and sectionExploreSchedule0 is slot 65, not
     * slot 55 as the numbering might suggest.
     */
    private String sectionExploreSchedule1;
    private String sectionExploreSchedule2;
    private String sectionExploreSchedule3;
    private String sectionExploreSchedule4;
    private String sectionExploreSchedule5;
    private String sectionExploreSchedule6;
    private String sectionExploreSchedule7;
    private String sectionExploreSchedule8;
    private String sectionExploreSchedule9;
    private String sectionExploreSchedule10;
    private String sectionExploreSchedule0;
    /**
     * The remaining section entries take slots 66 to 73. sectionCommon is 66 and sectionMap is 73.
     */
    private String sectionCommon;
    private String sectionRewardGrey;
    private String sectionRewardBright;
    private String sectionDetailButton1;
    private String sectionDetailButton2;
    private String sectionDetailBgi;
    /**
     * sectionPageBgi (slot 72) is declared before sectionMap (slot 73), and the parcel follows
     * that order. The accessors list sectionMap first, which has no effect on the layout.
     */
    private String sectionPageBgi;
    private String sectionMap;
    /**
     * The NPC entries take slots 74 to 82, from npcButtonNormal to npcDetailButtonClick.
     */
    private String npcButtonNormal;
    private String npcButtonClick;
    private String npcFrameBgi;
    private String npcPanelBgi;
    private String npcOrderDown;
    private String npcOrder;
    private String npcGradeBgi;
    private String npcDetailButtonNormal;
    private String npcDetailButtonClick;
    /**
     * The three invite entries take slots 83 to 85.
     */
    private String inviteNpcBgiUnableChoose;
    private String inviteNpcBgiNormal;
    private String inviteNpcBgiClick;
    /**
     * The three property colour Strings take slots 86 to 88. Like the other colour fields, they
     * are stored without conversion.
     */
    private String propertyColorBlue;
    private String propertyColorGrey;
    private String propertyColorPink;
    /**
     * The work entries take slots 89 to 105, from workSelectClick to workDetailNpcHeadNormal.
     */
    private String workSelectClick;
    private String workBgiPresent;
    private String workBgiGrey;
    private String workBgiOther;
    private String workButtonPink;
    private String workButtonGray;
    private String interestButtonBlue;
    /**
     * The detail background fields are declared Head, End, Body, so they take slots 96, 97 and 98
     * in that order, not Head, Body, End. Keep this order in both parcel lists.
     */
    private String workDetailBgiHead;
    private String workDetailBgiEnd;
    private String workDetailBgiBody;
    private String workDetailScheduleBgi;
    private String workDetailScheduleShadow;
    /**
     * The list background fields are declared Body, Head, End, so they take slots 101, 102 and 103
     * in that order.
     */
    private String workListBgiBody;
    private String workListBgiHead;
    private String workListBgiEnd;
    private String workDetailNpcHeadGrey;
    private String workDetailNpcHeadNormal;
    /**
     * The season summary entries take slots 106 to 113. The two table colours, suffixed a and b,
     * take slots 111 and 112, and the frame colour takes slot 113.
     */
    private String seasonSummaryPresentWork;
    private String seasonSummaryMoneyIcon;
    private String seasonSummaryBgiHead;
    private String seasonSummaryBgiBody;
    private String seasonSummaryBgiEnd;
    private String seasonSummaryTableColora;
    private String seasonSummaryTableColorb;
    private String seasonSummaryTableColorFrame;
    /**
     * The four seasons each have Head, Body, End and Icon entries in four-field runs, slots 114 to
     * 129: spring 114 to 117, summer 118 to 121, autumn 122 to 125, winter 126 to 129.
     */
    private String seasonSpringHead;
    private String seasonSpringBody;
    private String seasonSpringEnd;
    private String seasonSpringIcon;
    private String seasonSummerHead;
    /**
     * seasonSummmerBody is slot 119. Its accessors use the same spelling, getSeasonSummmerBody and
     * setSeasonSummmerBody, so callers must match it exactly.
     */
    private String seasonSummmerBody;
    private String seasonSummerEnd;
    private String seasonSummerIcon;
    private String seasonAutumnHead;
    private String seasonAutumnBody;
    private String seasonAutumnEnd;
    private String seasonAutumnIcon;
    private String seasonWinterHead;
    private String seasonWinterBody;
    private String seasonWinterEnd;
    private String seasonWinterIcon;
    /**
     * The per-season text colours take slots 130 to 133, in spring, summer, autumn, winter order.
     */
    private String seasonSpringTextColor;
    private String seasonSummerTextColor;
    private String seasonAutumnTextColor;
    private String seasonWinterTextColor;
    /**
     * The per-season marquee entries take slots 134 to 137, in the same season order as the
     * colours above.
     */
    private String seasonSpringMarquee;
    private String seasonSummerMarquee;
    private String seasonAutumnMarquee;
    private String seasonWinterMarquee;
    /**
     * The mystical entries take slots 138 to 141. The last of them, mysticalTextColor, is another
     * unconverted colour String.
     */
    private String mysticalIconHead;
    private String mysticalIconBody;
    private String mysticalIconEnd;
    private String mysticalTextColor;
    /**
     * btnSeasonNormal and btnSeasonGray take slots 142 and 143, and seasonSettleExclamationPoint
     * takes slot 144.
     */
    private String btnSeasonNormal;
    private String btnSeasonGray;
    private String seasonSettleExclamationPoint;
    /**
     * The talent backgrounds are declared Head, End, Body (slots 145, 146, 147). The four
     * punctuate entries follow at slots 148 to 151.
     */
    private String bgiTalentHead;
    private String bgiTalentEnd;
    private String bgiTalentBody;
    private String talentPunctuateAdd;
    private String talentPunctuateSub;
    private String talentPunctuateAddGray;
    private String talentPunctuateSubGray;
    /**
     * The four person entries are the last declared fields, slots 152 to 155. A new field appended
     * after them would become slot 156 and must be written last and read last.
     */
    private String personAttentionPanel;
    private String personHeadImg;
    private String personLikeChoosed;
    private String personLikeNotChoose;

    /**
     * The accessors appear in a different order from the fields. The person getters come first
     * here although their fields are the last four parcel slots. Parcel order comes only from
     * writeToParcel and the Parcel constructor, so moving accessors around changes nothing.
     */
    public String getPersonAttentionPanel() {
        return personAttentionPanel;
    }

    /**
     * Like every setter here, this stores the given reference with no null, empty or format check.
     * Because String is immutable, the stored value cannot later be changed through the caller's
     * reference.
     */
    public void setPersonAttentionPanel(String personAttentionPanel) {
        this.personAttentionPanel = personAttentionPanel;
    }

    /**
     * The getter returns the stored reference directly. On an object built with the no-arg
     * constructor and never set, it returns null.
     */
    public String getPersonLikeNotChoose() {
        return personLikeNotChoose;
    }

    public void setPersonLikeNotChoose(String personLikeNotChoose) {
        this.personLikeNotChoose = personLikeNotChoose;
    }

    /**
     * personLikeChoosed is slot 154 and personLikeNotChoose is slot 155. Their accessors appear in
     * the opposite order, which does not matter.
     */
    public String getPersonLikeChoosed() {
        return personLikeChoosed;
    }

    public void setPersonLikeChoosed(String personLikeChoosed) {
        this.personLikeChoosed = personLikeChoosed;
    }

    /**
     * personHeadImg is slot 153 and lies between personAttentionPanel and personLikeChoosed in
     * both parcel lists.
     */
    public String getPersonHeadImg() {
        return personHeadImg;
    }

    public void setPersonHeadImg(String personHeadImg) {
        this.personHeadImg = personHeadImg;
    }

    /**
     * Returns the single static CREATOR instance, the same object on every call. Android's
     * unmarshalling code looks up the public static CREATOR field itself, not this getter, so the
     * field must keep its name and modifiers.
     */
    public static Creator<LoginConfigEventLetterPapers> getCREATOR() {
        return CREATOR;
    }

    /**
     * The season button accessors return slots 142 and 143. Any value, including null, is returned
     * exactly as stored.
     */
    public String getBtnSeasonNormal() {
        return btnSeasonNormal;
    }

    public void setBtnSeasonNormal(String btnSeasonNormal) {
        this.btnSeasonNormal = btnSeasonNormal;
    }

    public String getBtnSeasonGray() {
        return btnSeasonGray;
    }

    public void setBtnSeasonGray(String btnSeasonGray) {
        this.btnSeasonGray = btnSeasonGray;
    }

    /**
     * Read and written as slot 144, directly after the two season buttons and before the talent
     * fields.
     */
    public String getSeasonSettleExclamationPoint() {
        return seasonSettleExclamationPoint;
    }

    public void setSeasonSettleExclamationPoint(String seasonSettleExclamationPoint) {
        this.seasonSettleExclamationPoint = seasonSettleExclamationPoint;
    }

    /**
     * The talent background accessors map to slots 145 (Head), 146 (End) and 147 (Body). The
     * getters appear in that same Head, End, Body order.
     */
    public String getBgiTalentHead() {
        return bgiTalentHead;
    }

    public void setBgiTalentHead(String bgiTalentHead) {
        this.bgiTalentHead = bgiTalentHead;
    }

    public String getBgiTalentEnd() {
        return bgiTalentEnd;
    }

    public void setBgiTalentEnd(String bgiTalentEnd) {
        this.bgiTalentEnd = bgiTalentEnd;
    }

    public String getBgiTalentBody() {
        return bgiTalentBody;
    }

    public void setBgiTalentBody(String bgiTalentBody) {
        this.bgiTalentBody = bgiTalentBody;
    }

    /**
     * The four punctuate accessors map to slots 148 to 151, with the plain pair before the Gray
     * pair in both parcel lists.
     */
    public String getTalentPunctuateAdd() {
        return talentPunctuateAdd;
    }

    public void setTalentPunctuateAdd(String talentPunctuateAdd) {
        this.talentPunctuateAdd = talentPunctuateAdd;
    }

    public String getTalentPunctuateSub() {
        return talentPunctuateSub;
    }

    public void setTalentPunctuateSub(String talentPunctuateSub) {
        this.talentPunctuateSub = talentPunctuateSub;
    }

    public String getTalentPunctuateAddGray() {
        return talentPunctuateAddGray;
    }

    public void setTalentPunctuateAddGray(String talentPunctuateAddGray) {
        this.talentPunctuateAddGray = talentPunctuateAddGray;
    }

    public String getTalentPunctuateSubGray() {
        return talentPunctuateSubGray;
    }

    public void setTalentPunctuateSubGray(String talentPunctuateSubGray) {
        this.talentPunctuateSubGray = talentPunctuateSubGray;
    }

    /**
     * The property colour accessors return the raw Strings of slots 86 to 88. Turning them into
     * drawable colours is left to the caller.
     */
    public String getPropertyColorBlue() {
        return propertyColorBlue;
    }

    public void setPropertyColorBlue(String propertyColorBlue) {
        this.propertyColorBlue = propertyColorBlue;
    }

    public String getPropertyColorGrey() {
        return propertyColorGrey;
    }

    public void setPropertyColorGrey(String propertyColorGrey) {
        this.propertyColorGrey = propertyColorGrey;
    }

    public String getPropertyColorPink() {
        return propertyColorPink;
    }

    public void setPropertyColorPink(String propertyColorPink) {
        this.propertyColorPink = propertyColorPink;
    }

    /**
     * The work accessors cover slots 89 to 105. The getters follow declaration order except that
     * the field types make no distinction, so correctness depends only on the two parcel lists.
     */
    public String getWorkSelectClick() {
        return workSelectClick;
    }

    public void setWorkSelectClick(String workSelectClick) {
        this.workSelectClick = workSelectClick;
    }

    public String getWorkBgiPresent() {
        return workBgiPresent;
    }

    public void setWorkBgiPresent(String workBgiPresent) {
        this.workBgiPresent = workBgiPresent;
    }

    public String getWorkBgiGrey() {
        return workBgiGrey;
    }

    public void setWorkBgiGrey(String workBgiGrey) {
        this.workBgiGrey = workBgiGrey;
    }

    public String getWorkBgiOther() {
        return workBgiOther;
    }

    public void setWorkBgiOther(String workBgiOther) {
        this.workBgiOther = workBgiOther;
    }

    public String getWorkButtonPink() {
        return workButtonPink;
    }

    public void setWorkButtonPink(String workButtonPink) {
        this.workButtonPink = workButtonPink;
    }

    public String getWorkButtonGray() {
        return workButtonGray;
    }

    public void setWorkButtonGray(String workButtonGray) {
        this.workButtonGray = workButtonGray;
    }

    public String getInterestButtonBlue() {
        return interestButtonBlue;
    }

    public void setInterestButtonBlue(String interestButtonBlue) {
        this.interestButtonBlue = interestButtonBlue;
    }

    /**
     * The getters mirror the Head, End, Body declaration order of slots 96 to 98.
     */
    public String getWorkDetailBgiHead() {
        return workDetailBgiHead;
    }

    public void setWorkDetailBgiHead(String workDetailBgiHead) {
        this.workDetailBgiHead = workDetailBgiHead;
    }

    public String getWorkDetailBgiEnd() {
        return workDetailBgiEnd;
    }

    public void setWorkDetailBgiEnd(String workDetailBgiEnd) {
        this.workDetailBgiEnd = workDetailBgiEnd;
    }

    public String getWorkDetailBgiBody() {
        return workDetailBgiBody;
    }

    public void setWorkDetailBgiBody(String workDetailBgiBody) {
        this.workDetailBgiBody = workDetailBgiBody;
    }

    public String getWorkDetailScheduleBgi() {
        return workDetailScheduleBgi;
    }

    public void setWorkDetailScheduleBgi(String workDetailScheduleBgi) {
        this.workDetailScheduleBgi = workDetailScheduleBgi;
    }

    public String getWorkDetailScheduleShadow() {
        return workDetailScheduleShadow;
    }

    public void setWorkDetailScheduleShadow(String workDetailScheduleShadow) {
        this.workDetailScheduleShadow = workDetailScheduleShadow;
    }

    /**
     * The getters mirror the Body, Head, End declaration order of slots 101 to 103.
     */
    public String getWorkListBgiBody() {
        return workListBgiBody;
    }

    public void setWorkListBgiBody(String workListBgiBody) {
        this.workListBgiBody = workListBgiBody;
    }

    public String getWorkListBgiHead() {
        return workListBgiHead;
    }

    public void setWorkListBgiHead(String workListBgiHead) {
        this.workListBgiHead = workListBgiHead;
    }

    public String getWorkListBgiEnd() {
        return workListBgiEnd;
    }

    public void setWorkListBgiEnd(String workListBgiEnd) {
        this.workListBgiEnd = workListBgiEnd;
    }

    public String getWorkDetailNpcHeadGrey() {
        return workDetailNpcHeadGrey;
    }

    public void setWorkDetailNpcHeadGrey(String workDetailNpcHeadGrey) {
        this.workDetailNpcHeadGrey = workDetailNpcHeadGrey;
    }

    public String getWorkDetailNpcHeadNormal() {
        return workDetailNpcHeadNormal;
    }

    public void setWorkDetailNpcHeadNormal(String workDetailNpcHeadNormal) {
        this.workDetailNpcHeadNormal = workDetailNpcHeadNormal;
    }

    /**
     * The season summary accessors cover slots 106 to 113. They are placed here in the source
     * although the invite fields they precede in this listing come earlier in the parcel.
     */
    public String getSeasonSummaryPresentWork() {
        return seasonSummaryPresentWork;
    }

    public void setSeasonSummaryPresentWork(String seasonSummaryPresentWork) {
        this.seasonSummaryPresentWork = seasonSummaryPresentWork;
    }

    public String getSeasonSummaryMoneyIcon() {
        return seasonSummaryMoneyIcon;
    }

    public void setSeasonSummaryMoneyIcon(String seasonSummaryMoneyIcon) {
        this.seasonSummaryMoneyIcon = seasonSummaryMoneyIcon;
    }

    public String getSeasonSummaryBgiHead() {
        return seasonSummaryBgiHead;
    }

    public void setSeasonSummaryBgiHead(String seasonSummaryBgiHead) {
        this.seasonSummaryBgiHead = seasonSummaryBgiHead;
    }

    public String getSeasonSummaryBgiBody() {
        return seasonSummaryBgiBody;
    }

    public void setSeasonSummaryBgiBody(String seasonSummaryBgiBody) {
        this.seasonSummaryBgiBody = seasonSummaryBgiBody;
    }

    public String getSeasonSummaryBgiEnd() {
        return seasonSummaryBgiEnd;
    }

    public void setSeasonSummaryBgiEnd(String seasonSummaryBgiEnd) {
        this.seasonSummaryBgiEnd = seasonSummaryBgiEnd;
    }

    public String getSeasonSummaryTableColora() {
        return seasonSummaryTableColora;
    }

    public void setSeasonSummaryTableColora(String seasonSummaryTableColora) {
        this.seasonSummaryTableColora = seasonSummaryTableColora;
    }

    public String getSeasonSummaryTableColorb() {
        return seasonSummaryTableColorb;
    }

    public void setSeasonSummaryTableColorb(String seasonSummaryTableColorb) {
        this.seasonSummaryTableColorb = seasonSummaryTableColorb;
    }

    public String getSeasonSummaryTableColorFrame() {
        return seasonSummaryTableColorFrame;
    }

    public void setSeasonSummaryTableColorFrame(String seasonSummaryTableColorFrame) {
        this.seasonSummaryTableColorFrame = seasonSummaryTableColorFrame;
    }

    /**
     * The invite accessors cover slots 83 to 85, which are written before the property colours
     * even though their accessors come after the season summary ones.
     */
    public String getInviteNpcBgiUnableChoose() {
        return inviteNpcBgiUnableChoose;
    }

    public void setInviteNpcBgiUnableChoose(String inviteNpcBgiUnableChoose) {
        this.inviteNpcBgiUnableChoose = inviteNpcBgiUnableChoose;
    }

    public String getInviteNpcBgiNormal() {
        return inviteNpcBgiNormal;
    }

    public void setInviteNpcBgiNormal(String inviteNpcBgiNormal) {
        this.inviteNpcBgiNormal = inviteNpcBgiNormal;
    }

    public String getInviteNpcBgiClick() {
        return inviteNpcBgiClick;
    }

    public void setInviteNpcBgiClick(String inviteNpcBgiClick) {
        this.inviteNpcBgiClick = inviteNpcBgiClick;
    }

    /**
     * elpId is slot 1, so it is the first value written and the first value read. A shift anywhere
     * in either list moves every later value, but this one stays in place.
     */
    public String getElpId() {
        return elpId;
    }

    public void setElpId(String elpId) {
        this.elpId = elpId;
    }

    /**
     * minDate and maxDate are returned as stored. No comparison of the two is made on set or on
     * get.
     */
    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * The accessors from frameHead to icoDialog cover slots 4 to 14 and follow declaration order.
     */
    public String getFrameHead() {
        return frameHead;
    }

    public void setFrameHead(String frameHead) {
        this.frameHead = frameHead;
    }

    public String getBgiActionPower() {
        return bgiActionPower;
    }

    public void setBgiActionPower(String bgiActionPower) {
        this.bgiActionPower = bgiActionPower;
    }

    public String getIcoReturn() {
        return icoReturn;
    }

    public void setIcoReturn(String icoReturn) {
        this.icoReturn = icoReturn;
    }

    public String getBgiCalendar() {
        return bgiCalendar;
    }

    public void setBgiCalendar(String bgiCalendar) {
        this.bgiCalendar = bgiCalendar;
    }

    public String getBgiLetterHead() {
        return bgiLetterHead;
    }

    public void setBgiLetterHead(String bgiLetterHead) {
        this.bgiLetterHead = bgiLetterHead;
    }

    public String getBgiLetterBody() {
        return bgiLetterBody;
    }

    public void setBgiLetterBody(String bgiLetterBody) {
        this.bgiLetterBody = bgiLetterBody;
    }

    public String getBgiLetterEnd() {
        return bgiLetterEnd;
    }

    public void setBgiLetterEnd(String bgiLetterEnd) {
        this.bgiLetterEnd = bgiLetterEnd;
    }

    public String getFrameEventBgi() {
        return frameEventBgi;
    }

    public void setFrameEventBgi(String frameEventBgi) {
        this.frameEventBgi = frameEventBgi;
    }

    public String getIcoAleftLight() {
        return icoAleftLight;
    }

    public void setIcoAleftLight(String icoAleftLight) {
        this.icoAleftLight = icoAleftLight;
    }

    public String getIcoArightLight() {
        return icoArightLight;
    }

    public void setIcoArightLight(String icoArightLight) {
        this.icoArightLight = icoArightLight;
    }

    public String getIcoDialog() {
        return icoDialog;
    }

    public void setIcoDialog(String icoDialog) {
        this.icoDialog = icoDialog;
    }

    /**
     * The nameplate and dialog accessors cover slots 15 to 26, in the same order as their fields.
     */
    public String getBgiNpcNameplateHead() {
        return bgiNpcNameplateHead;
    }

    public void setBgiNpcNameplateHead(String bgiNpcNameplateHead) {
        this.bgiNpcNameplateHead = bgiNpcNameplateHead;
    }

    public String getBgiNpcNameplateBody() {
        return bgiNpcNameplateBody;
    }

    public void setBgiNpcNameplateBody(String bgiNpcNameplateBody) {
        this.bgiNpcNameplateBody = bgiNpcNameplateBody;
    }

    public String getBgiNpcNameplateEnd() {
        return bgiNpcNameplateEnd;
    }

    public void setBgiNpcNameplateEnd(String bgiNpcNameplateEnd) {
        this.bgiNpcNameplateEnd = bgiNpcNameplateEnd;
    }

    public String getBgiNpcDialogHead() {
        return bgiNpcDialogHead;
    }

    public void setBgiNpcDialogHead(String bgiNpcDialogHead) {
        this.bgiNpcDialogHead = bgiNpcDialogHead;
    }

    public String getBgiNpcDialogBody() {
        return bgiNpcDialogBody;
    }

    public void setBgiNpcDialogBody(String bgiNpcDialogBody) {
        this.bgiNpcDialogBody = bgiNpcDialogBody;
    }

    public String getBgiNpcDialogEnd() {
        return bgiNpcDialogEnd;
    }

    public void setBgiNpcDialogEnd(String bgiNpcDialogEnd) {
        this.bgiNpcDialogEnd = bgiNpcDialogEnd;
    }

    public String getBgiRoleNameplateHead() {
        return bgiRoleNameplateHead;
    }

    public void setBgiRoleNameplateHead(String bgiRoleNameplateHead) {
        this.bgiRoleNameplateHead = bgiRoleNameplateHead;
    }

    public String getBgiRoleNameplateBody() {
        return bgiRoleNameplateBody;
    }

    public void setBgiRoleNameplateBody(String bgiRoleNameplateBody) {
        this.bgiRoleNameplateBody = bgiRoleNameplateBody;
    }

    public String getBgiRoleNameplateEnd() {
        return bgiRoleNameplateEnd;
    }

    public void setBgiRoleNameplateEnd(String bgiRoleNameplateEnd) {
        this.bgiRoleNameplateEnd = bgiRoleNameplateEnd;
    }

    public String getBgiRoleDialogHead() {
        return bgiRoleDialogHead;
    }

    public void setBgiRoleDialogHead(String bgiRoleDialogHead) {
        this.bgiRoleDialogHead = bgiRoleDialogHead;
    }

    public String getBgiRoleDialogBody() {
        return bgiRoleDialogBody;
    }

    public void setBgiRoleDialogBody(String bgiRoleDialogBody) {
        this.bgiRoleDialogBody = bgiRoleDialogBody;
    }

    public String getBgiRoleDialogEnd() {
        return bgiRoleDialogEnd;
    }

    public void setBgiRoleDialogEnd(String bgiRoleDialogEnd) {
        this.bgiRoleDialogEnd = bgiRoleDialogEnd;
    }

    /**
     * The button accessors cover slots 27 to 38. The Long variants' accessors come further down at
     * slots 30, 31, 35 and 36, which has no effect on the layout.
     */
    public String getBtnEventNormal() {
        return btnEventNormal;
    }

    public void setBtnEventNormal(String btnEventNormal) {
        this.btnEventNormal = btnEventNormal;
    }

    public String getBtnEventClick() {
        return btnEventClick;
    }

    public void setBtnEventClick(String btnEventClick) {
        this.btnEventClick = btnEventClick;
    }

    public String getBtnEventSelected() {
        return btnEventSelected;
    }

    public void setBtnEventSelected(String btnEventSelected) {
        this.btnEventSelected = btnEventSelected;
    }

    public String getBtnDialogNormal() {
        return btnDialogNormal;
    }

    public void setBtnDialogNormal(String btnDialogNormal) {
        this.btnDialogNormal = btnDialogNormal;
    }

    public String getBtnDialogEventClick() {
        return btnDialogEventClick;
    }

    public void setBtnDialogEventClick(String btnDialogEventClick) {
        this.btnDialogEventClick = btnDialogEventClick;
    }

    public String getBtnDialogEventSelected() {
        return btnDialogEventSelected;
    }

    public void setBtnDialogEventSelected(String btnDialogEventSelected) {
        this.btnDialogEventSelected = btnDialogEventSelected;
    }

    public String getBtnMultipleVerifyLight() {
        return btnMultipleVerifyLight;
    }

    public void setBtnMultipleVerifyLight(String btnMultipleVerifyLight) {
        this.btnMultipleVerifyLight = btnMultipleVerifyLight;
    }

    public String getBtnMultipleVerifyGray() {
        return btnMultipleVerifyGray;
    }

    public void setBtnMultipleVerifyGray(String btnMultipleVerifyGray) {
        this.btnMultipleVerifyGray = btnMultipleVerifyGray;
    }

    /**
     * The property data background accessors cover slots 39 to 42, and bgiAtmosphere is slot 43.
     */
    public String getBgiEventOptionPropertyData() {
        return bgiEventOptionPropertyData;
    }

    public void setBgiEventOptionPropertyData(String bgiEventOptionPropertyData) {
        this.bgiEventOptionPropertyData = bgiEventOptionPropertyData;
    }

    public String getBgiEventAllPropertyData() {
        return bgiEventAllPropertyData;
    }

    public void setBgiEventAllPropertyData(String bgiEventAllPropertyData) {
        this.bgiEventAllPropertyData = bgiEventAllPropertyData;
    }

    public String getBgiDialogOptionPropertyData() {
        return bgiDialogOptionPropertyData;
    }

    public void setBgiDialogOptionPropertyData(String bgiDialogOptionPropertyData) {
        this.bgiDialogOptionPropertyData = bgiDialogOptionPropertyData;
    }

    public String getBgiDialogAllPropertyData() {
        return bgiDialogAllPropertyData;
    }

    public void setBgiDialogAllPropertyData(String bgiDialogAllPropertyData) {
        this.bgiDialogAllPropertyData = bgiDialogAllPropertyData;
    }

    public String getBgiAtmosphere() {
        return bgiAtmosphere;
    }

    public void setBgiAtmosphere(String bgiAtmosphere) {
        this.bgiAtmosphere = bgiAtmosphere;
    }

    /**
     * The colour accessors for slots 44 to 47 return the unconverted Strings.
     */
    public String getActionPowerColor() {
        return actionPowerColor;
    }

    public void setActionPowerColor(String actionPowerColor) {
        this.actionPowerColor = actionPowerColor;
    }

    public String getMainTextColor() {
        return mainTextColor;
    }

    public void setMainTextColor(String mainTextColor) {
        this.mainTextColor = mainTextColor;
    }

    public String getAssTextColor() {
        return assTextColor;
    }

    public void setAssTextColor(String assTextColor) {
        this.assTextColor = assTextColor;
    }

    public String getOtherTextColor() {
        return otherTextColor;
    }

    public void setOtherTextColor(String otherTextColor) {
        this.otherTextColor = otherTextColor;
    }

    /**
     * These four Long accessors map to slots 30, 31, 35 and 36. They sit here in the source, but
     * their parcel positions are set by the field order, which puts them next to the matching
     * short buttons.
     */
    public String getBtnEventLongNormal() {
        return btnEventLongNormal;
    }

    public void setBtnEventLongNormal(String btnEventLongNormal) {
        this.btnEventLongNormal = btnEventLongNormal;
    }

    public String getBtnEventLongClick() {
        return btnEventLongClick;
    }

    public void setBtnEventLongClick(String btnEventLongClick) {
        this.btnEventLongClick = btnEventLongClick;
    }

    public String getBtnDialogLongNormal() {
        return btnDialogLongNormal;
    }

    public void setBtnDialogLongNormal(String btnDialogLongNormal) {
        this.btnDialogLongNormal = btnDialogLongNormal;
    }

    public String getBtnDialogLongClick() {
        return btnDialogLongClick;
    }

    public void setBtnDialogLongClick(String btnDialogLongClick) {
        this.btnDialogLongClick = btnDialogLongClick;
    }

    /**
     * The exam accessors cover slots 48 to 53 in declaration order.
     */
    public String getExamThemeTextColor() {
        return examThemeTextColor;
    }

    public void setExamThemeTextColor(String examThemeTextColor) {
        this.examThemeTextColor = examThemeTextColor;
    }

    public String getExamResultDecorate() {
        return examResultDecorate;
    }

    public void setExamResultDecorate(String examResultDecorate) {
        this.examResultDecorate = examResultDecorate;
    }

    public String getExamQuestionBoard() {
        return examQuestionBoard;
    }

    public void setExamQuestionBoard(String examQuestionBoard) {
        this.examQuestionBoard = examQuestionBoard;
    }

    public String getExamScheduleBgi() {
        return examScheduleBgi;
    }

    public void setExamScheduleBgi(String examScheduleBgi) {
        this.examScheduleBgi = examScheduleBgi;
    }

    public String getExamMultipleSelected() {
        return examMultipleSelected;
    }

    public void setExamMultipleSelected(String examMultipleSelected) {
        this.examMultipleSelected = examMultipleSelected;
    }

    public String getExamSingleSelected() {
        return examSingleSelected;
    }

    public void setExamSingleSelected(String examSingleSelected) {
        this.examSingleSelected = examSingleSelected;
    }

    /**
     * sectionReturnIcon is slot 54, just before the explore schedule run.
     */
    public String getSectionReturnIcon() {
        return sectionReturnIcon;
    }

    public void setSectionReturnIcon(String sectionReturnIcon) {
        this.sectionReturnIcon = sectionReturnIcon;
    }

    /**
     * The schedule accessors for 1 to 10 cover slots 55 to 64.
     */
    public String getSectionExploreSchedule1() {
        return sectionExploreSchedule1;
    }

    public void setSectionExploreSchedule1(String sectionExploreSchedule1) {
        this.sectionExploreSchedule1 = sectionExploreSchedule1;
    }

    public String getSectionExploreSchedule2() {
        return sectionExploreSchedule2;
    }

    public void setSectionExploreSchedule2(String sectionExploreSchedule2) {
        this.sectionExploreSchedule2 = sectionExploreSchedule2;
    }

    public String getSectionExploreSchedule3() {
        return sectionExploreSchedule3;
    }

    public void setSectionExploreSchedule3(String sectionExploreSchedule3) {
        this.sectionExploreSchedule3 = sectionExploreSchedule3;
    }

    public String getSectionExploreSchedule4() {
        return sectionExploreSchedule4;
    }

    public void setSectionExploreSchedule4(String sectionExploreSchedule4) {
        this.sectionExploreSchedule4 = sectionExploreSchedule4;
    }

    public String getSectionExploreSchedule5() {
        return sectionExploreSchedule5;
    }

    public void setSectionExploreSchedule5(String sectionExploreSchedule5) {
        this.sectionExploreSchedule5 = sectionExploreSchedule5;
    }

    public String getSectionExploreSchedule6() {
        return sectionExploreSchedule6;
    }

    public void setSectionExploreSchedule6(String sectionExploreSchedule6) {
        this.sectionExploreSchedule6 = sectionExploreSchedule6;
    }

    public String getSectionExploreSchedule7() {
        return sectionExploreSchedule7;
    }

    public void setSectionExploreSchedule7(String sectionExploreSchedule7) {
        this.sectionExploreSchedule7 = sectionExploreSchedule7;
    }

    public String getSectionExploreSchedule8() {
        return sectionExploreSchedule8;
    }

    public void setSectionExploreSchedule8(String sectionExploreSchedule8) {
        this.sectionExploreSchedule8 = sectionExploreSchedule8;
    }

    public String getSectionExploreSchedule9() {
        return sectionExploreSchedule9;
    }

    public void setSectionExploreSchedule9(String sectionExploreSchedule9) {
        this.sectionExploreSchedule9 = sectionExploreSchedule9;
    }

    public String getSectionExploreSchedule10() {
        return sectionExploreSchedule10;
    }

    public void setSectionExploreSchedule10(String sectionExploreSchedule10) {
        this.sectionExploreSchedule10 = sectionExploreSchedule10;
    }

    /**
     * Slot 65, the last of the explore schedule run. It is written after sectionExploreSchedule10,
     * not before sectionExploreSchedule1.
     */
    public String getSectionExploreSchedule0() {
        return sectionExploreSchedule0;
    }

    public void setSectionExploreSchedule0(String sectionExploreSchedule0) {
        this.sectionExploreSchedule0 = sectionExploreSchedule0;
    }

    /**
     * The section accessors cover slots 66 to 73. sectionMap's getter comes before
     * sectionPageBgi's here, but its slot, 73, comes after.
     */
    public String getSectionCommon() {
        return sectionCommon;
    }

    public void setSectionCommon(String sectionCommon) {
        this.sectionCommon = sectionCommon;
    }

    public String getSectionRewardGrey() {
        return sectionRewardGrey;
    }

    public void setSectionRewardGrey(String sectionRewardGrey) {
        this.sectionRewardGrey = sectionRewardGrey;
    }

    public String getSectionRewardBright() {
        return sectionRewardBright;
    }

    public void setSectionRewardBright(String sectionRewardBright) {
        this.sectionRewardBright = sectionRewardBright;
    }

    public String getSectionDetailButton1() {
        return sectionDetailButton1;
    }

    public void setSectionDetailButton1(String sectionDetailButton1) {
        this.sectionDetailButton1 = sectionDetailButton1;
    }

    public String getSectionDetailButton2() {
        return sectionDetailButton2;
    }

    public void setSectionDetailButton2(String sectionDetailButton2) {
        this.sectionDetailButton2 = sectionDetailButton2;
    }

    public String getSectionDetailBgi() {
        return sectionDetailBgi;
    }

    public void setSectionDetailBgi(String sectionDetailBgi) {
        this.sectionDetailBgi = sectionDetailBgi;
    }

    public String getSectionMap() {
        return sectionMap;
    }

    public void setSectionMap(String sectionMap) {
        this.sectionMap = sectionMap;
    }

    public String getSectionPageBgi() {
        return sectionPageBgi;
    }

    public void setSectionPageBgi(String sectionPageBgi) {
        this.sectionPageBgi = sectionPageBgi;
    }

    /**
     * The NPC accessors cover slots 74 to 82.
     */
    public String getNpcButtonNormal() {
        return npcButtonNormal;
    }

    public void setNpcButtonNormal(String npcButtonNormal) {
        this.npcButtonNormal = npcButtonNormal;
    }

    public String getNpcButtonClick() {
        return npcButtonClick;
    }

    public void setNpcButtonClick(String npcButtonClick) {
        this.npcButtonClick = npcButtonClick;
    }

    public String getNpcFrameBgi() {
        return npcFrameBgi;
    }

    public void setNpcFrameBgi(String npcFrameBgi) {
        this.npcFrameBgi = npcFrameBgi;
    }

    public String getNpcPanelBgi() {
        return npcPanelBgi;
    }

    public void setNpcPanelBgi(String npcPanelBgi) {
        this.npcPanelBgi = npcPanelBgi;
    }

    public String getNpcOrderDown() {
        return npcOrderDown;
    }

    public void setNpcOrderDown(String npcOrderDown) {
        this.npcOrderDown = npcOrderDown;
    }

    public String getNpcOrder() {
        return npcOrder;
    }

    public void setNpcOrder(String npcOrder) {
        this.npcOrder = npcOrder;
    }

    public String getNpcGradeBgi() {
        return npcGradeBgi;
    }

    public void setNpcGradeBgi(String npcGradeBgi) {
        this.npcGradeBgi = npcGradeBgi;
    }

    public String getNpcDetailButtonNormal() {
        return npcDetailButtonNormal;
    }

    public void setNpcDetailButtonNormal(String npcDetailButtonNormal) {
        this.npcDetailButtonNormal = npcDetailButtonNormal;
    }

    public String getNpcDetailButtonClick() {
        return npcDetailButtonClick;
    }

    public void setNpcDetailButtonClick(String npcDetailButtonClick) {
        this.npcDetailButtonClick = npcDetailButtonClick;
    }

    /**
     * The season Head, Body, End and Icon accessors cover slots 114 to 129, four per season.
     */
    public String getSeasonSpringHead() {
        return seasonSpringHead;
    }

    public void setSeasonSpringHead(String seasonSpringHead) {
        this.seasonSpringHead = seasonSpringHead;
    }

    public String getSeasonSpringBody() {
        return seasonSpringBody;
    }

    public void setSeasonSpringBody(String seasonSpringBody) {
        this.seasonSpringBody = seasonSpringBody;
    }

    public String getSeasonSpringEnd() {
        return seasonSpringEnd;
    }

    public void setSeasonSpringEnd(String seasonSpringEnd) {
        this.seasonSpringEnd = seasonSpringEnd;
    }

    public String getSeasonSpringIcon() {
        return seasonSpringIcon;
    }

    public void setSeasonSpringIcon(String seasonSpringIcon) {
        this.seasonSpringIcon = seasonSpringIcon;
    }

    public String getSeasonSummerHead() {
        return seasonSummerHead;
    }

    public void setSeasonSummerHead(String seasonSummerHead) {
        this.seasonSummerHead = seasonSummerHead;
    }

    public String getSeasonSummmerBody() {
        return seasonSummmerBody;
    }

    public void setSeasonSummmerBody(String seasonSummmerBody) {
        this.seasonSummmerBody = seasonSummmerBody;
    }

    public String getSeasonSummerEnd() {
        return seasonSummerEnd;
    }

    public void setSeasonSummerEnd(String seasonSummerEnd) {
        this.seasonSummerEnd = seasonSummerEnd;
    }

    public String getSeasonSummerIcon() {
        return seasonSummerIcon;
    }

    public void setSeasonSummerIcon(String seasonSummerIcon) {
        this.seasonSummerIcon = seasonSummerIcon;
    }

    public String getSeasonAutumnHead() {
        return seasonAutumnHead;
    }

    public void setSeasonAutumnHead(String seasonAutumnHead) {
        this.seasonAutumnHead = seasonAutumnHead;
    }

    public String getSeasonAutumnBody() {
        return seasonAutumnBody;
    }

    public void setSeasonAutumnBody(String seasonAutumnBody) {
        this.seasonAutumnBody = seasonAutumnBody;
    }

    public String getSeasonAutumnEnd() {
        return seasonAutumnEnd;
    }

    public void setSeasonAutumnEnd(String seasonAutumnEnd) {
        this.seasonAutumnEnd = seasonAutumnEnd;
    }

    public String getSeasonAutumnIcon() {
        return seasonAutumnIcon;
    }

    public void setSeasonAutumnIcon(String seasonAutumnIcon) {
        this.seasonAutumnIcon = seasonAutumnIcon;
    }

    public String getSeasonWinterHead() {
        return seasonWinterHead;
    }

    public void setSeasonWinterHead(String seasonWinterHead) {
        this.seasonWinterHead = seasonWinterHead;
    }

    public String getSeasonWinterBody() {
        return seasonWinterBody;
    }

    public void setSeasonWinterBody(String seasonWinterBody) {
        this.seasonWinterBody = seasonWinterBody;
    }

    public String getSeasonWinterEnd() {
        return seasonWinterEnd;
    }

    public void setSeasonWinterEnd(String seasonWinterEnd) {
        this.seasonWinterEnd = seasonWinterEnd;
    }

    public String getSeasonWinterIcon() {
        return seasonWinterIcon;
    }

    public void setSeasonWinterIcon(String seasonWinterIcon) {
        this.seasonWinterIcon = seasonWinterIcon;
    }

    /**
     * The season text colour accessors cover slots 130 to 133.
     */
    public String getSeasonSpringTextColor() {
        return seasonSpringTextColor;
    }

    public void setSeasonSpringTextColor(String seasonSpringTextColor) {
        this.seasonSpringTextColor = seasonSpringTextColor;
    }

    public String getSeasonSummerTextColor() {
        return seasonSummerTextColor;
    }

    public void setSeasonSummerTextColor(String seasonSummerTextColor) {
        this.seasonSummerTextColor = seasonSummerTextColor;
    }

    public String getSeasonAutumnTextColor() {
        return seasonAutumnTextColor;
    }

    public void setSeasonAutumnTextColor(String seasonAutumnTextColor) {
        this.seasonAutumnTextColor = seasonAutumnTextColor;
    }

    public String getSeasonWinterTextColor() {
        return seasonWinterTextColor;
    }

    public void setSeasonWinterTextColor(String seasonWinterTextColor) {
        this.seasonWinterTextColor = seasonWinterTextColor;
    }

    /**
     * The mystical accessors cover slots 138 to 141. Their getters appear before the marquee
     * getters, while their fields come after the marquee fields.
     */
    public String getMysticalIconHead() {
        return mysticalIconHead;
    }

    public void setMysticalIconHead(String mysticalIconHead) {
        this.mysticalIconHead = mysticalIconHead;
    }

    public String getMysticalIconBody() {
        return mysticalIconBody;
    }

    public void setMysticalIconBody(String mysticalIconBody) {
        this.mysticalIconBody = mysticalIconBody;
    }

    public String getMysticalIconEnd() {
        return mysticalIconEnd;
    }

    public void setMysticalIconEnd(String mysticalIconEnd) {
        this.mysticalIconEnd = mysticalIconEnd;
    }

    public String getMysticalTextColor() {
        return mysticalTextColor;
    }

    public void setMysticalTextColor(String mysticalTextColor) {
        this.mysticalTextColor = mysticalTextColor;
    }

    /**
     * The marquee accessors cover slots 134 to 137.
     */
    public String getSeasonSpringMarquee() {
        return seasonSpringMarquee;
    }

    public void setSeasonSpringMarquee(String seasonSpringMarquee) {
        this.seasonSpringMarquee = seasonSpringMarquee;
    }

    public String getSeasonSummerMarquee() {
        return seasonSummerMarquee;
    }

    public void setSeasonSummerMarquee(String seasonSummerMarquee) {
        this.seasonSummerMarquee = seasonSummerMarquee;
    }

    public String getSeasonAutumnMarquee() {
        return seasonAutumnMarquee;
    }

    public void setSeasonAutumnMarquee(String seasonAutumnMarquee) {
        this.seasonAutumnMarquee = seasonAutumnMarquee;
    }

    public String getSeasonWinterMarquee() {
        return seasonWinterMarquee;
    }

    public void setSeasonWinterMarquee(String seasonWinterMarquee) {
        this.seasonWinterMarquee = seasonWinterMarquee;
    }

    /**
     * Returns 0 because no field holds a file descriptor; all 155 fields are Strings, so no
     * special content flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 155 Strings in declaration order and ignores flags. Parcel.writeString accepts
     * null and readString gives null back, so unset fields round-trip as null without special
     * handling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot 1. Every line from here to the end must keep the same position as the matching read
        // in the Parcel constructor. Because every slot is a String, a swap does not fail: it
        // silently puts values into the wrong fields.
        dest.writeString(this.elpId);
        dest.writeString(this.minDate);
        dest.writeString(this.maxDate);
        dest.writeString(this.frameHead);
        dest.writeString(this.bgiActionPower);
        dest.writeString(this.icoReturn);
        dest.writeString(this.bgiCalendar);
        dest.writeString(this.bgiLetterHead);
        dest.writeString(this.bgiLetterBody);
        dest.writeString(this.bgiLetterEnd);
        dest.writeString(this.frameEventBgi);
        // Slots 12 and 13, the left and right light icons, are written in declaration order.
        dest.writeString(this.icoAleftLight);
        dest.writeString(this.icoArightLight);
        dest.writeString(this.icoDialog);
        dest.writeString(this.bgiNpcNameplateHead);
        dest.writeString(this.bgiNpcNameplateBody);
        dest.writeString(this.bgiNpcNameplateEnd);
        dest.writeString(this.bgiNpcDialogHead);
        dest.writeString(this.bgiNpcDialogBody);
        dest.writeString(this.bgiNpcDialogEnd);
        dest.writeString(this.bgiRoleNameplateHead);
        dest.writeString(this.bgiRoleNameplateBody);
        dest.writeString(this.bgiRoleNameplateEnd);
        dest.writeString(this.bgiRoleDialogHead);
        dest.writeString(this.bgiRoleDialogBody);
        dest.writeString(this.bgiRoleDialogEnd);
        dest.writeString(this.btnEventNormal);
        dest.writeString(this.btnEventClick);
        dest.writeString(this.btnEventSelected);
        // The Long event buttons are written at slots 30 and 31, directly after btnEventSelected,
        // matching their declaration.
        dest.writeString(this.btnEventLongNormal);
        dest.writeString(this.btnEventLongClick);
        dest.writeString(this.btnDialogNormal);
        dest.writeString(this.btnDialogEventClick);
        dest.writeString(this.btnDialogEventSelected);
        dest.writeString(this.btnDialogLongNormal);
        dest.writeString(this.btnDialogLongClick);
        dest.writeString(this.btnMultipleVerifyLight);
        dest.writeString(this.btnMultipleVerifyGray);
        dest.writeString(this.bgiEventOptionPropertyData);
        dest.writeString(this.bgiEventAllPropertyData);
        dest.writeString(this.bgiDialogOptionPropertyData);
        dest.writeString(this.bgiDialogAllPropertyData);
        dest.writeString(this.bgiAtmosphere);
        dest.writeString(this.actionPowerColor);
        dest.writeString(this.mainTextColor);
        dest.writeString(this.assTextColor);
        dest.writeString(this.otherTextColor);
        dest.writeString(this.examThemeTextColor);
        dest.writeString(this.examResultDecorate);
        dest.writeString(this.examQuestionBoard);
        dest.writeString(this.examScheduleBgi);
        dest.writeString(this.examMultipleSelected);
        dest.writeString(this.examSingleSelected);
        dest.writeString(this.sectionReturnIcon);
        // Slots 55 to 64 hold schedules 1 to 10, in order.
        dest.writeString(this.sectionExploreSchedule1);
        dest.writeString(this.sectionExploreSchedule2);
        dest.writeString(this.sectionExploreSchedule3);
        dest.writeString(this.sectionExploreSchedule4);
        dest.writeString(this.sectionExploreSchedule5);
        dest.writeString(this.sectionExploreSchedule6);
        dest.writeString(this.sectionExploreSchedule7);
        dest.writeString(this.sectionExploreSchedule8);
        dest.writeString(this.sectionExploreSchedule9);
        dest.writeString(this.sectionExploreSchedule10);
        // Slot 65. Schedule 0 is written after schedule 10, and the constructor reads it at the
        // same position.
        dest.writeString(this.sectionExploreSchedule0);
        dest.writeString(this.sectionCommon);
        dest.writeString(this.sectionRewardGrey);
        dest.writeString(this.sectionRewardBright);
        dest.writeString(this.sectionDetailButton1);
        dest.writeString(this.sectionDetailButton2);
        dest.writeString(this.sectionDetailBgi);
        // sectionPageBgi at slot 72 is written before sectionMap at slot 73, as declared.
        dest.writeString(this.sectionPageBgi);
        dest.writeString(this.sectionMap);
        dest.writeString(this.npcButtonNormal);
        dest.writeString(this.npcButtonClick);
        dest.writeString(this.npcFrameBgi);
        dest.writeString(this.npcPanelBgi);
        dest.writeString(this.npcOrderDown);
        dest.writeString(this.npcOrder);
        dest.writeString(this.npcGradeBgi);
        dest.writeString(this.npcDetailButtonNormal);
        dest.writeString(this.npcDetailButtonClick);
        dest.writeString(this.inviteNpcBgiUnableChoose);
        dest.writeString(this.inviteNpcBgiNormal);
        dest.writeString(this.inviteNpcBgiClick);
        dest.writeString(this.propertyColorBlue);
        dest.writeString(this.propertyColorGrey);
        dest.writeString(this.propertyColorPink);
        dest.writeString(this.workSelectClick);
        dest.writeString(this.workBgiPresent);
        dest.writeString(this.workBgiGrey);
        dest.writeString(this.workBgiOther);
        dest.writeString(this.workButtonPink);
        dest.writeString(this.workButtonGray);
        dest.writeString(this.interestButtonBlue);
        // Slots 96, 97 and 98 are written Head, End, Body. The constructor reads them in that same
        // order.
        dest.writeString(this.workDetailBgiHead);
        dest.writeString(this.workDetailBgiEnd);
        dest.writeString(this.workDetailBgiBody);
        dest.writeString(this.workDetailScheduleBgi);
        dest.writeString(this.workDetailScheduleShadow);
        // Slots 101, 102 and 103 are written Body, Head, End, as declared.
        dest.writeString(this.workListBgiBody);
        dest.writeString(this.workListBgiHead);
        dest.writeString(this.workListBgiEnd);
        dest.writeString(this.workDetailNpcHeadGrey);
        dest.writeString(this.workDetailNpcHeadNormal);
        dest.writeString(this.seasonSummaryPresentWork);
        dest.writeString(this.seasonSummaryMoneyIcon);
        dest.writeString(this.seasonSummaryBgiHead);
        dest.writeString(this.seasonSummaryBgiBody);
        dest.writeString(this.seasonSummaryBgiEnd);
        dest.writeString(this.seasonSummaryTableColora);
        dest.writeString(this.seasonSummaryTableColorb);
        dest.writeString(this.seasonSummaryTableColorFrame);
        dest.writeString(this.seasonSpringHead);
        dest.writeString(this.seasonSpringBody);
        dest.writeString(this.seasonSpringEnd);
        dest.writeString(this.seasonSpringIcon);
        dest.writeString(this.seasonSummerHead);
        // Slot 119 is written from the field spelled seasonSummmerBody, and the constructor reads
        // into the same field.
        dest.writeString(this.seasonSummmerBody);
        dest.writeString(this.seasonSummerEnd);
        dest.writeString(this.seasonSummerIcon);
        dest.writeString(this.seasonAutumnHead);
        dest.writeString(this.seasonAutumnBody);
        dest.writeString(this.seasonAutumnEnd);
        dest.writeString(this.seasonAutumnIcon);
        dest.writeString(this.seasonWinterHead);
        dest.writeString(this.seasonWinterBody);
        dest.writeString(this.seasonWinterEnd);
        dest.writeString(this.seasonWinterIcon);
        dest.writeString(this.seasonSpringTextColor);
        dest.writeString(this.seasonSummerTextColor);
        dest.writeString(this.seasonAutumnTextColor);
        dest.writeString(this.seasonWinterTextColor);
        // The marquee slots 134 to 137 come before the mystical slots 138 to 141, following field
        // order rather than accessor order.
        dest.writeString(this.seasonSpringMarquee);
        dest.writeString(this.seasonSummerMarquee);
        dest.writeString(this.seasonAutumnMarquee);
        dest.writeString(this.seasonWinterMarquee);
        dest.writeString(this.mysticalIconHead);
        dest.writeString(this.mysticalIconBody);
        dest.writeString(this.mysticalIconEnd);
        dest.writeString(this.mysticalTextColor);
        dest.writeString(this.btnSeasonNormal);
        dest.writeString(this.btnSeasonGray);
        dest.writeString(this.seasonSettleExclamationPoint);
        dest.writeString(this.bgiTalentHead);
        dest.writeString(this.bgiTalentEnd);
        dest.writeString(this.bgiTalentBody);
        dest.writeString(this.talentPunctuateAdd);
        dest.writeString(this.talentPunctuateSub);
        dest.writeString(this.talentPunctuateAddGray);
        dest.writeString(this.talentPunctuateSubGray);
        // The last four writes are slots 152 to 155. Any new field belongs after these here and
        // after the matching reads at the end of the Parcel constructor.
        dest.writeString(this.personAttentionPanel);
        dest.writeString(this.personHeadImg);
        dest.writeString(this.personLikeChoosed);
        dest.writeString(this.personLikeNotChoose);
    }

    /**
     * The no-arg constructor leaves all 155 fields null. Callers fill it through the setters, and
     * it can be parcelled at once since null Strings are allowed.
     */
    public LoginConfigEventLetterPapers() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at slot 1, reading exactly 155 Strings in the
     * order writeToParcel wrote them. It is protected, and CREATOR is its caller in this class.
     */
    protected LoginConfigEventLetterPapers(Parcel in) {
        // Slot 1. Each read from here to slot 155 must line up one to one with the writes in
        // writeToParcel.
        this.elpId = in.readString();
        this.minDate = in.readString();
        this.maxDate = in.readString();
        this.frameHead = in.readString();
        this.bgiActionPower = in.readString();
        this.icoReturn = in.readString();
        this.bgiCalendar = in.readString();
        this.bgiLetterHead = in.readString();
        this.bgiLetterBody = in.readString();
        this.bgiLetterEnd = in.readString();
        this.frameEventBgi = in.readString();
        this.icoAleftLight = in.readString();
        this.icoArightLight = in.readString();
        this.icoDialog = in.readString();
        this.bgiNpcNameplateHead = in.readString();
        this.bgiNpcNameplateBody = in.readString();
        this.bgiNpcNameplateEnd = in.readString();
        this.bgiNpcDialogHead = in.readString();
        this.bgiNpcDialogBody = in.readString();
        this.bgiNpcDialogEnd = in.readString();
        this.bgiRoleNameplateHead = in.readString();
        this.bgiRoleNameplateBody = in.readString();
        this.bgiRoleNameplateEnd = in.readString();
        this.bgiRoleDialogHead = in.readString();
        this.bgiRoleDialogBody = in.readString();
        this.bgiRoleDialogEnd = in.readString();
        this.btnEventNormal = in.readString();
        this.btnEventClick = in.readString();
        this.btnEventSelected = in.readString();
        // Slots 30 and 31 are read directly after btnEventSelected, mirroring the writes.
        this.btnEventLongNormal = in.readString();
        this.btnEventLongClick = in.readString();
        this.btnDialogNormal = in.readString();
        this.btnDialogEventClick = in.readString();
        this.btnDialogEventSelected = in.readString();
        this.btnDialogLongNormal = in.readString();
        this.btnDialogLongClick = in.readString();
        this.btnMultipleVerifyLight = in.readString();
        this.btnMultipleVerifyGray = in.readString();
        this.bgiEventOptionPropertyData = in.readString();
        this.bgiEventAllPropertyData = in.readString();
        this.bgiDialogOptionPropertyData = in.readString();
        this.bgiDialogAllPropertyData = in.readString();
        this.bgiAtmosphere = in.readString();
        this.actionPowerColor = in.readString();
        this.mainTextColor = in.readString();
        this.assTextColor = in.readString();
        this.otherTextColor = in.readString();
        this.examThemeTextColor = in.readString();
        this.examResultDecorate = in.readString();
        this.examQuestionBoard = in.readString();
        this.examScheduleBgi = in.readString();
        this.examMultipleSelected = in.readString();
        this.examSingleSelected = in.readString();
        this.sectionReturnIcon = in.readString();
        // Slots 55 to 64 are read for schedules 1 to 10.
        this.sectionExploreSchedule1 = in.readString();
        this.sectionExploreSchedule2 = in.readString();
        this.sectionExploreSchedule3 = in.readString();
        this.sectionExploreSchedule4 = in.readString();
        this.sectionExploreSchedule5 = in.readString();
        this.sectionExploreSchedule6 = in.readString();
        this.sectionExploreSchedule7 = in.readString();
        this.sectionExploreSchedule8 = in.readString();
        this.sectionExploreSchedule9 = in.readString();
        this.sectionExploreSchedule10 = in.readString();
        // Slot 65 is read into schedule 0 after schedule 10, matching the write order.
        this.sectionExploreSchedule0 = in.readString();
        this.sectionCommon = in.readString();
        this.sectionRewardGrey = in.readString();
        this.sectionRewardBright = in.readString();
        this.sectionDetailButton1 = in.readString();
        this.sectionDetailButton2 = in.readString();
        this.sectionDetailBgi = in.readString();
        // Slot 72 is read into sectionPageBgi before slot 73 is read into sectionMap.
        this.sectionPageBgi = in.readString();
        this.sectionMap = in.readString();
        this.npcButtonNormal = in.readString();
        this.npcButtonClick = in.readString();
        this.npcFrameBgi = in.readString();
        this.npcPanelBgi = in.readString();
        this.npcOrderDown = in.readString();
        this.npcOrder = in.readString();
        this.npcGradeBgi = in.readString();
        this.npcDetailButtonNormal = in.readString();
        this.npcDetailButtonClick = in.readString();
        this.inviteNpcBgiUnableChoose = in.readString();
        this.inviteNpcBgiNormal = in.readString();
        this.inviteNpcBgiClick = in.readString();
        this.propertyColorBlue = in.readString();
        this.propertyColorGrey = in.readString();
        this.propertyColorPink = in.readString();
        this.workSelectClick = in.readString();
        this.workBgiPresent = in.readString();
        this.workBgiGrey = in.readString();
        this.workBgiOther = in.readString();
        this.workButtonPink = in.readString();
        this.workButtonGray = in.readString();
        this.interestButtonBlue = in.readString();
        // Slots 96, 97 and 98 are read Head, End, Body, matching the write order.
        this.workDetailBgiHead = in.readString();
        this.workDetailBgiEnd = in.readString();
        this.workDetailBgiBody = in.readString();
        this.workDetailScheduleBgi = in.readString();
        this.workDetailScheduleShadow = in.readString();
        // Slots 101, 102 and 103 are read Body, Head, End, matching the write order.
        this.workListBgiBody = in.readString();
        this.workListBgiHead = in.readString();
        this.workListBgiEnd = in.readString();
        this.workDetailNpcHeadGrey = in.readString();
        this.workDetailNpcHeadNormal = in.readString();
        this.seasonSummaryPresentWork = in.readString();
        this.seasonSummaryMoneyIcon = in.readString();
        this.seasonSummaryBgiHead = in.readString();
        this.seasonSummaryBgiBody = in.readString();
        this.seasonSummaryBgiEnd = in.readString();
        this.seasonSummaryTableColora = in.readString();
        this.seasonSummaryTableColorb = in.readString();
        this.seasonSummaryTableColorFrame = in.readString();
        this.seasonSpringHead = in.readString();
        this.seasonSpringBody = in.readString();
        this.seasonSpringEnd = in.readString();
        this.seasonSpringIcon = in.readString();
        this.seasonSummerHead = in.readString();
        // Slot 119 is read into seasonSummmerBody.
        this.seasonSummmerBody = in.readString();
        this.seasonSummerEnd = in.readString();
        this.seasonSummerIcon = in.readString();
        this.seasonAutumnHead = in.readString();
        this.seasonAutumnBody = in.readString();
        this.seasonAutumnEnd = in.readString();
        this.seasonAutumnIcon = in.readString();
        this.seasonWinterHead = in.readString();
        this.seasonWinterBody = in.readString();
        this.seasonWinterEnd = in.readString();
        this.seasonWinterIcon = in.readString();
        this.seasonSpringTextColor = in.readString();
        this.seasonSummerTextColor = in.readString();
        this.seasonAutumnTextColor = in.readString();
        this.seasonWinterTextColor = in.readString();
        // The marquee slots 134 to 137 are read before the mystical slots 138 to 141, mirroring
        // writeToParcel.
        this.seasonSpringMarquee = in.readString();
        this.seasonSummerMarquee = in.readString();
        this.seasonAutumnMarquee = in.readString();
        this.seasonWinterMarquee = in.readString();
        this.mysticalIconHead = in.readString();
        this.mysticalIconBody = in.readString();
        this.mysticalIconEnd = in.readString();
        this.mysticalTextColor = in.readString();
        this.btnSeasonNormal = in.readString();
        this.btnSeasonGray = in.readString();
        this.seasonSettleExclamationPoint = in.readString();
        this.bgiTalentHead = in.readString();
        this.bgiTalentEnd = in.readString();
        this.bgiTalentBody = in.readString();
        this.talentPunctuateAdd = in.readString();
        this.talentPunctuateSub = in.readString();
        this.talentPunctuateAddGray = in.readString();
        this.talentPunctuateSubGray = in.readString();
        // The final four reads fill slots 152 to 155. After this, the Parcel has consumed exactly
        // what writeToParcel produced.
        this.personAttentionPanel = in.readString();
        this.personHeadImg = in.readString();
        this.personLikeChoosed = in.readString();
        this.personLikeNotChoose = in.readString();
    }

    /**
     * Android unmarshalling requires a public static final field named CREATOR of type
     * Parcelable.Creator. Renaming it, or making it non-static, stops the platform from rebuilding
     * this class from a Parcel.
     */
    public static final Creator<LoginConfigEventLetterPapers> CREATOR = new Creator<LoginConfigEventLetterPapers>() {
        @Override
        public LoginConfigEventLetterPapers createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor. The platform passes the source
            // positioned at this object's first string, so the 155 reads start at slot 1.
            return new LoginConfigEventLetterPapers(source);
        }

        @Override
        public LoginConfigEventLetterPapers[] newArray(int size) {
            // Returns an array of the requested length whose entries are all null. The platform
            // fills it element by element through createFromParcel.
            return new LoginConfigEventLetterPapers[size];
        }
    };
}
