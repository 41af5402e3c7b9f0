/*
 * Parses JSON text into a map with fastjson.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：json操作工厂类
 */

public class JsonFactory {
    /**
     * 将json文本转换为Map
     */
    public static Map<String, Object> getMap(String json) {
        // Null or empty input yields a new empty HashMap instead of a parse call.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, Object>();
        }
        return JSON.parseObject(json, Map.class);
    }
}
