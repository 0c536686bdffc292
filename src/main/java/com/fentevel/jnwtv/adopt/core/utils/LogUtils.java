/*
 * Static logging entry points with plain and tagged overloads for info, debug, warning, error and
 * JSON output; every body is empty, so calls have no effect whatever tag or message is passed.
 */
package com.fentevel.jnwtv.adopt.core.utils;

public class LogUtils {

    private static final boolean DEBUG = false;

    public static void i(String msg) {
    }

    public static void i(String TAG, String msg) {
    }

    public static void d(String msg) {
    }

    public static void d(String TAG, String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String TAG, String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String TAG, String msg) {
    }

    public static void json(String msg) {
    }

    public static void json(String TAG, String msg) {
    }

}
