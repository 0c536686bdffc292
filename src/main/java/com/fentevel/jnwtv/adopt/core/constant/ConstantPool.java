/*
 * Holds app-wide constants: a channel key name, launch timings, and a captcha countdown of 60000
 * milliseconds.
 */
package com.fentevel.jnwtv.adopt.core.constant;

public class ConstantPool {
	/** 渠道名字 */
	public static final String CHANNEL_NAME = "UMENG_CHANNEL";
	/** 启动加载页动画时间 */
	public static final int LAUNCH_ANIMATION_TIME = 2000;
	/** 启动最小耗时 */
	public static final long LAUNCHTIME = 3500;
	/** 验证码倒计时 */
	public static final int CAPTCHATIME = 60*1000;//1分
}
