/*
 * Unpacks downloaded zip archives into the app's private files directory. install unzips a stream
 * into getRootDir and passes on the outcome. unzip writes each entry under the target directory
 * and skips entries that would resolve outside it. DownloadManager.proxyFile looks up extracted
 * files in the same directory.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 备注:必要配置
 */
public class Environment {
    //路径的名称
    private static final String APP_NAME = "adopt";

    /**
     * The callback may be null. The outcome comes from unzip's callback, not from the return
     * value.
     */
    public static void install(InputStream inputStream, Context context, ICallBack callBack) throws IOException {

        unzip(inputStream, getRootDir(context), new UnzipCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (callBack != null)
                    callBack.onResult(isSuccess);
            }
        });
    }

    public interface ICallBack {
        void onResult(boolean isSuccess);
    }

    /**
     * 文件路径
     */
    public static File getRootDir(Context context) {

        // This is both the extraction target and the lookup root used by proxyFile.
        return context.getFilesDir();
    }

    private static File mkdirsIfNotExist(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static void unzip(InputStream input, File output, UnzipCallback unzipCallback) {
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(input);
            ZipEntry zipEntry;
            String szName = "";
            // The trailing separator stops a sibling such as "files2" from passing the prefix test
            // for "files".
            String outputRoot = output.getCanonicalPath() + File.separator;

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                // 跳过解压到目标目录之外的条目
                if (!new File(output + File.separator + szName).getCanonicalPath().startsWith(outputRoot)) {
                    // For example, an entry named "../x" resolves above the target directory and
                    // is skipped.
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    File folder = new File(output + File.separator + szName);
                    // mkdirs also creates parent directories the archive has no entries for.
                    folder.mkdirs();
                } else {

                    int size = 0;
                    byte[] buffer = new byte[1024];
                    // An existing file at the same path is overwritten; missing parent directories
                    // are created first.
                    mkdirsIfNotExist(new File(output + File.separator + szName).getParentFile());
                    FileOutputStream fout = new FileOutputStream(output + File.separator + szName);
                    try {
                        // The entry is copied in chunks of at most 1024 bytes; read returns -1 at
                        // the end of the current entry.
                        while ((size = inZip.read(buffer, 0, buffer.length)) != -1) {
                            fout.write(buffer, 0, size);

                            fout.flush();
                        }
                        inZip.closeEntry();
                    } finally {
                        // The output file is closed even if a read or write fails partway through.
                        fout.close();
                    }
                }
            }
            // Success is reported only after every entry has been processed.
            if (unzipCallback != null) {

                unzipCallback.onResult(true);

            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException stops extraction. Files already written stay in place, and false is
            // reported.
            if (unzipCallback != null) {

                unzipCallback.onResult(false);

            }
        } finally{
            if(inZip!=null){
                try{
                    // Closing the ZipInputStream also closes the input stream the caller passed
                    // in.
                    inZip.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public static interface UnzipCallback {

        void onResult(boolean isSuccess);

    }
}
