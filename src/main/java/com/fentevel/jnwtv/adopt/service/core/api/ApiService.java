package com.fentevel.jnwtv.adopt.service.core.api;

import com.fentevel.jnwtv.adopt.service.core.gsonfactory.entity.PostMap;
import com.fentevel.jnwtv.adopt.service.entity.BeanEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterMapEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterRankListEntity;
import com.fentevel.jnwtv.adopt.service.entity.ExamAnswerEntity;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;
import com.fentevel.jnwtv.adopt.service.entity.HandinEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.MarqueeListEntity;
import com.fentevel.jnwtv.adopt.service.entity.NpcDetailsEntity;
import com.fentevel.jnwtv.adopt.service.entity.QiniuTokenEntity;
import com.fentevel.jnwtv.adopt.service.entity.ResourceEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionWorksEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserDataEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleResponseEntity;
import com.fentevel.jnwtv.adopt.service.entity.VersionInfoEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every form-encoded call posts its fields from a string map and returns a Flowable of BeanEntity
 * wrapping the typed result. Paths are relative to the service URL in NetworkUtil, so a leading
 * slash would replace the base path.
 */
public interface ApiService {

    /**
     * 发送验证码
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("mobilecode/send")
    Flowable<BeanEntity<Object>> sendCaptcha(@FieldMap Map<String, String> params);

    /**
     * 验证码注册
     *
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("login/registerbyphonenumber")
    Flowable<BeanEntity<UserDataEntity>> registerByPhoneNumber(@FieldMap Map<String, String> params);

    /**
     * 密码登录
     *
     * @param params 参数
     * @return 用户数据
     */
    @FormUrlEncoded
    @POST("login/phone")
    Flowable<BeanEntity<UserDataEntity>> login(@FieldMap Map<String, String> params);

    /**
     * 重置密码
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("user/resetpwd")
    Flowable<BeanEntity<Object>> resetPwd(@FieldMap Map<String, String> params);

    /**
     * 保存角色信息
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("role/savebaseinfo")
    Flowable<BeanEntity<UserRoleResponseEntity>> saveRoleInfo(@FieldMap Map<String, String> params);

    /**
     * 确认角色信息
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("role/makesure")
    Flowable<BeanEntity<Object>> makesure(@FieldMap Map<String, String> params);

    /**
     * 刷新属性
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("role/refreshproperty")
    Flowable<BeanEntity<UserRoleResponseEntity>> refreshProperty(@FieldMap Map<String, String> params);

    /**
     * 获取副本资源
     *
     * @param params 参数
     * @return 副本资源
     */
    @FormUrlEncoded
    @POST("section/resource")
    Flowable<BeanEntity<ResourceEntity>> resource(@FieldMap Map<String, String> params);

    /**
     * 副本通关排行列表
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("section/completerank")
    Flowable<BeanEntity<ChapterRankListEntity>> chapterRank(@FieldMap Map<String, String> params);

    /**
     * 求解答案
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("exam/answer")
    Flowable<BeanEntity<ExamAnswerEntity>> answerExam(@FieldMap Map<String, String> params);

    /**
     * 提交答案
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("exam/handin")
    Flowable<BeanEntity<HandinEntity>> handin(@FieldMap Map<String, String> params);

    /**
     * 副本信息
     *
     * @param params 参数
     * @return 副本信息
     */
    @FormUrlEncoded
    @POST("section/all")
    Flowable<BeanEntity<ChapterMapEntity>> chapterMap(@FieldMap Map<String, String> params);

    /**
     * 副本npc信息
     *
     * @param params 参数
     * @return 副本npc信息
     */
    @FormUrlEncoded
    @POST("section/npcs")
    Flowable<BeanEntity<ChapterNpcEntity>> chapterNpc(@FieldMap Map<String, String> params);

    /**
     * npc信息
     *
     * @param params 参数
     * @return npc信息
     */
    @FormUrlEncoded
    @POST("section/npcinfo")
    Flowable<BeanEntity<NpcDetailsEntity>> npcinfo(@FieldMap Map<String, String> params);

