// Stand-in for Bukkit's World; the host reads its explosions and drops.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    public final Map<List<Integer>, Material> types = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Float> explosions = new ArrayList<>();
    public final List<Map.Entry<Location, ItemStack>> drops = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Chunk getChunkAt(Location at) { return new Chunk(this, at.getBlockX() >> 4, at.getBlockZ() >> 4); }
    /**
     * Only records the power: unlike Bukkit, no blocks break, and setFire is ignored.
     */
    public void createExplosion(Location at, float power, boolean setFire) { explosions.add(power); }
    /**
     * Spawns no item entity, unlike Bukkit.
     */
    public void dropItemNaturally(Location at, ItemStack item) { drops.add(Map.entry(at, item)); }

    public List<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - at.getX()) <= x
                && Math.abs(e.getLocation().getY() - at.getY()) <= y && Math.abs(e.getLocation().getZ() - at.getZ()) <= z).toList();
    }
}
