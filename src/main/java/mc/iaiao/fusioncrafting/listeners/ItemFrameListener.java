/*
 * Tracks injectors, which are item frames placed from an item whose display name and lore match
 * injector.name and injector.lore. On placement the frame's exact position is saved in
 * savedInjectors and the frame is tagged "isInjector". When an entity breaks a tagged frame, the
 * normal break is cancelled and the frame is removed here. A non-creative player then gets a new
 * injector frame item, and the saved entry is removed.
 */
package mc.iaiao.fusioncrafting.listeners;

import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.FusionCrafting;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class ItemFrameListener implements Listener {

    private FusionCrafting plugin;
    public ItemFrameListener(FusionCrafting plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onFramePlace(HangingPlaceEvent e){
        String injectorName = plugin.getConfig().getString("injector.name");
        // Only frames placed by a player are checked, using the player's main-hand item, and only
        // when injector.name is set.
        if (e.getEntity() instanceof ItemFrame && e.getPlayer() != null && e.getPlayer().getInventory().getItemInMainHand().getItemMeta() != null && injectorName != null && e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(injectorName.replace('&', '§'))){
            List<String> itemLore = e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getLore();

            List<String> lore = new ArrayList<>();
            for (String line : plugin.getConfig().getStringList("injector.lore")){
                line = line.replace('&', '§');
                lore.add(line);
            }

            // Items without lore never qualify; the lore must equal the converted config lines in
            // order.
            if (itemLore != null && itemLore.equals(lore)) {
                Location loc = e.getEntity().getLocation();
                List<String> savedInjectors = plugin.getDataConfiguration().getStringList("savedInjectors");
                // Frame coordinates are stored exactly, not as block coordinates, and onEnable
                // compares them against frame entity locations.
                savedInjectors.add(loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
                plugin.getDataConfiguration().set("savedInjectors", savedInjectors);
                e.getEntity().setMetadata("isInjector", new FixedMetadataValue(plugin, true));
            }
        }
    }

    @EventHandler
    public void onFrameBreak(HangingBreakByEntityEvent e){
        // Cancelled breaks and frames without a true "isInjector" value are left alone.
        if (!e.isCancelled() && e.getEntity() instanceof ItemFrame && e.getEntity().getMetadata("isInjector").size() > 0 && e.getEntity().getMetadata("isInjector").get(0).asBoolean()){

            List<String> lore = new ArrayList<>();
            for (String line : plugin.getConfig().getStringList("injector.lore")){
                line = line.replace('&', '§');
                lore.add(line);
            }

            // Cancelling stops the vanilla break and its drop; the frame is then removed directly,
            // so the only drop is the one created below.
            e.setCancelled(true);
            World world = e.getEntity().getWorld();
            Location loc = e.getEntity().getLocation();
            e.getEntity().remove();
            // For non-player removers and creative players, no item drops and the saved entry
            // stays until onEnable prunes it on a later start.
            if (e.getRemover() instanceof Player) {
                if (!((Player) e.getRemover()).getGameMode().equals(GameMode.CREATIVE)) {
                    ItemStack frameItem = new ItemStack(Material.ITEM_FRAME, 1);
                    ItemMeta meta = frameItem.getItemMeta();
                    if (meta != null) meta.setDisplayName(plugin.getConfig().getString("injector.name").replace('&', '§'));
                    if (meta != null) meta.setLore(lore);
                    frameItem.setItemMeta(meta);
                    List<String> newSavedInjectors = new ArrayList<>();
                    for (String s : plugin.getDataConfiguration().getStringList("savedInjectors")) {
                        String[] data = s.split(" ");
                        if (data[0].equals(e.getEntity().getWorld().getName())) {
                            // Exact double comparison is used because the stored values came from
                            // this same kind of entity location.
                            if (Double.parseDouble(data[1]) == e.getEntity().getLocation().getX()) {
                                if (Double.parseDouble(data[2]) == e.getEntity().getLocation().getY()) {
                                    if (Double.parseDouble(data[3]) == e.getEntity().getLocation().getZ()) {
                                        continue;
                                    }
                                }
                            }
                        }
                        newSavedInjectors.add(s);
                    }
                    plugin.getDataConfiguration().set("savedInjectors", newSavedInjectors);
                    // Drops at the location captured before the frame was removed.
                    world.dropItemNaturally(loc, frameItem);
                }
            }
        }
    }

}
