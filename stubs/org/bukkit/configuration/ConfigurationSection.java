// Stand-in for Bukkit's ConfigurationSection over SnakeYAML's maps.
package org.bukkit.configuration;

import java.util.*;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        return value;
    }

    /**
     * Puts the key as given: unlike Bukkit, a dotted path makes no nested sections.
     */
    public void set(String key, Object value) { map.put(key, value); }
    /**
     * deep is ignored, and only top-level keys come back.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }
    public boolean contains(String path) { return get(path) != null; }
    public String getString(String path) { return contains(path) ? get(path).toString() : null; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }
    public int getInt(String path) { return get(path) instanceof Number value ? value.intValue() : 0; }
    public List<String> getStringList(String path) { return new ArrayList<>(get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of()); }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(path)) : null; }
}