    /**
     * 解封npc
     *
     * @param params 参数
     * @return 是否成功
     */
    @FormUrlEncoded
    @POST("section/npcunlock")
    Flowable<BeanEntity<Object>> npcunlock(@FieldMap Map<String, String> params);

    /**
     * 与npc提交答案
     *
     * @param params 参数
     * @return 是否成功
     */
    @FormUrlEncoded
    @POST("npcinteract/answer")
    Flowable<BeanEntity<Object>> npcinteractAnswer(@FieldMap Map<String, String> params);

    /**
     * 工作选择
     *
     * @param params 参数
     * @return 是否成功
     */
    @FormUrlEncoded
    @POST("work/choice")
    Flowable<BeanEntity<Object>> workChoice(@FieldMap Map<String, String> params);

    /**
     * 获取功绩列表
     *
     * @param params 参数
     * @return 功绩列表
     */
    @FormUrlEncoded
    @POST("work/list")
    Flowable<BeanEntity<SectionWorksEntity>> workList(@FieldMap Map<String, String> params);

    /**
     * 与规划师提交答案
     *
     * @param params 参数
     * @return 与规划师提交答案
     */
    @FormUrlEncoded
    @POST("event/answer")
    Flowable<BeanEntity<InfoEntity>> answer(@FieldMap Map<String, String> params);


    /**
     * 与规划师事件
     *
     * @param params 参数
     * @return 与规划师事件
     */
    @FormUrlEncoded
    @POST("event/info")
    Flowable<BeanEntity<InfoEntity>> info(@FieldMap Map<String, String> params);

    /**
     * 季末结算
     *
     * @param params 参数
     * @return 季末结算
     */
    @FormUrlEncoded
    @POST("role/closeseasonsettle")
    Flowable<BeanEntity<InfoEntity>> closeseasonsettle(@FieldMap Map<String, String> params);

    /**
     * 重生
     *
     * @param params 参数
     * @return 重生
     */
    @FormUrlEncoded
    @POST("role/rebirth")
    Flowable<BeanEntity<Object>> rebirth(@FieldMap Map<String, String> params);

    /**
     * 重新分配天赋点
     *
     * @param params 参数
     * @return 重新分配天赋点
     */
    @FormUrlEncoded
    @POST("role/redistributetalent")
    Flowable<BeanEntity<Object>> redistributetalent(@FieldMap Map<String, String> params);

    /**
     * 轮播信息列表
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("event/marquees")
    Flowable<BeanEntity<MarqueeListEntity>> marquees(@FieldMap Map<String, String> params);

    /**
     * 时间冲突
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("event/scheduleconflict")
    Flowable<BeanEntity<InfoEntity>> scheduleconflict(@FieldMap Map<String, String> params);

    /**
     * 穿越
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("test/transmigration")
    Flowable<BeanEntity<MarqueeListEntity>> transmigration(@FieldMap Map<String, String> params);

    /**
     * 获取天赋技能和爱好
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("role/getskillsandlikes")
    Flowable<BeanEntity<GetSkillsAndLikesEntity>> getskillsandlikes(@FieldMap Map<String, String> params);

    /**
     * 获取登陆板块的配置项
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("common/logincfg")
    Flowable<BeanEntity<LoginConfigEntity>> loginConfig(@FieldMap Map<String, String> params);

    /**
     * 取得七牛token
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("common/getqiniutoken")
    Flowable<BeanEntity<QiniuTokenEntity>> getQiniuToken(@FieldMap Map<String, String> params);

    /**
     * 取得app版本信息
     *
     * @param params 参数
     * @return 返回值
     */
    @FormUrlEncoded
    @POST("common/versioninfo")
    Flowable<BeanEntity<VersionInfoEntity>> getVersionInfo(@FieldMap Map<String, String> params);

    /**
     * This is the only call that is not form-encoded. Its PostMap body is written by
     * GsonTextConverterFactory's request converter, not sent as form fields.
     */
    @POST("requestbodytest")
    Flowable<BeanEntity<Object>> requestbodytest(@Body PostMap<String, String> body);
}
