// Stand-in for Bukkit's Metadatable; the values live with the running server.
package org.bukkit.metadata;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public interface Metadatable {
    /**
     * Keeps one value per key, replaced on each set, whereas Bukkit keeps one per plugin.
     */
    default void setMetadata(String key, MetadataValue value) { Bukkit.getServer().metadata.put(List.of(this, key), value); }
    default boolean hasMetadata(String key) { return Bukkit.getServer().metadata.containsKey(List.of(this, key)); }
    default List<MetadataValue> getMetadata(String key) { return hasMetadata(key) ? List.of(Bukkit.getServer().metadata.get(List.of(this, key))) : List.of(); }
    default void removeMetadata(String key, JavaPlugin owner) { Bukkit.getServer().metadata.remove(List.of(this, key)); }
}
