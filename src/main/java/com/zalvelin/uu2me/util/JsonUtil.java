/*
 * Shared Gson wrapper: one instance parses beans and serialises maps, and a parse failure is
 * logged and turned into null instead of being thrown.
 */
package com.zalvelin.uu2me.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * JSON工具（Gson）：JSON键对应字段名，私有字段和非静态内部类都能填
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Returns null for null, "" or text that is not JSON of this shape.
	 */
	public static <T> T parseJsonToBean(String json, Class<T> cls) {
		try {
			// Only JsonParseException is caught; Gson's syntax and type errors extend it.
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			LogUtil.e("parseJsonToBean " + cls.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Null values are left out of the JSON.
	 */
	public static String parseMapToJson(Map<String, ?> map) {
		return gson.toJson(map);
	}
}
