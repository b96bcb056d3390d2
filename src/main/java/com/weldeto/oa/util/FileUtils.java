/*
 * Gives callers a file-system path for a Uri. A file Uri returns its own path directly. Any other
 * Uri is streamed through the context's ContentResolver into a new file in the cache dir, and that
 * file's absolute path is returned.
 */
package com.weldeto.oa.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image Uri into a local file path: a file Uri gives its own path, any other Uri is
 * copied into the cache dir. Returns null when the Uri cannot be read.
 */
public class FileUtils {

    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // getName keeps only the last part, so a segment that holds slashes still names a file
        // directly in the cache dir.
        String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
        // The millisecond prefix keeps two copies of the same name apart.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // The failure is only logged while LogUtil.debug is set; the caller just sees null.
            LogUtil.d("FileUtils", e.getMessage());
            return null;
        }
    }
}
