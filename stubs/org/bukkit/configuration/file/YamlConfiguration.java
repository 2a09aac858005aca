// Stand-in for Bukkit's YamlConfiguration, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    private YamlConfiguration(Map<String, Object> map) { super(map == null ? new LinkedHashMap<>() : map); }

    public static YamlConfiguration loadConfiguration(Reader reader) { return new YamlConfiguration(new Yaml().load(reader)); }
    /**
     * Bukkit creates missing parent folders before saving; this stub writes straight to the file.
     */
    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(map)); }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file)) { return loadConfiguration(reader); }
        catch (IOException e) { return new YamlConfiguration(null); }
    }
}
