// Stand-in for Trinea's android-common FileUtils (cn.trinea.android.common.util).
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {
    /** deletes the file, or the directory with everything in it; true when nothing is left at path */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return true;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        return file.delete() || !file.exists();
    }
}
