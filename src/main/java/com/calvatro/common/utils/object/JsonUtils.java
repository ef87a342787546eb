package com.calvatro.common.utils.object;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /**
     * With List.class the result is a list of JSONObject.
     */
    public static <T> T JsonStringToObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
