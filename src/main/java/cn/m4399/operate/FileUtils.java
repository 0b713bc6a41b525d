package cn.m4399.operate;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error("cannot create %s", path);
        }
    }

    /**
     * Makes the file readable by other apps (the package installer).
     */
    public static void makeAccessible(String path) {
        new File(path).setReadable(true, false);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Creates the file and its folders; true when the file exists afterwards.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
