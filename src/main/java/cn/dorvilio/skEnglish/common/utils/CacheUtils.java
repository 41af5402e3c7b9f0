package cn.dorvilio.skEnglish.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值缓存：内存中保存一份，可序列化的对象同时写入磁盘（根目录/URL/键名），重启后仍能读取
 */
public class CacheUtils {
    private static final String TAG = CacheUtils.class.getName();
    private static CacheUtils instance;

    public enum CacheMode {
        //只在内存中缓存
        CACHE_MEMORY,
        //内存和磁盘都缓存
        CACHE_MAX
    }

    private final Map<String, Object> memory = new HashMap<>();
    private CacheMode mode = CacheMode.CACHE_MEMORY;
    private String rootDir;
    private String url = "";

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    public synchronized void init(CacheMode mode, String rootDir) {
        this.mode = mode;
        this.rootDir = rootDir;
    }

    /**
     * 设置缓存的子目录，切换目录时清空内存中的缓存
     */
    public synchronized void setURL(String url) {
        this.url = url;
        memory.clear();
    }

    public synchronized void saveCache(String key, Object value) {
        memory.put(key, value);
        File file = cacheFile(key);
        if (file == null || !(value instanceof Serializable)) {
            return;
        }
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.e(TAG, "saveCache " + key, e);
        }
    }

    public synchronized Object loadCache(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = cacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            Log.e(TAG, "loadCache " + key, e);
            return null;
        }
    }

    public synchronized void removeCache(String key) {
        memory.remove(key);
        File file = cacheFile(key);
        if (file != null) {
            file.delete();
        }
    }

    private File cacheFile(String key) {
        if (mode != CacheMode.CACHE_MAX || rootDir == null) {
            return null;
        }
        return new File(new File(rootDir, url), key);
    }
}
