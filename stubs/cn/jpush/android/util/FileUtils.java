// Stand-in for the JPush SDK's FileUtils: the SDK's files live in the app's files directory.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static void writeString(String path, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            IoUtils.close(out);
        }
    }
}
