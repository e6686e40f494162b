/*
 * Reads optional keys from a Gson JSON object, treating an absent key and an explicit JSON null
 * the same way.
 */
package com.garvafen.dragon.battle.logic;

import com.google.gson.JsonElement;

public class JsonUtility {
	public static int intFromJson(JsonElement json, String key, int def) {
		// getAsJsonObject throws if json is not an object.
		JsonElement elem = json.getAsJsonObject().get(key);
		if (null != elem && !elem.isJsonNull()) {
			// getAsInt throws when the value is not numeric.
			return elem.getAsInt();
		}
		return def;
	}
	
	public static boolean isJsonNull(JsonElement json, String key) {
		JsonElement elem = json.getAsJsonObject().get(key);
		if ((null != elem) && (!elem.isJsonNull())) {
			return false;
		}
		return true;
	}
}
