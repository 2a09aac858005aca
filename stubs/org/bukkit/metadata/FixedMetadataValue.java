// Bukkit stand-in.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public record FixedMetadataValue(JavaPlugin owner, Object value) implements MetadataValue {
    /**
     * Casts, so a non-Boolean value throws, whereas Bukkit converts it.
     */
    public boolean asBoolean() { return (Boolean) value; }
}
