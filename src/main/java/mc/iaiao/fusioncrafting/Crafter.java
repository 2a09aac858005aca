/*
 * Starts a fusion craft when a player right-clicks a button on a tagged core block. The handler
 * gathers the tagged item frames near the core and splits their items into the player's left and
 * right by yaw. It then tries the plugin's recipes in order against the button, the held item and
 * the blocks under the frames. The first match is announced as a FusionCraftStartEvent; this class
 * takes and drops nothing itself.
 */
package mc.iaiao.fusioncrafting;

import java.util.*;

import mc.iaiao.fusioncrafting.events.FusionCraftStartEvent;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/** Pressing a button on a core starts the first recipe that matches the held item and the injectors. */
public class Crafter implements Listener {

    private FusionCrafting plugin;
    public Crafter(FusionCrafting plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onButtonPress(PlayerInteractEvent e){
        Block button = e.getClickedBlock();
        // The action test runs first, so the block is read only on a block click. Any block type
        // whose name ends in _BUTTON passes here; a recipe may narrow it below.
        if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || !button.getType().name().endsWith("_BUTTON")){
            return;
        }
        Block core = button.getWorld().getBlockAt(button.getX(), button.getY() - 1, button.getZ());
        // The core is the block right under the button. A block without isCore metadata gives an
        // empty list and is skipped.
        if (!(core.getMetadata("isCore").size() > 0 && core.getMetadata("isCore").get(0).asBoolean())){
            return;
        }
        // injectors gets every tagged frame, filled or empty, for the start event to clear; the
        // other three lists take filled frames only.
        List<ItemFrame> injectors = new ArrayList<>();
        List<ItemStack> left = new ArrayList<>();
        List<ItemStack> right = new ArrayList<>();
        List<Material> injectorBases = new ArrayList<>();
        double yaw = Math.toRadians(e.getPlayer().getLocation().getYaw());
        // The search is a box reaching 8 blocks from the core on each axis, not a sphere.
        for (Entity entity : core.getWorld().getNearbyEntities(core.getLocation(), 8, 8, 8)){
            if (entity instanceof ItemFrame && entity.getMetadata("isInjector").size() > 0 && entity.getMetadata("isInjector").get(0).asBoolean()){
                ItemFrame injector = (ItemFrame) entity;
                injectors.add(injector);
                Location loc = injector.getLocation();
                if (!injector.getItem().getType().equals(Material.AIR)){
                    // A frame level with the core along the facing line gives side 0 and goes
                    // right. At yaw 0, a frame at x -2 beside a core at x 0 gives side -2, so it
                    // goes right.
                    injectorBases.add(core.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY() - 1, loc.getBlockZ()).getType());
                    // Yaw 0 faces +z, so +x is on the player's left.
                    double side = (loc.getX() - core.getX()) * Math.cos(yaw) + (loc.getZ() - core.getZ()) * Math.sin(yaw);
                    (side > 0 ? left : right).add(injector.getItem());
                }
            }
        }
        for (FusionRecipe recipe : plugin.getRecipes()){
            // Only types are compared, never amounts. With no filled frame the base list is empty,
            // and the base test passes because 0 equals 0. Shaped recipes compare each side on its
            // own, so swapped sides fail; unshaped ones pool both sides.
            if ((recipe.getButton() == null || recipe.getButton().equals(button.getType()))
                    && recipe.getBase().getType().equals(e.getPlayer().getInventory().getItemInMainHand().getType())
                    && (recipe.getInjectorBase() == null || Collections.frequency(injectorBases, recipe.getInjectorBase()) == injectorBases.size())
                    && (recipe.isShaped() ? types(left).equals(types(recipe.getLeft())) && types(right).equals(types(recipe.getRight()))
                            : types(left, right).equals(types(recipe.getLeft(), recipe.getRight())))){
                // Returning here means that only the first matching recipe starts.
                plugin.getServer().getPluginManager().callEvent(new FusionCraftStartEvent(e.getPlayer(), core, injectors, recipe));
                return;
            }
        }
    }

    /** Sorted, so that the lists compare as multisets. */
    @SafeVarargs
    private static List<Material> types(List<ItemStack>... lists){
        List<Material> types = new ArrayList<>();
        for (List<ItemStack> items : lists){
            for (ItemStack item : items){
                types.add(item.getType());
            }
        }
        Collections.sort(types);
        return types;
    }
}
