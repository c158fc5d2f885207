/*
 * checkString rejects null, blank text and the literal "null", and stringToJson serializes any
 * object with a default Gson.
 */
package com.example.makeupproject.utils;

import com.google.gson.Gson;

public class StringUtils {

    /**
     * 字符串不为null、空白或"null"时返回true
     */
    public static boolean checkString(String str) {
        // The "null" test is exact and untrimmed, so " null " passes.
        return str != null && !"".equals(str.trim()) && !"null".equals(str);
    }

    /**
     * 对象转json
     */
    public static String stringToJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
