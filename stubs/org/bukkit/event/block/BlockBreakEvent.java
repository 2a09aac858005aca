// Bukkit stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Cancellation is fixed at construction; in Bukkit, handlers can set it.
 */
public record BlockBreakEvent(Block getBlock, boolean isCancelled) {}
