package com.garvafen.dragon.battle.tools;

import com.garvafen.dragon.battle.logic.JsonUtility;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Lookups on battle JSON. Objects and arrays come back null when the key is absent or holds JSON
 * null; values fall back to the default then, and also when the object itself is null.
 */
public class GsonTools {

	public static JsonObject parseJsonObject(String json) {
		// Throws if the text is not valid JSON or its top level is not an object.
		return JsonParser.parseString(json).getAsJsonObject();
	}

	public static JsonArray parseJsonArray(List<Integer> values) {
		JsonArray array = new JsonArray();
		for (Integer value : values) {
			// A null element goes in as JSON null; a null list throws.
			array.add(value);
		}
		return array;
	}

	public static JsonObject getJsonObject(JsonObject obj, String key) {
		// A key holding something other than an object throws instead of giving null.
		return JsonUtility.isJsonNull(obj, key) ? null : obj.getAsJsonObject(key);
	}

	public static JsonArray getJsonArray(JsonObject obj, String key) {
		return JsonUtility.isJsonNull(obj, key) ? null : obj.getAsJsonArray(key);
	}

	public static int getIntValue(JsonObject obj, String key, int def) {
		return obj == null ? def : JsonUtility.intFromJson(obj, key, def);
	}

	public static long getLongValue(JsonObject obj, String key, long def) {
		// A present value that is not a number throws rather than giving def.
		return obj == null || JsonUtility.isJsonNull(obj, key) ? def : obj.get(key).getAsLong();
	}

	public static float getFloatValue(JsonObject obj, String key, float def) {
		return obj == null || JsonUtility.isJsonNull(obj, key) ? def : obj.get(key).getAsFloat();
	}

	public static String getStringValue(JsonObject obj, String key, String def) {
		return obj == null || JsonUtility.isJsonNull(obj, key) ? def : obj.get(key).getAsString();
	}
}
