/*
 * Finishes a fusion craft by dropping the recipe's result naturally at the block above the core;
 * the ingredients were already taken when the craft started.
 */
package mc.iaiao.fusioncrafting.listeners;

import mc.iaiao.fusioncrafting.events.FusionCraftEndEvent;

import org.bukkit.block.Block;
import org.bukkit.event.*;

public class FusionCraftEndListener implements Listener {

    @EventHandler
    public void onCraftEnd(FusionCraftEndEvent e){
        Block core = e.getCore();
        core.getWorld().dropItemNaturally(core.getWorld().getBlockAt(core.getX(), core.getY() + 1, core.getZ()).getLocation(), e.getRecipe().getResult());
    }
}
