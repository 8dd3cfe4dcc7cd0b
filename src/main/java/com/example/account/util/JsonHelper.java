/*
 * Flattens a JSON object into a string map with fastjson. Each value is stored through toString,
 * so numbers become text, nested objects and arrays arrive as their JSON text, and JSON nulls stay
 * null.
 */
package com.example.account.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON对象转Map
 */
public class JsonHelper {

	public static Map<String, String> toMap(String json) throws JSONException {
		JSONObject jsonObject = JSON.parseObject(json);
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
			map.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
		}
		return map;
	}
}
