// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

/**
 * An interface in Bukkit; here a class holding air at first.
 */
public class ItemFrame extends Entity {
    private ItemStack item = new ItemStack(Material.AIR);

    public ItemFrame(Location location) { super(EntityType.ITEM_FRAME, location); }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
}
