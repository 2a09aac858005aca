/*
 * Custom Bukkit event for a finished fusion craft, holding the core block and the recipe.
 * FusionCraftStartListener fires it 100 ticks after the start, and FusionCraftEndListener drops
 * the result. Bukkit needs the static getHandlerList beside getHandlers.
 */
package mc.iaiao.fusioncrafting.events;

import mc.iaiao.fusioncrafting.FusionRecipe;

import org.bukkit.block.Block;
import org.bukkit.event.*;

public class FusionCraftEndEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Block core;
    private FusionRecipe recipe;

    public FusionCraftEndEvent(Block core, FusionRecipe recipe){
        this.core = core;
        this.recipe = recipe;
    }

    public Block getCore(){ return core; }
    public FusionRecipe getRecipe(){ return recipe; }

    @Override
    public HandlerList getHandlers(){ return handlers; }
    public static HandlerList getHandlerList(){ return handlers; }
}
