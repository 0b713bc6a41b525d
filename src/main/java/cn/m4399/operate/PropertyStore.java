/*
 * Persists string pairs in a private app properties file, encoding keys and values with KeyCodec
 * on write and decoding values on read. Every read reloads the whole file, and every write loads
 * it, updates it and rewrites it, so nothing is cached apart from the File handle.
 */
package cn.m4399.operate;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

/**
 * Properties 文件存取器
 */
public class PropertyStore {
    private File file;

    public PropertyStore(Context context, String dir, String filename) {
        // file is null when it could not be created; reads then return nothing and writes are
        // dropped, because load and save catch the resulting exception.
        file = openFile(context.getApplicationContext(), dir, filename);
    }

    /**
     * 通过key获取一个属性
     */
    public String get(String key) {
        Properties properties = load();
        if (properties == null) {
            return null;
        }

        // The lookup uses the encoded key, and only the stored value is decoded; a missing key
        // gives null.
        String keyEncoded = KeyCodec.encode(key);
        key = properties.getProperty(keyEncoded);
        if (key != null) {
            return KeyCodec.decode(key);
        }
        return null;
    }

    /**
     * 通过key获取一个属性,value为null,返回spare的值
     */
    public String get(String key, String spare) {
        // The key parameter is reused to hold the decoded value, and spare is returned only when
        // that value is null.
        key = get(key);
        return key == null ? spare : key;
    }

    public void putAll(HashMap<String, String> map) {
        Set<String> set = map.keySet();

        HashMap<String, String> hashMap = new HashMap<String, String>();
        for (String key : set) {
            String value = map.get(key);
            // Entries are encoded into a fresh map first and then merged over the loaded file, so
            // the file is written only once.
            hashMap.put(KeyCodec.encode(key), KeyCodec.encode(value));
        }

        Properties pps = load();
        pps.putAll(hashMap);
        save(pps);
    }

    public void put(String key, String value) {
        Properties pps = load();
        key = KeyCodec.encode(key);
        value = KeyCodec.encode(value);

        pps.put(key, value);
        save(pps);
    }

    public void reset(String key) {
        // Reset stores an empty string under the key rather than removing the entry.
        put(key, "");
    }

    /**
     * 把文件转化为Properties对象
     */
    private Properties load() {
        Properties pps = new Properties();
        FileInputStream in = null;
        try {
            // A missing file gives an empty Properties. Read errors are printed, and whatever
            // loaded so far is returned, so callers never see an exception.
            if (!file.exists()) {
                return pps;
            }
            in = new FileInputStream(file);
            pps.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pps;
    }

    private File openFile(Context context, String dir, String filename) {
        File filesDir = context.getDir(dir, Context.MODE_PRIVATE);
        File file = new File(filesDir, filename);
        // An existing file is reused. Otherwise a new one is created, and if creation throws or
        // returns false the result is null.
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // 创建失败时返回 null
            }
            file = null;
        }
        return file;
    }

    private void save(Properties properties) {
        FileOutputStream out = null;
        try {
            // Nothing is written when the file no longer exists, so a deleted file is not
            // recreated here; otherwise store rewrites the whole file.
            if (!file.exists()) {
                return;
            }
            out = new FileOutputStream(file);
            properties.store(out, "");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
