/*
 * Small stand-in for the Matisse image picker, written from this app's calls, with only the member
 * the app calls: obtainResult reads the picked Uri(s) from a system picker's result Intent.
 */
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        // 多选时结果在 ClipData 里，单选时在 getData()
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                result.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }
}
