/*
 * Custom Bukkit event that Crafter fires when a recipe matches. It carries the player who pressed
 * the button, the core, every tagged frame found near it, and the recipe. FusionCraftStartListener
 * takes the items on it and schedules the end event. The injector list is stored as passed, so
 * every handler sees the same list.
 */
package mc.iaiao.fusioncrafting.events;

import java.util.List;

import mc.iaiao.fusioncrafting.FusionRecipe;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class FusionCraftStartEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private Block core;
    private List<ItemFrame> injectors;
    private FusionRecipe recipe;

    public FusionCraftStartEvent(Player player, Block core, List<ItemFrame> injectors, FusionRecipe recipe){
        this.player = player;
        this.core = core;
        this.injectors = injectors;
        this.recipe = recipe;
    }

    public Player getPlayer(){ return player; }
    public Block getCore(){ return core; }
    public List<ItemFrame> getInjectors(){ return injectors; }
    public FusionRecipe getRecipe(){ return recipe; }

    @Override
    public HandlerList getHandlers(){ return handlers; }
    public static HandlerList getHandlerList(){ return handlers; }
}
