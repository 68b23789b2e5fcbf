/*
 * Stand-in for the platform's JSON helper (com.rentedex.ctp.util.json.JSONUtil): only the members
 * the engine calls, handing on to fastjson.
 */
package com.rentedex.ctp.util.json;

import com.alibaba.fastjson.JSON;

import org.apache.commons.lang3.StringUtils;

public class JSONUtil {

    private JSONUtil() {
    }

    public static String toJSONString(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * Null or blank text gives null.
     */
    public static <T> T parseJSONString(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }
}
