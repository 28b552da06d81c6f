// Stand-in for the game SDK framework that loads this plug-in: the params the host hands it.
package com.torlavio.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, String> values;

    public SDKParams(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
