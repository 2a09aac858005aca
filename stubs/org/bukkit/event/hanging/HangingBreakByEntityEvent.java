// Bukkit stand-in.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;

/**
 * In Bukkit this extends HangingBreakEvent; here it extends nothing.
 */
public class HangingBreakByEntityEvent {
    private final Entity entity, remover;
    private boolean cancelled;

    public HangingBreakByEntityEvent(Entity entity, Entity remover) { this.entity = entity; this.remover = remover; }
    public Entity getEntity() { return entity; }
    public Entity getRemover() { return remover; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
