// Bukkit stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Cancellation is fixed at construction; in Bukkit, handlers can set it.
 */
public record BlockPlaceEvent(Block getBlock, ItemStack getItemInHand, boolean isCancelled) {}
