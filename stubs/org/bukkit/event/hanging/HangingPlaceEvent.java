// Bukkit stand-in.
package org.bukkit.event.hanging;

import org.bukkit.entity.*;

/**
 * Cannot be cancelled here, unlike Bukkit's event.
 */
public record HangingPlaceEvent(Entity getEntity, Player getPlayer) {}
