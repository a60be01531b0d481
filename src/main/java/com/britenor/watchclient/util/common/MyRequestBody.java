/*
 * Serializes a map to JSON with fastjson and wraps it as an OkHttp request body typed as UTF-8
 * application/json.
 */
package com.britenor.watchclient.util.common;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyRequestBody {
    public static RequestBody buildRequestBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
    }
}
