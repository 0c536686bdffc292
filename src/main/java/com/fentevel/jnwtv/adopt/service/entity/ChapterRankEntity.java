/*
 * Bean for one ranking row whose ten fields are all Strings, including counts, rank and age,
 * passed through getters and setters unchanged. Any arithmetic or ordering on these values needs
 * parsing first.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 三级页面 排行列表实体
 */
public class ChapterRankEntity {
    private String uriId;
    private String roleNick;//角色昵称
    private String constellation;//角色星座
    private String roleBirthDay;//生日
    private String stageDt;//章节时间
    /**
     * This is a String here but an int in ChapterMapSectionsEntity, so the two need converting
     * before comparison; progress reads e.g. "3" of sectionEventCnt "12".
     */
    private String findEventCnt;//已解锁事件数
    private String sectionEventCnt;//总事件数
    /**
     * Compared as strings, "10" sorts before "9", so ordering rows by rankNo needs
     * Integer.parseInt or similar.
     */
    private String rankNo;//排名
    private String roleHeadImg;//头像地址
    /**
     * roleAge is stored as given and is not derived from roleBirthDay in this class.
     */
    private String roleAge;//年龄

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getRoleNick() {
        return roleNick;
    }

    public void setRoleNick(String roleNick) {
        this.roleNick = roleNick;
    }

    public String getRoleBirthDay() {
        return roleBirthDay;
    }

    public void setRoleBirthDay(String roleBirthDay) {
        this.roleBirthDay = roleBirthDay;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getStageDt() {
        return stageDt;
    }

    public void setStageDt(String stageDt) {
        this.stageDt = stageDt;
    }

    public String getFindEventCnt() {
        return findEventCnt;
    }

    public void setFindEventCnt(String findEventCnt) {
        this.findEventCnt = findEventCnt;
    }

    public String getSectionEventCnt() {
        return sectionEventCnt;
    }

    public void setSectionEventCnt(String sectionEventCnt) {
        this.sectionEventCnt = sectionEventCnt;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public String getRoleHeadImg() {
        return roleHeadImg;
    }

    public void setRoleHeadImg(String roleHeadImg) {
        this.roleHeadImg = roleHeadImg;
    }

    public String getRoleAge() {
        return roleAge;
    }

    public void setRoleAge(String roleAge) {
        this.roleAge = roleAge;
    }
}
