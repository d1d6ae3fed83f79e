// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.*;

public abstract class FileConfiguration {
    protected Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) { return (String) get(path); }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /**
     * Stores a dotted path as one flat key; Bukkit nests sections.
     */
    public void set(String path, Object value) { map.put(path, value); }
}
