// Stand-in for AppGallery Connect Remote Configuration's ConfigValues, which is not served: a set of
// fetched key/value pairs.
package com.huawei.agconnect.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigValues {

    private final Map<String, String> values;

    public ConfigValues(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public boolean containKey(String key) {
        return values.containsKey(key);
    }

    public String getValueAsString(String key) {
        return values.get(key);
    }

    public Map<String, String> getMergedAll() {
        return values;
    }
}
