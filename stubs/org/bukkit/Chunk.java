// Bukkit stand-in.
package org.bukkit;

import org.bukkit.entity.Entity;

/**
 * An interface in Bukkit; here a record, equal by world and coordinates.
 */
public record Chunk(World world, int x, int z) {
    public Entity[] getEntities() { return world.entities.stream().filter(e -> e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z).toArray(Entity[]::new); }
}
