/*
 * Tracks fusion cores. Placing a diamond block whose item matches core.lore and core.name records
 * its position in savedCores and tags the block "isCore". Breaking a tagged block removes its
 * entry, clears the block and causes an explosion. The entries are changed only in memory;
 * FusionCrafting writes them to data.yml when it saves.
 */
package mc.iaiao.fusioncrafting.listeners;

import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.FusionCrafting;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class CoreListener implements Listener {

    private FusionCrafting plugin;
    public CoreListener(FusionCrafting plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onCorePlace(BlockPlaceEvent e){
        // Cancelled placements and items other than diamond blocks are ignored.
        if (!e.isCancelled() && e.getItemInHand().getType().equals(Material.DIAMOND_BLOCK)){
            List<String> lore = new ArrayList<>();
            for (String line : plugin.getConfig().getStringList("core.lore")){
                // Config text uses '&', so "&bCore" becomes "§bCore" before it is compared.
                line = line.replace('&', '§');
                lore.add(line);
            }
            ItemStack item = e.getItemInHand();
            // The lore must be non-empty and equal line by line in the same order, so a plain
            // diamond block never becomes a core.
            if (item.getItemMeta() != null && item.getItemMeta().getLore() != null && !item.getItemMeta().getLore().isEmpty()
                    && item.getItemMeta().getLore().equals(lore) && item.getItemMeta().getDisplayName().equals(plugin.getConfig().getString("core.name").replace('&', '§'))) {
                Location loc = e.getBlock().getLocation();
                String toSave = loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ();
                // The list with the new entry is written back with set.
                List<String> savedCores = plugin.getDataConfiguration().getStringList("savedCores");
                savedCores.add(toSave);
                plugin.getDataConfiguration().set("savedCores", savedCores);
                e.getBlock().setMetadata("isCore", new FixedMetadataValue(plugin, true));
            }
        }
    }


    @EventHandler
    public void onCoreBreak(BlockBreakEvent e){
        // Only the first metadata value is read, and it must be true.
        if (!e.isCancelled() && (e.getBlock().hasMetadata("isCore") && e.getBlock().getMetadata("isCore").size() > 0 && e.getBlock().getMetadata("isCore").get(0).asBoolean())){
            List<String> newSavedCores = new ArrayList<>();
            for (String s : plugin.getDataConfiguration().getStringList("savedCores")){
                String[] data = s.split(" ");
                if (data[0].equals(e.getBlock().getWorld().getName())){
                    // Stored coordinates are truncated to int before comparing, so "10.0" matches
                    // block X 10. Every entry at this position is removed, duplicates included.
                    if ((int) Double.parseDouble(data[1]) == e.getBlock().getX()){
                        if ((int) Double.parseDouble(data[2]) == e.getBlock().getY()){
                            if ((int) Double.parseDouble(data[3]) == e.getBlock().getZ()){
                                continue;
                            }
                        }
                    }
                }
                newSavedCores.add(s);
            }
            plugin.getDataConfiguration().set("savedCores", newSavedCores);
            e.getBlock().removeMetadata("isCore", plugin);
            e.getBlock().setType(Material.AIR);
            // The strength comes from core.breakExplosion and is 0 if the key is missing. The
            // false argument means no fire.
            e.getBlock().getWorld().createExplosion(e.getBlock().getLocation(), plugin.getConfig().getInt("core.breakExplosion"), false);
        }
    }

}
