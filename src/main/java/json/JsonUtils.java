/*
 * Copies a JSONObject into a HashMap of optString values; a null object yields an empty map, and
 * keys whose opt value is null are left out.
 */
package json;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonUtils {

	public static HashMap toMap(JSONObject json) {
		HashMap map = new HashMap(10);
		if (json == null) return map;
		for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
			String key = keys.next();
			if (key != null) {
				Object value = json.opt(key);
				if (value != null) {
					value = json.optString(key);
					map.put(key, value);
				}
			}
		}
		return map;
	}

}
