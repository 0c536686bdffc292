/*
 * Small stand-in for the Tiny compression library's FileCallback, written from this app's calls:
 * receives the compressed file's path, or null with the error when compression failed.
 */
package com.zxy.tiny.callback;

public interface FileCallback {

    void callback(boolean isSuccess, String outfile, Throwable t);
}
