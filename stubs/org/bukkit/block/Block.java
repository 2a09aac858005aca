// Stand-in for Bukkit's Block, equal by position.
package org.bukkit.block;

import java.util.List;

import org.bukkit.*;
import org.bukkit.metadata.Metadatable;

/**
 * An interface in Bukkit; here a record, equal by world and position.
 */
public record Block(World getWorld, int getX, int getY, int getZ) implements Metadatable {
    public Material getType() { return getWorld.types.getOrDefault(List.of(getX, getY, getZ), Material.AIR); }
    public void setType(Material type) { getWorld.types.put(List.of(getX, getY, getZ), type); }
    public Location getLocation() { return new Location(getWorld, getX, getY, getZ); }
}
