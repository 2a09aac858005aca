// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.metadata.Metadatable;

/**
 * An interface in Bukkit; here constructing one adds it to its world.
 */
public class Entity implements Metadatable {
    private final EntityType type;
    private final Location location;

    public Entity(EntityType type, Location location) { this.type = type; this.location = location; location.getWorld().entities.add(this); }
    public EntityType getType() { return type; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public void remove() { getWorld().entities.remove(this); }
}
