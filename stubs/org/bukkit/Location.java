// Bukkit stand-in.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Has no pitch and no setters, unlike Bukkit's Location.
 */
public record Location(World getWorld, double getX, double getY, double getZ, float getYaw) {
    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0); }
    public int getBlockX() { return (int) Math.floor(getX); }
    public int getBlockY() { return (int) Math.floor(getY); }
    public int getBlockZ() { return (int) Math.floor(getZ); }
    public Block getBlock() { return getWorld.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
}
