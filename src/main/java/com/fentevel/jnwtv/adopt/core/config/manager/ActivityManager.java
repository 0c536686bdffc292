/*
 * Tracks open activities in one static stack so code can find, finish or clear them. Callers push
 * each new Activity with addActivity; currentActivity reads the most recently added one, and the
 * finish methods both remove entries and call finish on them.
 */
package com.fentevel.jnwtv.adopt.core.config.manager;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * <p>Description  : 管理Activity.</p>
 */
public class ActivityManager {
    private static ActivityManager sActivityManager;
    private static Stack<Activity> sStack;

    private ActivityManager() {
        // Instance methods are reached only through getInstance, so sStack is always set before
        // they use it.
        sStack = new Stack<>();
    }

    public static ActivityManager getInstance() {

        if (sActivityManager != null) {
            return sActivityManager;
        }

        sActivityManager = new ActivityManager();
        return sActivityManager;
    }

    /***
     * 将新建的Activity增加到堆栈中
     *
     * @param activity 新建Activity
     */
    public void addActivity(Activity activity) {
        sStack.add(activity);
    }

    /***
     * 获取当前最顶层的Activity
     *
     * @return 当前最顶层的Activity
     */
    public Activity currentActivity() {
        // Throws EmptyStackException when no activity has been added.
        return sStack.lastElement();
    }

    /***
     * 关闭指定activity
     *
     * @param activity activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            sStack.remove(activity);
            activity.finish();
        }
    }

    /***
     * 关闭所有 此类的 Activity
     *
     * @param clazz activity
     */
    public void finishActivity(Class<?> clazz) {
        // The iterator's remove lets entries be dropped during the loop without a
        // ConcurrentModificationException; matching is by exact class, so subclasses are not
        // finished.
        Iterator<Activity> iterator = sStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(clazz)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /***
     * 查询指定activity
     *
     * @param clazz activity
     * @return <T extends Activity>
     */
    public <T extends Activity> T searchActivity(Class<?> clazz) {
        for (Activity activity : sStack) {
            if (activity.getClass().equals(clazz)) {
                // Returns the first match from the bottom of the stack, meaning the earliest
                // added, or null when none matches.
                return (T) activity;
            }
        }
        return null;
    }

    /***
     * 结束所有Activity
     */
    public void finishAllActivity() {
        int size = sStack.size();

        for (int i = 0; i < size; i++) {
            if (null != sStack.get(i)) {
                sStack.get(i).finish();
            }
        }
        sStack.clear();
    }
}
