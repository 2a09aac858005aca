/*
 * Takes one of the held base item, empties every injector frame in the event, and schedules the
 * end event with the same core and recipe.
 */
package mc.iaiao.fusioncrafting.listeners;

import mc.iaiao.fusioncrafting.FusionCrafting;
import mc.iaiao.fusioncrafting.events.*;

import org.bukkit.Material;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

public class FusionCraftStartListener implements Listener {

    private FusionCrafting plugin;
    public FusionCraftStartListener(FusionCrafting plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onCraftStart(FusionCraftStartEvent e){
        ItemStack base = e.getPlayer().getInventory().getItemInMainHand();
        // Crafter matched only the held item's type, so one item is taken from whatever stack is
        // in the main hand.
        base.setAmount(base.getAmount() - 1);
        for (ItemFrame injector : e.getInjectors()){
            injector.setItem(new ItemStack(Material.AIR));
        }
        // 100 ticks is five seconds at the normal 20 ticks a second.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> plugin.getServer().getPluginManager().callEvent(new FusionCraftEndEvent(e.getCore(), e.getRecipe())), 100);
    }
}
