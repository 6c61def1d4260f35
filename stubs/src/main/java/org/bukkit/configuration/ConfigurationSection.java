// Stand-in for Paper's ConfigurationSection: nested maps read and written by dotted paths; a value
// missing here is read from the defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<String, Object> map;
    protected ConfigurationSection defaults;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    public Object get(String path) {
        Object value = find(map, path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    private static Object find(Map<String, Object> map, String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.get(path);
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof Map ? find((Map<String, Object>) child, path.substring(dot + 1)) : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = map;
        int dot;
        while ((dot = path.indexOf('.')) >= 0) {
            // Paper replaces a non-section value on the way with a new section; here such a value
            // fails the cast.
            section = (Map<String, Object>) section.computeIfAbsent(path.substring(0, dot), key -> new LinkedHashMap<>());
            path = path.substring(dot + 1);
        }
        // Paper removes the key when value is null; here the key stays with null, so getKeys lists
        // it and save writes it.
        section.put(path, value);
    }

    /**
     * Copies each key of the defaults that this section lacks, at every depth.
     */
    protected void copyDefaults() {
        if (defaults != null) {
            copyMissing(defaults.map, map);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object own = to.get(entry.getKey());
            if (own == null) {
                to.put(entry.getKey(), entry.getValue());
            } else if (own instanceof Map && entry.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) own);
            }
        }
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                if (value != null) {
                    list.add(value.toString());
                }
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        // The returned section has no defaults, so its reads never fall back, unlike Paper's child
        // sections, which read the root's defaults.
        return get(path) instanceof Map<?, ?> section ? new ConfigurationSection((Map<String, Object>) section) : null;
    }

    /**
     * The keys of this section itself; the stand-in has no deep listing.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }
}
